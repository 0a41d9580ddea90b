/*
 * Home screen activity: onCreate wires a drawer list, a three-column grid and a search overlay,
 * then in order observes DataRepo.searchLive, calls DataSync.readQuery with an empty query,
 * requests the home data through HeCall, schedules refreshes and routes the launch intent. The
 * home reply fills StateData's sidebar, the drawer adapter and the grid. Search results gathered
 * by keepSearch land in StateData, and the search menu item copies them into the overlay's list.
 * route handles both the launch intent and later intents delivered to this instance. logOut clears
 * preferences, the VideoDb database and scheduled work, sets the "do" login flags that route
 * tests, and restarts this activity in a new task.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.obnetro.shwestream.Adapter.NavRecycler;
import com.obnetro.shwestream.Adapter.SearchAdapter;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.data.dataLIve.DataSync;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.services.RefreshScheduler;
import com.obnetro.shwestream.smresponse.ContentList;
import com.obnetro.shwestream.smresponse.HomeSm;
import com.obnetro.shwestream.utils.AuthCaller;
import com.obnetro.shwestream.utils.StateData;

import java.util.ArrayList;
import java.util.List;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: categories in the drawer, the home's titles in a grid, the search overlay and the
 * account menu. It also routes the extras that notifications, downloads and other screens send.
 */
public class MainActivity extends AppCompatActivity implements NavRecycler.NavListener, SearchAdapter.SearchAdapterListener {

    GetPref pref;
    DrawerLayout drawer;
    RecyclerView navRecycler, homeRecycler, searchRecycler;
    View searchLayout;
    EditText searchEdit;
    TextView searchDesc;
    SearchAdapter searchAdapter;
    /**
     * Backing list shared with searchAdapter; each search-menu tap refills it from StateData's
     * search map.
     */
    List<SearchData> searchList = new ArrayList<>();
    /**
     * Cleared and rebuilt on every home reply.
     */
    List<ContentList> homeList = new ArrayList<>();

    /**
     * Static pass-throughs to ApiCall settings; newRandomKey returns random.code, which ShweStream
     * uses as the user agent of its data source factory.
     */
    public static String getAdUser() { return ApiCall.getAdUser(); }
    public static String getAdPswd() { return ApiCall.getAdPswd(); }
    public static String getVasUrl() { return ApiCall.getVasUrl(); }
    public static String getHeUser() { return ApiCall.getHeUser(); }
    public static String getVasPsw() { return ApiCall.getVasPsw(); }
    public static String newRandomKey() { return ApiCall.getRandomCode(); }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump's inflation interceptors act on this activity's
        // views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new GetPref(this);
        // The screen width in pixels is stored on every creation, so it follows rotation and
        // display changes.
        pref.setWidth(getResources().getDisplayMetrics().widthPixels);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toolbar's navigation button opens the drawer whose content is nav_view.
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_sort_by_size);
        toolbar.setNavigationOnClickListener(v -> drawer.openDrawer(findViewById(R.id.nav_view)));

        navRecycler = (RecyclerView) findViewById(R.id.nav_recycler);
        navRecycler.setLayoutManager(new LinearLayoutManager(this));
        homeRecycler = (RecyclerView) findViewById(R.id.home_recycler);
        homeRecycler.setLayoutManager(new GridLayoutManager(this, 3));

        searchLayout = findViewById(R.id.serch_layout);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchDesc = (TextView) findViewById(R.id.search_desc);
        searchRecycler = (RecyclerView) findViewById(R.id.all_serch_recycler);
        searchRecycler.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, searchList, this, searchDesc);
        searchRecycler.setAdapter(searchAdapter);
        // Every edit reruns the adapter's filter on the whole current text; the other two
        // callbacks do nothing.
        searchEdit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) { searchAdapter.getFilter().filter(s.toString()); }
        });
        // Back only hides the overlay and leaves the typed text and the list in place.
        findViewById(R.id.back_serch).setOnClickListener(v -> searchLayout.setVisibility(View.GONE));

        // The observer is tied to this activity's lifecycle, so LiveData delivers to keepSearch
        // only while the activity is started.
        DataRepo.getDataRepo().searchLive.observe(this, this::keepSearch);
        DataSync.getInstance().readQuery("");
        callHome();
        RefreshScheduler.refreshNoti();
        // route runs last, once pref and the views it uses are set.
        route(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        route(intent);
    }

    /**
     * Opens the screen that the extras of a notification, a download or another screen ask for.
     */
    void route(Intent intent) {
        // Branches are tried in order and only the first match acts; an intent carrying both
        // show="d" and noti="y" opens only MyDownload.
        if ("d".equals(intent.getStringExtra("show"))) {
            startActivity(new Intent(this, MyDownload.class));
        } else if ("y".equals(intent.getStringExtra("noti"))) {
            Intent detail = new Intent(this, Detail.class);
            // Every extra of the incoming intent is copied onto the Detail intent.
            detail.putExtras(intent);
            startActivity(detail);
        } else if (intent.getStringExtra("fcmtittle") != null) {
            // The fcmtittle text is only shown as a toast and opens no screen.
            Toast.makeText(this, intent.getStringExtra("fcmtittle"), Toast.LENGTH_LONG).show();
        } else if (intent.hasExtra("link") || intent.hasExtra("url") || "do".equals(StateData.getInstance().getGologin()) || "do".equals(pref.getCanLogin())) {
            // A test user (play extras from VideoDetail or MyDownload) or one who logged out: the login landing; once subscribed, the title plays.
            StateData.getInstance().setGologin("");
            // Both login flags are cleared before the landing page is shown, so a later route
            // without play extras does not reach it again unless a flag is set anew.
            pref.setDologin("");
            // Null when neither a link nor a url extra is present, that is when only a login flag
            // led here.
            Intent play = intent.hasExtra("link") || intent.hasExtra("url") ? new Intent(this, ShowVideo.class).putExtras(intent) : null;
            // AuthCaller gets the recharge_dialog view inflated with no parent, the play intent,
            // and the cast_link and title_string extras, which are null when absent.
            new AuthCaller(this, android.view.LayoutInflater.from(this).inflate(R.layout.recharge_dialog, null), play,
                    intent.getStringExtra("cast_link"), intent.getStringExtra("title_string")).showLandingPage();
        }
    }

    /**
     * Each entry goes into the map keyed by cid, where a later entry with the same cid replaces
     * the earlier one, and is also appended to the list. Repeated deliveries can therefore put
     * duplicates in the list, while the map keeps one per cid, and the overlay reads only the map.
     */
    void keepSearch(List<SearchData> list) {
        for (SearchData data : list) {
            StateData.getInstance().getSearchMap().put(data.getCid(), data);
            StateData.getInstance().getSearchList().add(data);
        }
    }

    void callHome() {
        // The body carries the he.user and vas.psw settings; on Android Retrofit runs enqueue
        // callbacks on the main thread, so the views can be touched directly.
        HeCall.getClient().create(ApiInterface.class).callSmHome(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()))
                .enqueue(new Callback<HomeSm>() {
                    @Override
                    public void onResponse(Call<HomeSm> call, Response<HomeSm> response) {
                        HomeSm home = response.body();
                        // An empty body, for example from a non-2xx reply, returns without a
                        // message and leaves the drawer and the grid as they were; only transport
                        // failures show a toast.
                        if (home == null) {
                            return;
                        }
                        // The sidebar is saved in StateData before the drawer adapter is built
                        // from the same list.
                        StateData.getInstance().setSideBars(home.getSideBar());
                        navRecycler.setAdapter(new NavRecycler(MainActivity.this, home.getSideBar(), MainActivity.this));
                        // Clearing first keeps a repeated home call from stacking duplicate tiles.
                        homeList.clear();
                        for (HomeSm.Article a : home.getArticle()) {
                            // Empty strings fill the ContentList fields that an article does not
                            // carry.
                            homeList.add(new ContentList(a.getContentId(), a.getTitle(), "", "", "", a.getIsPayPerView(), a.getCpId(),
                                    a.getDescription(), "", "", a.getTrailer(), a.getActorList(), "", a.getHomePosterImg(), a.getDetailTopBanner(), ""));
                        }
                        // With no articles the grid keeps whatever adapter it had, or none on the
                        // first load.
                        if (!homeList.isEmpty()) {
                            homeRecycler.setAdapter(new RecyclerGridAdapter(MainActivity.this, homeList, null));
                        }
                    }

                    @Override
                    public void onFailure(Call<HomeSm> call, Throwable t) {
                        // A transport failure only shows a toast and nothing retries the call.
                        Toast.makeText(MainActivity.this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onNavSelected(String nid, String tid) {
        // The drawer closes before ViewAll starts, with the category id under cat and its title
        // under title.
        drawer.closeDrawers();
        Intent intent = new Intent(this, ViewAll.class);
        intent.putExtra("cat", nid);
        intent.putExtra("title", tid);
        startActivity(intent);
    }

    @Override
    public void onDataSelected(SearchData data) {
        // Extras are renamed on the way: banner goes to img_detail, story to descString, image
        // link to poster, and the cid is sent under parama and cpid.
        Intent intent = new Intent(this, Detail.class);
        intent.putExtra("name", data.getName());
        intent.putExtra("img_detail", data.getBanner());
        intent.putExtra("descString", data.getStory());
        intent.putExtra("date", data.getDate());
        intent.putExtra("parama", data.getCid());
        intent.putExtra("poster", data.getImgLink());
        intent.putExtra("cpid", data.getCid());
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Both menu resources are inflated into the same menu, main first, then search_menu.
        getMenuInflater().inflate(R.menu.main, menu);
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, handled or not, still falls through to the superclass's result.
        int id = item.getItemId();
        if (id == R.id.profile) {
            startActivity(new Intent(this, Profile.class));
        } else if (id == R.id.service) {
            startActivity(new Intent(this, ServiceRequest.class));
        } else if (id == R.id.log_out) {
            logOut();
        } else if (id == R.id.action_search) {
            // The overlay shows one entry per cid because it reads the map's values, not the list.
            searchList.clear();
            searchList.addAll(StateData.getInstance().getSearchMap().values());
            searchAdapter.notifyDataSetChanged();
            searchLayout.setVisibility(View.VISIBLE);
        }
        return super.onOptionsItemSelected(item);
    }

    void logOut() {
        // Cancelling all WorkManager work also drops the refresh work scheduled in onCreate.
        WorkManager.getInstance(this).cancelAllWork();
        // The phone number is read before the preferences are cleared, or it would be lost.
        StateData.getInstance().setPhoneNum(pref.getPhone());
        pref.prefs.edit().clear().apply();
        deleteDatabase("VideoDb");
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");
        // Set after the clear so the flag survives it; the new instance's route then shows the
        // landing page.
        pref.setDologin("do");
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity of the task, so back cannot return to
        // the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        finish();
        startActivity(intent);
    }
}
