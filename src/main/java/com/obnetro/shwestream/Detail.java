/*
 * Shows one video's detail screen. onCreate copies the launching intent's extras into a
 * VideoDetail fragment's arguments and places that fragment in the frame, while the activity keeps
 * the toolbar, an in-place search overlay and the options menu. Search starts from the menu: the
 * overlay is revealed, searchList is filled from the StateData search map, and a text watcher
 * filters the adapter until closeSearch hides it again. Back presses and the toolbar arrow both go
 * through close(), which lets the fragment shut its cast list before the activity finishes. A
 * private SQLite database, VideoDb, holds favourite rows, and logging out deletes it, clears
 * preferences and restarts MainActivity.
 */
package com.obnetro.shwestream;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.WorkManager;

import com.obnetro.shwestream.Adapter.SearchAdapter;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.utils.CustomTypeface;
import com.obnetro.shwestream.utils.FavBean;
import com.obnetro.shwestream.utils.StateData;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the search adapter's listener, so tapping a result opens another Detail screen for
 * that item.
 */
public class Detail extends AppCompatActivity implements SearchAdapter.SearchAdapterListener {
    /**
     * Filled from intent extras in onCreate and forwarded to the fragment under the same keys; any
     * missing extra is null.
     */
    String description,name,image,date,parama,cost,posterImg,trail;
    String price,cpid,actor;
    ShweTextView shweTitle;
    Fragment fragment;
    private Toolbar toolbar;
    TextView searchDesc,tv;
    private EditText searchEdit;
     Bundle mystate;
    private Button closeSearch;
    private AppBarLayout appBarLayout;
    private LinearLayout searchLayout;
    private SearchAdapter searchAdapter;
    private RecyclerView searchRecycler;
    private ArrayList<SearchData> searchList;
    /**
     * In onCreate this is the fragment just added or, after recreation, the restored one; close()
     * asks it about its cast list.
     */
    private VideoDetail vd;
    private Button btnSearch;
    /**
     * Assigned by createdb(); createtable, existtable and insert each close it before they return,
     * while getFav reads through whatever handle is currently held.
     */
    SQLiteDatabase db;
    List<ThumbModel> epiViewList = new ArrayList<>();
    GetPref pref;
    /**
     * Receives one FavBean per favourite row read by getFav; onCreate resets it to an empty list.
     */
    private ArrayList fav_List = new ArrayList();
    TelephonyManager tm;
    /**
     * Cached by check4G from preferences and recomputed only while the stored value is false.
     */
    boolean is3g = false;
    String mykey = ApiCall.stringFromJNI();
    ApiInterface detail_api;
    AlertDialog exitDialog;
    /**
     * Set to "do" by doLogOut, alongside the matching StateData and preference flags.
     */
    String gologin = "";
    HashSet<SearchData> hashSet = new HashSet<SearchData>();
    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump can only intercept view inflation if it wraps the base context here, before
        // setContentView inflates anything.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.detail_bar);
        toolbar.setNavigationIcon(R.drawable.back_black);
        // The toolbar arrow shares close() with the hardware back key, so both respect an open
        // cast list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();

            }
        });
        searchDesc = (TextView)findViewById(R.id.search_desc);


        // Each extra is read as a possibly null string; only the title below is guarded against an
        // empty value.
        Intent intent = getIntent();
        description = intent.getStringExtra("descString");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("img_detail");
        date = intent.getStringExtra("date");
        parama = intent.getStringExtra("parama");
        cost = intent.getStringExtra("cost");
        posterImg = intent.getStringExtra("poster");
        price = intent.getStringExtra("price");
        cpid = intent.getStringExtra("cpid");
        trail = intent.getStringExtra("tr");
        actor = intent.getStringExtra("actor");
        // With a null or empty name, the activity keeps its default title.
        if (!TextUtils.isEmpty(name)) {
            setTitle(name);
        }
        pref = new GetPref(this);


        fav_List = new ArrayList();
        vd = new VideoDetail();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("img_detail", image);
        args.putString("descString", description);
        args.putString("date", date);
        args.putString("parama", parama);
        args.putString("cost", cost);
        args.putString("poster", posterImg);
        args.putString("price", price);
        args.putString("cpid", cpid);
        args.putString("tr",trail);
        args.putString("actor",actor);
        vd.setArguments(args);
        // Only add the fragment on a fresh start. After recreation the fragment manager restores
        // VideoDetail itself, and adding it again would stack a second copy in the frame; vd is
        // then the restored one, which close() consults.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.detalsframe, vd).commit();
        else
            vd = (VideoDetail) getSupportFragmentManager().findFragmentById(R.id.detalsframe);


        // initSearch must run before the next statement, because that is where closeSearch is
        // looked up; if the order were reversed, the listener call would hit a null field.
        initSearch();




        closeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeSearch();
            }
        });





    }//end of onCreate


    /**
     * Decides whether the device is on the mobile network with a specific SIM operator code and
     * stores the answer in preferences. Once a true value is stored, this method returns early
     * from its check every time; a stored false is re-evaluated on each call.
     */
    public void check4G() {
        String simOperator = "";
        ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Counts as connected while the mobile link is still connecting, not only once it is fully
        // up.
        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();


        // If the telephony service is unavailable, simOperator keeps its initial value and the
        // operator comparison below fails.
        tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            simOperator = tm.getSimOperator();
        }

        is3g = pref.isMsdn();
        if (!is3g)
        {
            // Both the operator match and a mobile connection are needed, and the result is
            // written back even when it is false.
            is3g = simOperator.equalsIgnoreCase("41401") && isConnected;
            pref.setisMsdn(is3g);
        }

    }


    /**
     * Starts a fresh Detail from the tapped item, sending its cid under "parama". cost, price and
     * cpid are not sent, so the new screen reads them as null.
     */
    @Override
    public void onDataSelected(SearchData data) {

        Intent intent = new Intent(Detail.this,Detail.class);
        intent.putExtra("name",data.getName());
        intent.putExtra("img_detail",data.getBanner());
        intent.putExtra("descString",data.getStory());
        intent.putExtra("date",data.getDate());
        intent.putExtra("parama",data.getCid());
        intent.putExtra("poster",data.getImgLink());
        intent.putExtra("tr",data.getTrailer());
        intent.putExtra("actor",actor);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }



    /**
     * Looks up the search widgets, hides them, and builds the adapter over the searchList object
     * itself. Later changes to that list show up after notifyDataSetChanged; the adapter is only
     * attached to the recycler in callSearch.
     */
    public void initSearch(){
        searchRecycler =(RecyclerView) findViewById(R.id.detial_search_rec);
        searchRecycler.setVisibility(View.INVISIBLE);
        searchList = new ArrayList<>();
        tv = (TextView)findViewById(R.id.search_desc);
        closeSearch = (Button) findViewById(R.id.back_serch);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        closeSearch.setVisibility(View.INVISIBLE);
        searchEdit.setVisibility(View.INVISIBLE);
        tv.setVisibility(View.INVISIBLE);
        searchLayout =(LinearLayout)findViewById(R.id.serch_layout);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        searchRecycler.setLayoutManager(mLayoutManager);
        searchRecycler.setItemAnimator(new DefaultItemAnimator());
        searchAdapter = new SearchAdapter(this, searchList, this,searchDesc);

    }//end of initSearch


    /**
     * Each call registers another watcher on the same EditText, and earlier ones stay attached, so
     * every keystroke triggers filtering once per registered watcher.
     */
    public void listenText(){
        searchRecycler.setVisibility(View.INVISIBLE);
        tv.setVisibility(View.INVISIBLE);



        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                searchAdapter.getFilter().filter(searchEdit.getText().toString());
                if(TextUtils.isEmpty(s)){
                    searchRecycler.setVisibility(View.INVISIBLE);
                }
                else{
                    searchRecycler.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on the current text. Empty text hides the results; any text shows them
                // and hides the description line.
                searchAdapter.getFilter().filter(searchEdit.getText().toString());
                if(TextUtils.isEmpty(searchEdit.getText().toString())){
                    searchRecycler.setVisibility(View.INVISIBLE);
                }
                else{
                    searchRecycler.setVisibility(View.VISIBLE);
                    tv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                searchAdapter.getFilter().filter(searchEdit.getText().toString());
                if(TextUtils.isEmpty(searchEdit.getText().toString())){
                    searchRecycler.setVisibility(View.VISIBLE);
                    searchRecycler.setVisibility(View.INVISIBLE);
                }
                else{
                    tv.setVisibility(View.INVISIBLE);
                }
            }
        });

    }//end of listen Text

    /**
     * Restores the toolbar, empties searchList so the adapter has nothing to show, and hides every
     * overlay widget.
     */
    public void closeSearch(){


        appBarLayout.setVisibility(View.VISIBLE);
        toolbar.setVisibility(View.VISIBLE);
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        searchEdit.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.INVISIBLE);
        searchRecycler.setVisibility(View.INVISIBLE);
        searchDesc.setVisibility(View.INVISIBLE);
        tv.setVisibility(View.INVISIBLE);
        closeSearch.setVisibility(View.INVISIBLE);
        searchRecycler.setVisibility(View.GONE);
        // Width 0 undoes the 200 pixels set when search opens.
        searchEdit.setWidth(0);
        setTitle(name);


    }



    /**
     * Creates the VideoLog table inside a transaction. If the table already exists,
     * SQLiteException is raised, the transaction ends without being marked successful, and the
     * message is shown as a toast; existtable() answers whether creation is needed.
     */
    public void createtable() {
        createdb();
        db.beginTransaction();

        try {
            // Columns by index: ID 0, Name 1, Tittle 2, Fav 3; the last three reject nulls.
            db.execSQL("Create table VideoLog( ID INTEGER PRIMARY KEY AUTOINCREMENT, Name TEXT NOT NULL, Tittle TEXT NOT NULL, Fav TEXT NOT NULL)");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Toast.makeText(Detail.this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Counts rows in sqlite_master for a table named VideoLog, so a count of 0 returns false and 1
     * returns true.
     */
    public boolean existtable() {
        createdb();
        SQLiteDatabase db = this.db;
        String sql = "SELECT name FROM sqlite_master  WHERE type='table' AND name='VideoLog' ";
        Cursor tablecursor = db.rawQuery(sql, null);
        int count = tablecursor.getCount();
        db.close();

        if (count == 0) {
            return false;

        }

        return true;

    }

    /**
     * Opens or creates the app-private VideoDb. On failure it shows a toast, and db keeps whatever
     * handle it held before.
     */
    public void createdb() {
        String db_name = "VideoDb";
        try {
            db = Detail.this.openOrCreateDatabase(db_name, MODE_PRIVATE, null);
        } catch (SQLiteException e) {
            Toast.makeText(Detail.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Adds one VideoLog row through the same open, transact, close pattern as createtable.
     */
    public void insert(String name, String tittle, String fav) {
        ContentValues values = new ContentValues();
        values.put("Name", name);
        values.put("Tittle", tittle);
        values.put("Fav", fav);

        String table_name = "VideoLog";

        createdb();
        db.beginTransaction();
        try {
            // SQLiteDatabase.insert returns -1 instead of throwing when a NOT NULL column gets
            // null, so such a row is dropped without reaching the catch block.
            db.insert(table_name, null, values);
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Toast.makeText(Detail.this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Reads every row whose Fav is 'fav_on' and appends a FavBean built from column 2 (Tittle). It
     * uses the current db handle as it stands, so an open database is a precondition.
     */
    public void getFav(String main, String sub) {

        String query = "Select * from VideoLog WHERE Fav = 'fav_on'";
        Cursor rs = db.rawQuery(query, null);
        String[] data = new String[rs.getCount()];


        while (rs.moveToNext()) {

            String name = rs.getString(1);
            String tittle = rs.getString(2);
            fav_List.add(new FavBean(rs.getString(2)));
        }
        rs.close();
        db.close();

    }

    /**
     * Opens the search results: hides the app bar, shows the overlay, loads every entry of the
     * StateData search map and starts listening for typed text.
     */
    public void callSearch(){
        ArrayList<SearchData> temp = new ArrayList<SearchData>(StateData.getInstance().getSearchList());
        searchDesc.setVisibility(View.VISIBLE);
        // Clearing before addAll keeps repeated opens from duplicating the map's entries.
        if(searchList.size()>0){
            searchList.clear();
        }


        appBarLayout.setVisibility(View.INVISIBLE);
        searchLayout.setVisibility(View.VISIBLE);
        searchRecycler.invalidate();
        searchRecycler.setVisibility(View.VISIBLE);
        searchList.addAll(StateData.getInstance().getSearchMap().values());
        // The adapter is attached here rather than in initSearch, so the recycler has no adapter
        // until search is first opened.
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.notifyDataSetChanged();
        listenText();





    }



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default finish never runs and close()
        // decides instead.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close(); // do something on back.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }




    /**
     * Only an empty cast list in the fragment lets the activity finish; otherwise the fragment's
     * closeCast runs and the screen stays.
     */
    private void close() {
        if (vd.getCastTempList().size() > 0) {
            vd.closeCast();
        } else {
            finish();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.search_menu, menu);


        // The search menu is always added, followed by main for a registered user
        // (case-insensitive "yes") or main_one otherwise.
        if (pref.getIsRegister().equalsIgnoreCase("yes"))
            inflater.inflate(R.menu.main, menu);
        else
            inflater.inflate(R.menu.main_one, menu);

        // Apply font to each menu
        for (int i = 0; i < menu.size(); i++) {
            MenuItem mi = menu.getItem(i);
            applyFontToMenuItem(mi);
        }

        //Forced Icon On Popup Menu Settings
        if (menu instanceof MenuBuilder) {
            // MenuBuilder is AndroidX's internal menu class; setOptionalIconsVisible makes icons
            // appear in the overflow popup as well.
            MenuBuilder m = (MenuBuilder) menu;
            // Set optional icons visible for popup menu
            m.setOptionalIconsVisible(true);
        }

        return true;
    }

    /**
     * Loads the font asset again on every call and spans it across the whole title;
     * SPAN_EXCLUSIVE_INCLUSIVE extends the span over text appended later.
     */
    private void applyFontToMenuItem(MenuItem mi) {
        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        SpannableString mNewTitle = new SpannableString(mi.getTitle());
        mNewTitle.setSpan(new CustomTypeface("", font), 0, mNewTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        mi.setTitle(mNewTitle);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Checked on its own rather than in the else-if chain below. Every branch falls through to
        // super.
        if (id == R.id.profile) {
            Intent profIntent = new Intent(Detail.this, Profile.class);
            startActivity(profIntent);

        }

        if (id == R.id.action_search) {

            toolbar.setVisibility(View.INVISIBLE);
            appBarLayout.setVisibility(View.INVISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            searchRecycler.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.VISIBLE);
            closeSearch.setVisibility(View.VISIBLE);
            // TextView.setWidth takes pixels, so this is 200 px whatever the screen density.
            searchEdit.setWidth(200);
            searchEdit.setHint("Search..");
            searchEdit.setFocusable(true);
            searchEdit.requestFocus();
            callSearch();


        } else if (id == R.id.service) {
            Intent serviceIntent = new Intent(Detail.this, ServiceRequest.class);
            startActivity(serviceIntent);
        }else if (id == R.id.log_out) {
            logoutConfirm();

        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Cancels all scheduled work and stashes the phone number in StateData before clearing
     * preferences, which would otherwise lose it. Then it deletes the database and, 2000 ms later,
     * dismisses the dialog, sets the login flag, finishes, and starts MainActivity.
     */
    public void doLogOut() {
        WorkManager.getInstance().cancelAllWork();
        StateData.getInstance().setPhoneNum(pref.getPhone());
        // The clear happens before the delayed setDologin, so that flag is the one preference that
        // survives.
        pref.prefs.edit().clear().apply();
        this.deleteDatabase("VideoDb");
        Intent intent = new Intent(Detail.this,MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TASK only takes effect together with FLAG_ACTIVITY_NEW_TASK, added
        // below, so MainActivity starts in an emptied task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");
        gologin = "do";
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() { if (exitDialog != null) {
                exitDialog.dismiss();
            }  pref.setDologin("do"); finish(); startActivity(intent); }
        }, 2000);

    }



    /**
     * Inflates a fresh confirmation view on each call but creates and shows a new dialog only when
     * none is showing. Yes leads to doLogOut, and No just dismisses.
     */
    public void logoutConfirm(){
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = inflater.inflate(R.layout.exit_dialog, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setView(dialogView);

        final ShweTextView exitText = (ShweTextView)dialogView.findViewById(R.id.exit_text);
        final Button btnYes = (Button) dialogView.findViewById(R.id.btn_yes);
        final Button btnNo = (Button) dialogView.findViewById(R.id.btn_no);
        final Button btnOneCancel = (Button)dialogView.findViewById(R.id.one_cancel);
        String phone = pref.getPhone();
        String msg = "\u1021\u1031\u1000\u102c\u1004\u1039\u1037\u1019\u103d \u1011\u103c\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038 ?";
        exitText.setText(msg);
        // Non-cancelable, so neither back nor an outside touch closes it; only its buttons do.
        dialogBuilder.setCancelable(false);

        if(exitDialog==null){
            exitDialog = dialogBuilder.create();
            exitDialog.show();
        }else if(!exitDialog.isShowing()){
            exitDialog  = dialogBuilder.create();
            exitDialog.show();
        }

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                doLogOut();
                exitDialog.dismiss();
            }
        });
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.dismiss();
            }
        });
    }








    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);


    }

    /**
     * Returns the field itself rather than a copy, so callers' changes are seen here.
     */
    public List<ThumbModel> getViewList() {
        return epiViewList;
    }
}
