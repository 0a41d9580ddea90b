/*
 * Shows a three-column grid of content items, either from parallel lists passed in the launching
 * Intent or by fetching pages of a category or section through Retrofit. onCreate reads the extras
 * and, when a "cat" id is present, calls callCategory, otherwise callContent for a "sectionid".
 * Each non-empty page is appended to app_home and shown through showAll or showContent, and the
 * page counter advances. The grid adapter later calls onRefresh to fetch the next page, gated by
 * the canrefesh flag. A search overlay filters cached StateData entries as text is typed, and the
 * options menu opens profile and service screens or confirms a logout that clears stored state and
 * restarts MainActivity.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.obnetro.shwestream.Adapter.SearchAdapter;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.postmodel.CategoyPost;
import com.obnetro.shwestream.postmodel.SectionPost;
import com.obnetro.shwestream.smresponse.ContentList;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.CustomTypeface;
import com.obnetro.shwestream.utils.DbManager;
import com.obnetro.shwestream.utils.StateData;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ViewAll extends AppCompatActivity implements SearchAdapter.SearchAdapterListener, RecyclerGridAdapter.RefreshListener {

    private static MainActivity mainActivity;

    RecyclerView recyclerView;
    Toolbar toolbar;

    /**
     * Lists filled from the launching Intent; showAllFavorite reads them at the same index i as
     * favposter, so each entry at one index describes one item.
     */
    List<String> imgList = new ArrayList<>();
    List<String> description = new ArrayList<>();
    /**
     * Holds the ContentList items built by showAllFavorite from the Intent lists.
     */
    List<ContentList> allThumb = new ArrayList<>();
    List<String> dateList = new ArrayList<>();
    List<String> storyList = new ArrayList<>();
    List<String> paramaList = new ArrayList<>();
    List<String> detailImg = new ArrayList<>();
    private AppBarLayout appBarLayout;

    String title;

    /**
     * Parallel lists read by index in showAllFavorite; each must hold at least as many entries as
     * favposter, or get(i) throws IndexOutOfBoundsException.
     */
    ArrayList<String> favcpidList = new ArrayList<>();
    ArrayList<String> favTraierList = new ArrayList<>();
    ArrayList<String> favActorList = new ArrayList<>();
    ArrayList<String> favposter = new ArrayList<>();
    ArrayList<String> favtittle = new ArrayList<>();
    ArrayList<String> favcost = new ArrayList<>();
    ArrayList<String> favprice = new ArrayList<>();
    ArrayList<String> favOn = new ArrayList<>();
    private DbManager dbManager;

    GridLayoutManager gridManager;
    private GetPref pref;
    ApiInterface heInterface,shweInterface;
    SearchAdapter searchAdapter;
    HashSet<SearchData> hashSet = new HashSet<>();
    RecyclerView searchRecycler;
    ArrayList<SearchData> searchList;
    LinearLayout searchLayout;
    ProgressBar pb;
    EditText searchEdit;

    private HashSet<String> state = new HashSet<>();

    /**
     * Latest category and section requests; each new page request replaces the stored Call.
     */
    Call<List<ContentList>> callCategory,callContent;

    Button closeSearch,btnSearch;
    TextView tv,searchDesc;
    ShweTextView shweTitle;
    /**
     * onCreate overwrites these with Intent extras that may be null; TextUtils.isEmpty treats null
     * and "" alike, so either case skips that fetch.
     */
    String catid="",sectionid ="";
    AlertDialog exitDialog;
    Typeface tyface;
    String uid ="";

    String signal;

    /**
     * Shared by showAll and showContent; stays null until the first non-empty page arrives, then
     * is reused for every later page.
     */
    RecyclerGridAdapter adapter =null;

    /**
     * Set to "do" by doLogOut.
     */
    String gologin = "";

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context with ViewPump lets its interceptors act on every view this
        // activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        pref = new GetPref(this);
        heInterface = HeCall.getClient().create(ApiInterface.class);
        recyclerView = (RecyclerView)findViewById(R.id.gridRecycler);
        appBarLayout = (AppBarLayout)findViewById(R.id.all_bar);
        Intent intent = getIntent();
        // title is shown in the toolbar and restored by closeSearch.
        title = intent.getStringExtra("title");
        catid = intent.getStringExtra("cat");
        sectionid = intent.getStringExtra("sectionid");
        searchDesc = (TextView)findViewById(R.id.search_desc);
        setTitle(title);
        toolbar.setNavigationIcon(R.drawable. back_black);
        // Starts true so the adapter's first onRefresh may request a page.
        canrefesh = true;
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });

        pb = (ProgressBar)findViewById(R.id.aprogB);
        // Indeterminate spinner stays visible until content is shown or a request ends with no
        // data or fails.
        startPb();

        // Collects every fetched page; the category and section paths both append to it.
        app_home = new ArrayList<>();

        // The "latestTitle" extra marks a launch with prepared lists; the other list extras are
        // then read without null checks, and addAll on a null list throws NullPointerException.
        if (intent.getStringArrayListExtra("latestTitle") != null){

            favtittle.addAll(intent.getStringArrayListExtra("latestTitle"));
            imgList.addAll(intent.getStringArrayListExtra("poster"));
            favposter.addAll(intent.getStringArrayListExtra("poster"));
            dateList.addAll(intent.getStringArrayListExtra("dateList"));
            storyList.addAll(intent.getStringArrayListExtra("storyList"));
            paramaList.addAll(intent.getStringArrayListExtra("paramaList"));
            favprice.addAll(intent.getStringArrayListExtra("price"));
            detailImg.addAll(intent.getStringArrayListExtra("detailImgList"));
            favcost.addAll(intent.getStringArrayListExtra("cost"));
            title = intent.getStringExtra("title");

            favcpidList.addAll(intent.getStringArrayListExtra("cplist"));
            favTraierList.addAll(intent.getStringArrayListExtra("trailerlist"));
            favActorList.addAll(intent.getStringArrayListExtra("actorlist"));

        }

        // Three columns per row; the same manager is set again before each adapter change.
        gridManager = new GridLayoutManager(this, 3);

        recyclerView.setLayoutManager(gridManager);

        if (intent.getStringArrayListExtra("detailImgList") != null) {
            detailImg.addAll(intent.getStringArrayListExtra("detailImgList"));
        }

        // favposter is created at declaration, so this only checks that the Intent supplied
        // posters.
        if (favposter != null && favposter.size() > 0){
            showAllFavorite();
        }

        // A category id wins when both ids are set; with neither, only the Intent lists (if any)
        // are shown and the spinner is hidden.
        if (!TextUtils.isEmpty(catid)){

            showPb();
            callCategory(catid,"1");

        }else if (!TextUtils.isEmpty(sectionid)){

            callContent(sectionid,"1");

        }else {
            hidePb();
        }

        // initSearch must run first because it looks up closeSearch; before it the field is null
        // and setting the listener would throw.
        initSearch();
        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeSearch();
            }
        });

    }


    /**
     * Builds one ContentList per poster from the parallel lists at the same index and attaches the
     * grid once the last one is added; with three posters, items 0, 1 and 2 are built and the
     * adapter is set when i reaches 2.
     */
    public void showAllFavorite() {
        hidePb();
        if (favposter != null && favposter.size() > 0) {

            for (int i = 0; i < favposter.size(); i++) {
                allThumb.add(new ContentList(paramaList.get(i),
                        favtittle.get(i),  "", "",

                        "", favcost.get(i) , favcpidList.get(i),storyList.get(i),"","",
                        favcpidList.get(i),favTraierList.get(i),
                        favActorList.get(i), favposter.get(i),detailImg.get(i),""));

                if (i ==  favposter.size() -1) {
                    recyclerView.setLayoutManager(gridManager);
                    // Uses a local adapter, not the field, and passes null as the refresh
                    // listener, unlike the paged paths that pass this activity.
                    RecyclerGridAdapter adapter = new RecyclerGridAdapter(this, allThumb, null);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Shows the accumulated category items; callCategory passes app_home, and Retrofit delivers
     * that callback on the main thread, so the views can be touched here.
     */
    public void showAll(String from, List<ContentList> all) {

        hidePb();

        ArrayList<String> titleList =  new ArrayList<>();
        ArrayList<String> imgList =  new ArrayList<>();
        ArrayList<String> desclist =  new ArrayList<>();
        ArrayList<String> datelist =  new ArrayList<>();
        ArrayList<String> paramalist =  new ArrayList<>();
        ArrayList<String> detailList =  new ArrayList<>();
        ArrayList<String> costList =  new ArrayList<>();
        ArrayList<String> contentList =  new ArrayList<>();

        // An empty list leaves the grid unchanged; only the spinner has been hidden.
        if (all.size()>0){

            recyclerView.setLayoutManager(gridManager);

            // The adapter is created once and kept in the field, so later pages reuse it and only
            // notify it.
            if (adapter == null){
                adapter = new RecyclerGridAdapter(this, all,this::onRefresh);
                recyclerView.setAdapter(adapter);
            }else {
                // The page was appended to the list the adapter holds, which no longer knows the
                // earlier count, so the whole set is reported changed.
                adapter.notifyDataSetChanged();
            }

            Intent intent2 = new Intent(this, Detail.class);
            intent2.putStringArrayListExtra("latestTitle",titleList);
            intent2.putStringArrayListExtra("latestImg",imgList);
            intent2.putExtra("title",from);
            intent2.putStringArrayListExtra("storyList", desclist);
            intent2.putStringArrayListExtra("dateList", datelist);
            intent2.putStringArrayListExtra("paramaList",paramalist);
            intent2.putStringArrayListExtra("detailImgList",detailList);

        }
    }

    /**
     * Every page from either endpoint is appended here, so the grid shows all pages loaded so far
     * in arrival order.
     */
    List<ContentList> app_home = new ArrayList<>();
    /**
     * Next page number to request; starts at 1 and rises by one after each non-empty response.
     */
    int page =1;
    /**
     * Requests one page of the category asynchronously, with credentials from ApiCall and the page
     * field as page number. Example: the first request asks for page 1; 20 items come back,
     * app_home grows to 20, page becomes 2 and canrefesh true; the next onRefresh asks for page 2,
     * and an empty reply sets canrefesh false so loading stops.
     */
    public void callCategory( String id , String page2) {
        long uuid = System.currentTimeMillis();
        Tl.el("Spage!!!",String.valueOf(page));
        callCategory = heInterface.callCategory(new CategoyPost(ApiCall.getHeUser(),ApiCall.getVasPsw(),id,String.valueOf(page)));
        callCategory.enqueue(new retrofit2.Callback<List<ContentList>>() {
            @Override
            public void onResponse(Call<List<ContentList>> call, Response<List<ContentList>> response) {
                List<ContentList> data = response.body();
                // For an error status body() is null, so data is only used inside the success
                // branch.
                if (response.isSuccessful()) {
                    Tl.el("newpage!!!", String.valueOf(page));
                    if ( data != null && data.size() >0) {
                        app_home.addAll(data);
                        Tl.el("Size!!!!", "Apphome  " + String.valueOf(app_home.size()));
                        showAll(title,app_home);
                        // Advanced only after a page is shown, so a failed or empty request
                        // retries the same number.
                        page++;
                        canrefesh = true;
                    }else {
                        //stop Grow
                        hidePb();
                        // An empty page ends paging: onRefresh will not request again.
                        canrefesh = false;
                    }

                }else {

                    //stop Grow
                    hidePb();
                    canrefesh = false;
                }

            }

            @Override
            public void onFailure(Call<List<ContentList>> call, Throwable t) {
                // canrefesh is left unchanged here; when onRefresh made the request it already set
                // it false, so paging stops after a failure.
                if (call != null && !call.isCanceled()){
                    call.cancel();
                }
                hidePb();
            }
        });


    }


    /**
     * Section counterpart of showAll: walks contArrayList collecting title, poster, description,
     * id, banner and pay-per-view flag per item, using empty strings for date and content, then
     * creates or refreshes the shared grid adapter with this activity as refresh listener.
     */
    public void showContent(String title ,List<ContentList> contArrayList){

        hidePb();

        ArrayList<String> title1 =  new ArrayList<>();
        ArrayList<String> imgList1 =  new ArrayList<>();
        ArrayList<String> desclist =  new ArrayList<>();
        ArrayList<String> datelist =  new ArrayList<>();
        ArrayList<String> paramalist =  new ArrayList<>();
        ArrayList<String> detailList =  new ArrayList<>();
        ArrayList<String> costList =  new ArrayList<>();
        ArrayList<String> contentList =  new ArrayList<>();


        if (contArrayList.size() >0){

            for (int i=0 ; i<contArrayList.size();i++){

                title1.add(contArrayList.get(i).getTitle());
                imgList1.add(contArrayList.get(i).getHomePosterImg());
                desclist.add(contArrayList.get(i).getDescription());
                datelist.add("");
                paramalist.add(contArrayList.get(i).getContentId());
                detailList.add(contArrayList.get(i).getDetailTopBanner());
                costList.add(contArrayList.get(i).getIsPayPerView());
                contentList.add("");


            }

            recyclerView.setLayoutManager(gridManager);



            if (adapter == null){
                adapter = new RecyclerGridAdapter(this, contArrayList,this);
                recyclerView.setAdapter(adapter);
            }else {
                // As in showAll, the page was appended to the adapter's list, so the whole set is
                // reported changed.
                adapter.notifyDataSetChanged();
            }

        }
    }



    /**
     * Same paging as callCategory, but posts a SectionPost for the section id; it shares the page
     * counter and app_home with the category path.
     */
    public void callContent(String id, String page3){

        long uuid = System.currentTimeMillis();
        Tl.el("Spage!!!",String.valueOf(page));

        callContent = heInterface.callContent(new SectionPost(ApiCall.getHeUser(),ApiCall.getVasPsw(),id,String.valueOf(page)));
        callContent.enqueue(new retrofit2.Callback<List<ContentList>>() {
            @Override
            public void onResponse(Call<List<ContentList>> call, Response<List<ContentList>> response) {
                List<ContentList> data = response.body();
                if (response.isSuccessful()) {
                    // A non-empty page is appended and shown; an empty body or an error status
                    // ends paging and hides the spinner.
                    if ( data != null && data.size() >0) {

                        app_home.addAll(data);
                        Tl.el("newpage!!!", String.valueOf(page));
                        Tl.el("Size!!!!", "Apphome  " + String.valueOf(app_home.size()));
                        showContent(title,app_home);
                        page++;
                        canrefesh = true;
                    }else {
                        //stop Grow
                        canrefesh = false;
                        hidePb();
                    }

                }else {


                    //stop Grow
                    canrefesh = false;
                    hidePb();
                }

            }

            @Override
            public void onFailure(Call<List<ContentList>> call, Throwable t) {
                if (call != null && !call.isCanceled()){
                    call.cancel();
                }
                hidePb();
            }
        });
    }


    /**
     * Opens Detail for a chosen search result; the result's cid is sent as both "parama" and
     * "cpid".
     */
    @Override
    public void onDataSelected(SearchData data) {
        Intent intent = new Intent(this, Detail.class);
        intent.putExtra("name", data.getName());
        intent.putExtra("img_detail", data.getBanner());
        intent.putExtra("descString", data.getStory());
        intent.putExtra("date", data.getDate());
        intent.putExtra("parama", data.getCid());
        intent.putExtra("poster", data.getImgLink());
        intent.putExtra("cpid", data.getCid());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

    }


    /**
     * Looks up the search views and hides them; the adapter is built over searchList, which stays
     * empty until callSearch fills it and attaches the adapter. tv and searchDesc refer to the
     * same view id.
     */
    public void initSearch() {

        searchRecycler = (RecyclerView) findViewById(R.id.all_serch_recycler);
        searchList = new ArrayList<>();
        tv = (TextView) findViewById(R.id.search_desc);
        closeSearch = (Button) findViewById(R.id.back_serch);
        searchEdit = (EditText) findViewById(R.id.edit_search);

        closeSearch.setVisibility(View.INVISIBLE);
        searchEdit.setVisibility(View.INVISIBLE);

        tv.setVisibility(View.INVISIBLE);
        searchLayout = (LinearLayout) findViewById(R.id.serch_layout);


        LinearLayoutManager mlinearManager = new LinearLayoutManager(this.getApplicationContext());
        searchRecycler.setLayoutManager(mlinearManager);

        searchRecycler.setItemAnimator(new DefaultItemAnimator());

        //make the adapter
        searchAdapter = new SearchAdapter(this, searchList, this, searchDesc);

    }


    /**
     * Filters the search adapter on every edit and shows the result list only while the box holds
     * text; callSearch calls this each time search opens.
     */
    public void listenText() {

        tv.setVisibility(View.INVISIBLE);

        // listen the editboxss

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // s here is the text before the change, while the filter uses the box's current
                // text.
                searchAdapter.getFilter().filter(searchEdit.getText().toString());

                if (TextUtils.isEmpty(s)) {
                    searchRecycler.setVisibility(View.INVISIBLE);
                } else {

                    searchRecycler.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                searchAdapter.getFilter().filter(searchEdit.getText().toString());

                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchRecycler.setVisibility(View.INVISIBLE);
                } else {
                    searchRecycler.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter.getFilter().filter(searchEdit.getText().toString());

                if (TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchRecycler.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.INVISIBLE);

                } else {

                    tv.setVisibility(View.INVISIBLE);
                }
            }


        });


    }


    /**
     * Undoes the search overlay: shows the toolbar and app bar again, empties the result list and
     * notifies the adapter, hides the search widgets and shrinks the box to width 0.
     */
    public void closeSearch() {
        appBarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        searchEdit.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
        searchRecycler.setVisibility(View.GONE);
        searchDesc.setVisibility(View.INVISIBLE);
        closeSearch.setVisibility(View.INVISIBLE);
        searchEdit.setWidth(0);
        setTitle(title);

    }


    /**
     * Loads the cached search entries from StateData's map into searchList, one per map value,
     * attaches the adapter and starts listening for text.
     */
    public void callSearch() {

        searchDesc.setVisibility(View.VISIBLE);

        List<SearchData> sdata = new ArrayList<>(StateData.getInstance().getSearchList());

        if(searchList.size() > 0){
            searchList.clear();
        }

        appBarLayout.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        searchRecycler.invalidate();
        searchRecycler.setVisibility(View.VISIBLE);

        searchList.addAll(StateData.getInstance().getSearchMap().values());

        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        listenText();

    }


     /**
      * The null check covers calls before onCreate has looked up pb.
      */
     public void hidePb() {
        if (pb != null){
            pb.setVisibility(View.INVISIBLE);
        }
    }


    public void startPb() {
        if (pb != null){
            pb.setIndeterminate(true);
            pb.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only sets the spinner indeterminate; it does not change visibility, so it matters only after
     * startPb has shown it.
     */
    public void showPb() {
        if (pb != null){
            pb.setIndeterminate(true);
            pb.setProgress(100);
        }
    }


    /**
     * Loads the typeface from assets on each call and spans the whole title; a six-character title
     * gets the span from 0 to 6.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypeface("", font), 0, mNewTitle.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }




    /**
     * Inflates two menu resources into the same menu, so items from both appear; each gets the
     * custom font, and MenuBuilder is told to show icons in the overflow list.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.main, menu);

        inflater.inflate(R.menu.search_menu, menu);

        for(int i = 0; i < menu.size(); i++){
            MenuItem item = menu.getItem(i);
            applyFontToMenuItem(item);
        }

        if(menu instanceof MenuBuilder){
            MenuBuilder m = (MenuBuilder) menu;
            m.setOptionalIconsVisible(true);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Checked on its own, before the chain below; every branch falls through to the superclass
        // result.
        if (id == R.id.profile) {
            Intent favActivity = new Intent(this,Profile.class);
            startActivity(favActivity);
        }

        if(id == R.id.action_search){
            toolbar.setVisibility(View.INVISIBLE);
            appBarLayout.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.VISIBLE);
            closeSearch.setVisibility(View.VISIBLE);
            searchEdit.setWidth(200);
            searchEdit.setHint("Search..");
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            callSearch();

        }else if (id == R.id.service){
            Intent search = new Intent(this,ServiceRequest.class);
            startActivity(search);
        }else if (id == R.id.log_out){
            logoutConfirm();
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Cancels all WorkManager work, then saves the phone number into StateData before clearing the
     * preferences, since clearing first would lose it. After a 2000 ms delay it dismisses the
     * dialog, sets the login flag on the now empty preferences, finishes and starts MainActivity.
     */
    public void doLogOut(){
        WorkManager.getInstance().cancelAllWork();
        StateData.getInstance().setPhoneNum(pref.getPhone());

        pref.prefs.edit().clear().apply();

        ViewAll.this.deleteDatabase("VideoDb");
        Intent intent2 = new Intent(ViewAll.this, MainActivity.class);
        // With FLAG_ACTIVITY_NEW_TASK, CLEAR_TASK removes the existing activities so MainActivity
        // becomes the task's root.
        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");
        gologin="do";

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exitDialog != null){
                    exitDialog.dismiss();
                }
                pref.setDologin("do");
                finish();
                startActivity(intent2);
            }
        },2000);
    }


    /**
     * Builds the logout confirmation from the exit_dialog layout; a new dialog is created and
     * shown only when none exists or the previous one is no longer showing, and it cannot be
     * cancelled by back or outside taps.
     */
    public void logoutConfirm() {

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View promptView = layoutInflater.inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptView);

        ShweTextView text = (ShweTextView)promptView.findViewById(R.id.exit_text);
        Button btnyes = (Button)promptView.findViewById(R.id.btn_yes);
        Button btnno = (Button)promptView.findViewById(R.id.btn_no);
        Button btncancel = (Button)promptView.findViewById(R.id.one_cancel);

        String uphone = pref.getPhone();

        text.setText("\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?");

        alertDialogBuilder.setCancelable(false);


        if (exitDialog == null) {
            exitDialog = alertDialogBuilder.create();
            exitDialog.show();

        } else if (!exitDialog.isShowing()) {
            exitDialog = alertDialogBuilder.create();
            exitDialog.show();
        }

        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed right away; the delayed step in doLogOut dismisses it
                // again behind a null check.
                doLogOut();
                exitDialog.dismiss();

            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();

            }
        });

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Called from the toolbar's navigation icon.
     */
    public void close(){
        finish();
    }
    /**
     * After onRefresh issues a request this is false, so further onRefresh calls do nothing until
     * a non-empty page sets it back to true.
     */
    boolean canrefesh = true;


    // Called by the grid adapter to load the next page of the current category or section
    @Override
    public void onRefresh() {

        // A category id is checked first, matching the choice made in onCreate.
        if (!TextUtils.isEmpty(catid) && canrefesh) {
            callCategory(catid,"1");
            canrefesh = false;
        }else if (!TextUtils.isEmpty(sectionid) && canrefesh){

            callContent(sectionid,"1");
            canrefesh = false;
        }

        Tl.el("REfr!!!!","REFresshhh!!!!!");;
    }
}
