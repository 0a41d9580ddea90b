/*
 * Lists the user's downloaded videos and lets them pause, resume, play or delete each one. The
 * saved downloads are the Name values in the Videotable table of the private VideoDb database, and
 * every other detail comes from GetPref keyed by that name. getData builds the DlData rows and
 * createData builds parallel per-row lists, which MyRecyclerAdapter shares by reference. Resuming
 * a row cancels WorkManager work for its cast link and calls RefreshScheduler.requestDownload.
 * Progress then comes back through DataRepo.progressData into updateProgress, which finds the row
 * through posMap and rebinds it with a payload. Deleting a row removes it from every parallel list
 * at once and hands the database and file cleanup to DeleteTask.
 */
package com.obnetro.shwestream;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import androidx.lifecycle.Observer;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.DlData;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.services.CallDownload;
import com.obnetro.shwestream.services.RefreshScheduler;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.AuthCaller;
import com.obnetro.shwestream.utils.CallThreadPool;
import com.obnetro.shwestream.utils.Signature;
import com.obnetro.shwestream.utils.Tool;
import com.obnetro.shwestream.viewmodel.DownloadViewModel;
import com.obnetro.shwestream.viewmodel.Progress;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class MyDownload extends AppCompatActivity {

    Call<Auth> userInfoCall;
    private ApiInterface shweInterface;
    GetPref pref;
    SQLiteDatabase db;
    /**
     * Static so the static DownloadTask can read and write preferences without holding the
     * activity; reassigned in onCreate and callMyDl.
     */
    static GetPref getpref;
    static SQLiteDatabase sdb;
    /**
     * Row data for the adapter, built by getData. The adapter's mValues is this same list, so
     * removing an entry here removes the row.
     */
    static  List<DlData> imgData;
    RecyclerView dlMangeView;
    /**
     * Name values read from Videotable by getSaveD in query order. getData and createData both
     * walk it backwards, so their entries line up by index.
     */
    ArrayList<String> saveIndex = new ArrayList<>();
    ArrayList<Integer> progList = new ArrayList<>();
    /**
     * Static so DownloadTask can request payload rebinds. Replaced each time createData finds at
     * least one row, and left unchanged when none are found.
     */
    public static MyRecyclerAdapter relAdapter;
    /**
     * Per-row lists that the play button passes to the player as the resolution and url extras;
     * index i belongs to imgData row i.
     */
    static ArrayList<ArrayList<String>> epiReso = new ArrayList<>();
    static ArrayList<ArrayList<String>> epiUrl = new ArrayList<>();
    /**
     * Per-row progress as percent strings, such as "45". callBind parses them with
     * Integer.parseInt, so every entry must stay numeric.
     */
    public static ArrayList<String> progressList = new ArrayList<>();
    /**
     * Per-row "yes"/"no" flag that controls whether the delete confirmation overlay is shown.
     */
    static ArrayList<String> showList = new ArrayList<>();
    /**
     * Per-row work status copied from GetPref when the lists are built.
     */
    public static ArrayList<String> workList = new ArrayList<>();
    /**
     * Maps a row's cast link (getPlink) to its adapter position as a string. It is written on
     * every bind and on resume clicks, read by updateProgress, and the row's entry is removed on
     * delete.
     */
    Map<String, String> posMap = new HashMap<>();
    /**
     * Read once per activity instance and used with the stored phone and IMEI to build the
     * TestUser passed to authUser.
     */
    String jniKey = ApiCall.stringFromJNI();
    String user = ApiCall.getUserName();
    ApiInterface heInterface;
    Call<Auth> authUser;
    ArrayList<String> resoList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();
    static  boolean isupdate = false;
    private static Call<ResponseBody> callDl;
    private static ApiInterface apiInterface;
    public Call<Auth> heTest;
    public static AsyncTask<String, String, String> tasks;
    /**
     * Payload list reused by DownloadTask's progress and completion callbacks; its "MY_PROGRESS"
     * entry makes the rebind take callBind's payload path.
     */
    private static List<String> pst;
    boolean is3g = false;
    static boolean isUpdate = false;
    int templocation = 0;

    DownloadViewModel downloadViewModel;

    /**
     * Per-row progress text shown in dlValue. Every entry starts empty and is filled by
     * updateProgress.
     */
    public ArrayList<String> textProgress = new ArrayList<>();
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so views inflated by this activity pass through its
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.heInterface = HeCall.getClient().create(ApiInterface.class);
        toolbar.setNavigationIcon(R.drawable.back_black);
        // Back navigation first cancels every DownloadTask the adapter still holds. cancel(true)
        // also interrupts the thread of a task that is running.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (relAdapter != null) {
                    ArrayList<String> keysl = new ArrayList<>(relAdapter.dlMap.keySet());
                    for (int i = 0; i < keysl.size(); i++) {
                        DownloadTask task = relAdapter.dlMap.get(keysl.get(i));
                        if (!task.isCancelled()) {
                            task.cancel(true);
                        }

                    }
                }
                MyDownload.this.finish();
            }
        });
        dlMangeView = findViewById(R.id.dlRecycler);
        // Fresh lists so rows from an earlier instance are not carried over in the static imgData.
        imgData = new ArrayList<>();
        progList = new ArrayList<>();
        pref = new GetPref(this);
        getpref = new GetPref(this);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        isupdate = false;
        dlMangeView.setHasFixedSize(true);
        dlMangeView.setNestedScrollingEnabled(false);
        dlMangeView.setLayoutManager(new LinearLayoutManager(this));
        setTitle("\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039");
        // getData must run before the progress observer is registered, because it fills imgData
        // and the parallel lists and creates relAdapter, which updateProgress writes to.
        getData();
        authUser(new TestUser(user, jniKey, pref.getPhone(), pref.getImei()));
        // The observer is tied to this activity's lifecycle, so progress only arrives while the
        // activity is started. Each value is routed to the row that posMap holds for its id.
        DataRepo.progressData.observe(this, new Observer<Progress>() {
            @Override
            public void onChanged(@Nullable Progress progress) {
                Tl.el("live!!!", "!!!!Live"+progress.getId()+"  "+progress.getProgress());
                updateProgress(progress);
            }
        });
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent, so getIntent returns the newest one when the activity is
        // reused instead of recreated.
        setIntent(intent);
    }

    /**
     * Repeats onCreate's list setup to rebuild the list from the database. Unlike onCreate, it
     * does not authenticate again or register another progress observer.
     */
    public void callMyDl() {
        dlMangeView = findViewById(R.id.dlRecycler);
        imgData = new ArrayList<>();
        progList = new ArrayList<>();
        pref = new GetPref(this);
        getpref = new GetPref(this);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        isupdate = false;
        dlMangeView.setHasFixedSize(true);
        dlMangeView.setNestedScrollingEnabled(false);
        dlMangeView.setLayoutManager(new LinearLayoutManager(this));
        setTitle("\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039");
        getData();
    }
    /**
     * Applies one progress value to its row. For example, with posMap {"123"="2"}, an update with
     * id "123" and percent "45" sets progressList[2] to "45", puts the progress text in
     * textProgress[2], and rebinds position 2 with a payload.
     */
    public void updateProgress(Progress progress) {
        String t = progress.getId();
        // Only cast links that have been bound or resumed are in posMap, so updates for any other
        // id are ignored.
        if (posMap.containsKey(t)) {
            String pos = posMap.get(t);
            ArrayList<String> pst = new ArrayList<>();
            pst.clear();
            pst.add("MY_PROGRESS");
            Tl.el("Detail Posi!!!!!!", pos);
            // isvalid records whether the stored position parsed. It gates only the rebind request
            // below.
            int upn = 0;
            boolean isvalid = true;
            try {
                upn = Integer.parseInt(pos);
            } catch (Exception ep) {
                isvalid = false;
            }

            // The size check covers positions recorded before a delete shortened the lists.
            if (progressList != null && progressList.size() > upn) {
                String ps = progress.getPercent();
                pst.add("Pay_Load");
                progressList.set(upn, ps);
                textProgress.set(upn, progress.getProgress());
                if (isvalid) {
                    progressList.set(upn, ps);
                    // The payload list makes onBindViewHolder go through callBind's payload path,
                    // which only refreshes the progress views while the work status is "start".
                    relAdapter.notifyItemChanged(upn,pst);
                }
            }
        }
    }

    /**
     * Rebuilds every per-row list from saveIndex and GetPref and, if any rows exist, sets a new
     * adapter on the RecyclerView. It must walk saveIndex in the same order as getData so that
     * each list's index i matches imgData's index i.
     */
    public void createData() {
        // Each list is replaced with a new object rather than cleared. An adapter built earlier
        // keeps its old lists, which is why a new adapter is created further down.
        resoList = new ArrayList<>();
        if (resoList != null && resoList.size() > 0) {
            resoList.clear();
        }
        urlList = new ArrayList<>();
        if (urlList != null && urlList.size() > 0) {
            urlList.clear();
        }
        MyDownload.epiReso = new ArrayList<>();
        if (MyDownload.epiReso != null && MyDownload.epiReso.size() > 0) {
            MyDownload.epiReso.clear();
        }
        MyDownload.epiUrl = new ArrayList<>();
        if (MyDownload.epiUrl != null && MyDownload.epiUrl.size() > 0) {
            MyDownload.epiUrl.clear();
        }

        MyDownload.progressList = new ArrayList<>();
        textProgress = new ArrayList<>();
        textProgress.clear();
        if (MyDownload.progressList != null && MyDownload.progressList.size() > 0) {
            MyDownload.progressList.clear();
        }

        MyDownload.showList = new ArrayList<>();
        MyDownload.showList.clear();

        MyDownload.workList =new ArrayList<>();
        MyDownload.workList.clear();
        // Newest entries first
        for (int i = saveIndex.size() - 1; i >= 0; i--) {
            // The playable file lives in the app's private files directory under the file name
            // stored for this Name.
            String localPath = getFilesDir().getAbsolutePath() + File.separator + pref.getDfile(saveIndex.get(i));
            // Each row gets two entries, "Auto" and a blank label, and both point at the same
            // local file.
            resoList.add("Auto");
            urlList.add(localPath);
            resoList.add(" ");
            urlList.add(localPath);
            // The current pair is added and then replaced with new lists at the end of the pass,
            // so every row owns its own lists.
            MyDownload.epiReso.add(resoList);
            MyDownload.epiUrl.add(urlList);
            // DlTotal holds the percent that DownloadTask.onPostExecute stored. Long.parseLong
            // throws on an empty or non-numeric value, which is why the delete handler writes "1"
            // there.
            long totalP = Long.parseLong(pref.getDlTotal(saveIndex.get(i)));
            MyDownload.progressList.add(String.valueOf(totalP));
            MyDownload.workList.add(pref.getWorkStaus(saveIndex.get(i)));
            textProgress.add("");
            MyDownload.showList.add("no");
            urlList = new ArrayList<>();
            resoList = new ArrayList<>();
        }
        // The adapter is created only when there is at least one row. With none, this call sets no
        // adapter and relAdapter keeps its earlier value.
        if (MyDownload.epiReso.size() > 0) {
            // Returning true lets the animator reuse the same ViewHolder for change animations, so
            // payload rebinds update the row in place instead of animating a second copy.
            RecyclerView.ItemAnimator animator = new DefaultItemAnimator() {
                @Override
                public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                    return true;
                }
            };
            isupdate = false;
            // The lists are handed over by reference, so later set and remove calls on
            // MyDownload's static lists are what the adapter reads.
            relAdapter = new MyDownload.MyRecyclerAdapter(MyDownload.this, imgData, epiReso, epiUrl, progressList, showList,workList,textProgress);

            dlMangeView.setItemAnimator(animator);
            dlMangeView.setAdapter(relAdapter);
            // Output data of work tagged "noti" is only logged here and does not change the list.
            WorkManager.getInstance().getWorkInfosByTagLiveData("noti").observe(this, new Observer<List<WorkInfo>>() {
                @Override
                public void onChanged(@Nullable List<WorkInfo> workInfos) {
                    for(int i=0;i<workInfos.size();i++){
                        String value =workInfos.get(i).getOutputData().getString("uid");
                        String progress = workInfos.get(i).getOutputData().getString("progress");
                        Tl.el("Livevalue!!!!!",value+" "+progress+"\n"+workInfos.get(i).toString());
                        for(int k=0;k<workInfos.get(i).getOutputData().getKeyValueMap().values().toArray().length;k++){
                            String wv = (String) workInfos.get(i).getOutputData().getKeyValueMap().values().toArray()[k];
                            Tl.el("WWvalue!!!!!",wv);
                        }
                    }
                    Tl.el("DL!!!","DownlndChange!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                }
            });
        }
    }

    /**
     * Identifies the user through the HE service with the credentials from ApiCall and stores the
     * resulting phone number and user type in GetPref. The callback runs asynchronously, so the
     * stored user type may still hold its previous value while the list is first shown.
     */
    public void authUser(TestUser user) {
        this.heInterface = HeCall.getClient().create(ApiInterface.class);
        heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));
        heTest.enqueue(new retrofit2.Callback<Auth>() {
            @Override
            public void onResponse(@NonNull Call<Auth> call, @NonNull Response<Auth> response) {
                Auth resource = response.body();
                if (response.isSuccessful()) {
                    // If the response message contains the character "9", it is stored as the
                    // phone number unless the stored phone is "00000000", and the connection is
                    // flagged as MSISDN. Otherwise getUserInfo looks the account up by the stored
                    // phone.
                    if (!TextUtils.isEmpty(resource.getMessage()) && resource.getMessage().contains("9")) {
                        pref.setisMsdn(true);
                        is3g = true;
                        if (!pref.getPhone().equalsIgnoreCase("00000000")) {

                            pref.setPhone(resource.getMessage());
                        }
                    } else{
                        getUserInfo();
                    }


                    // The status is mapped to a stored user type: using service, pending, "P" or
                    // stopped ("test_user"). Any other status leaves the stored user type
                    // unchanged.
                    if (resource.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        pref.setShweUser(ApiCall.isUser());
                    } else if (resource.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                    } else if (resource.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");
                    } else if (resource.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Auth> call, @NonNull Throwable t) {
                // On failure the call is cancelled and no preference changes, so the previous user
                // type stays.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });
    }

    /**
     * Looks the account up by the stored phone and applies the same status-to-user-type mapping as
     * authUser. authUser calls it when the HE message has no "9".
     */
    public void getUserInfo() {

        this.heInterface = HeCall.getClient().create(ApiInterface.class);
        userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone()));
        userInfoCall.enqueue(new retrofit2.Callback<Auth>() {
            @Override
            public void onResponse(@NonNull Call<Auth> call2, @NonNull Response<Auth> response2) {
                Auth resource2 = response2.body();
                if (response2.isSuccessful()) {
                    if (resource2.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        pref.setShweUser(ApiCall.isUser());
                    } else if (resource2.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                    } else if (resource2.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");
                    } else if (resource2.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<Auth> call2, @NonNull Throwable t) {
                if (call2 != null && !call2.isCanceled()) {
                    call2.cancel();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Rebuilds imgData from the saved downloads and then calls createData. When the table has no
     * rows, imgData is only cleared and the lists and adapter are left as they were.
     */
    public void getData() {
        GetPref pref = new GetPref(this);
        if (imgData != null && imgData.size() > 0) {
            imgData.clear();
        }
        if (getSaveD()) {
            List<String> tittle = new ArrayList<>();
            List<String> describtion = new ArrayList<>();
            List<String> backdrop = new ArrayList<>();
            List<String> releaseD = new ArrayList<>();
            List<String> videoId = new ArrayList<>();
            ArrayList<String> dldate = new ArrayList<>();
            List<String> epi = new ArrayList<>();
            List<String> dllink = new ArrayList<>();
            List<String> thumb = new ArrayList<>();

            // Walks saveIndex backwards, the same order createData uses, so imgData index i
            // matches every parallel list at index i.
            for (int i = saveIndex.size() - 1; i >= 0; i--) {

                // The same dldate list is passed to every DlData and grows by one date per row.
                dldate.add(pref.getDdate(saveIndex.get(i)));
                imgData.add(new DlData(pref.getDtitle(saveIndex.get(i)), pref.getDposter(saveIndex.get(i)), pref.getEpi(saveIndex.get(i)), saveIndex.get(i), pref.getDdetail(saveIndex.get(i)), dldate, pref.getDfile(saveIndex.get(i)), pref.getDllink(saveIndex.get(i))));
            }
            createData();
        }

    }

    /**
     * Fills saveIndex with the Name of every Videotable row, creating the table first if needed,
     * and reports whether any rows were found.
     */
    public boolean getSaveD() {

        // Synchronized on the activity so that two callers on this instance cannot interleave
        // their opening and closing of the shared db field.
        synchronized (this) {
            saveIndex = new ArrayList<>();
            // existDtable and createDtable each open and close db themselves, so the table exists
            // before the query below.
            if (!existDtable()) {
                createdb();
                createDtable();
            }

            saveIndex = new ArrayList<>();
            if (saveIndex.size() > 0) {
                saveIndex.clear();
            }

            // Opened again because the checks above closed it.
            createdb();
            Cursor c = db.rawQuery("Select * from Videotable", null);

            while (c.moveToNext()) {
                // Column 0 is Name, the table's primary key, which serves as the GetPref key for
                // every other detail of the download.
                String ep = c.getString(0);

                saveIndex.add(ep);
            }
            c.close();
            db.close();

            if (saveIndex.size() > 0) {
                return true;
            }else{
                return false;
            }
        }
    }
    /**
     * Removes the Videotable row with the given Name inside a transaction. An SQLiteException
     * leaves the transaction unmarked, so endTransaction rolls it back, and the database is closed
     * in every case.
     */
    public void deleteDl(String list) {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL("Delete from Videotable where Name=?", new Object[]{list});
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }


    }

    /**
     * Opens or creates the private VideoDb into the db field, and each caller closes it after use.
     * If opening fails, a toast shows the error and db keeps whatever it held before.
     */
    public void createdb() {
        try
        {
            db = openOrCreateDatabase("VideoDb", MODE_PRIVATE, null);
        }
        catch (SQLiteException e)
        {
            Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Creates Videotable with Name as the TEXT primary key and NOT NULL Tittle and Offline
     * columns. An error, such as the table already existing, is shown as a toast and rolled back.
     */
    public void createDtable() {
        createdb();
        db.beginTransaction();
        try {
            db.execSQL("Create table Videotable(  Name  TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)");
            db.setTransactionSuccessful();
        } catch (SQLiteException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        } finally {
            db.endTransaction();
            db.close();
        }

    }
    /**
     * Checks sqlite_master for a table named Videotable; any matching row means it exists. The
     * database is closed before returning.
     */
    public boolean existDtable() {
        boolean alive = true;
        createdb();
        SQLiteDatabase db2 = db;

        Cursor cursor1 = db2.rawQuery("SELECT name FROM sqlite_master " +
                " WHERE type='table' AND name='Videotable' ", null);
        if (cursor1.getCount() == 0) {

            alive = false;
        }
        db2.close();
        return alive;

    }
    public void executeDl() {
        Executor executor = Executors.newCachedThreadPool();
    }
    /**
     * Binds one row per DlData in mValues, reading progress, labels and overlay state from the
     * parallel lists at the same index, and wires the pause, play and delete controls of each row.
     */
    public class MyRecyclerAdapter extends RecyclerView.Adapter<MyRecyclerAdapter.ViewHolder> {
        private List<DlData> mValues;
        SQLiteDatabase db;
        GetPref getPref;
        Context vcontext;
        ArrayList<ArrayList<String>> resolutinList;
        ArrayList<ArrayList<String>> urlList;
        ArrayList<String> progData;
        ArrayList<String> showL = new ArrayList<>();
        ArrayList<String> workList = new ArrayList<>();
        ArrayList<DownloadTask> dlList = new ArrayList<>();
        ArrayList<Boolean> isDlList = new ArrayList<>();
        ArrayList<String> progressTxt = new ArrayList<>();
        /**
         * Keyed by the file name with single quotes removed. Holds the DownloadTask last created
         * for that file, replaced on every pause or resume click.
         */
        Map<String, DownloadTask> dlMap = new HashMap<>();
        /**
         * Same key as dlMap. It is true after a resume or a payload bind with status "start", and
         * false after a pause. A missing key takes the same path as false.
         */
        Map<String, Boolean> dlStaus = new HashMap<>();
        public String paylProgress = "MY_PROGRESS";
        Runnable runnable;
        /**
         * -1 when no row is being removed; the delete confirmation sets it to the row's position.
         */
        int removingPosition = -1;


        /**
         * The lists are stored by reference, not copied, so updates made through MyDownload's
         * static lists reach this adapter.
         */
        public MyRecyclerAdapter(Context vcontext, List<DlData> items, ArrayList<ArrayList<String>> resolutinList, ArrayList<ArrayList<String>> urlList, ArrayList<String> progData, ArrayList<String> showL,ArrayList<String> workList,ArrayList<String> progressTxt) {
            this.vcontext = vcontext;
            mValues = items;
            getPref = new GetPref(vcontext);
            this.resolutinList = resolutinList;
            this.urlList = urlList;
            this.progData = progData;
            dlList = new ArrayList<>();
            isDlList = new ArrayList<>();
            this.showL = new ArrayList<>();
            this.showL = showL;
            this.workList =workList;
            dlList.clear();
            isDlList.clear();
            dlMap = new HashMap<>();
            dlStaus = new HashMap<>();
            this.progressTxt = progressTxt;
        }
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.dl_manager, viewGroup, false);
            return new ViewHolder(v);
        }
        /**
         * RecyclerView calls the payload overload for every bind, with an empty list for a full
         * bind, so this two-argument version only logs.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
            Tl.el("Bind", "Normal Binding");
        }
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, List<Object> payloads) {
                // All binding goes through callBind; payloads.size() of 0 means a full bind.
                callBind(holder, position, payloads);
                Tl.el("Bind!!!", "payload Binding");
        }

        @Override
        public int getItemCount() {
            // The count comes from mValues, which is imgData, so every parallel list must have at
            // least this many entries or callBind's get calls throw.
            return mValues.size();
        }


        /**
         * Enqueues a download request for the URL through the static apiInterface; on failure the
         * call is cancelled.
         */
        public void getDl(String url) {
            callDl = apiInterface.callDownload(url);
            callDl.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                    ResponseBody resource = response.body();
                    if (response.isSuccessful()) {

                    }
                }

                @Override
                public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }

                }
            });
        }

        /**
         * Fills one row and attaches its click handlers. The handlers capture this bind's
         * position, so after a delete they stay correct only because notifyDataSetChanged rebinds
         * every row.
         */
        public void callBind(ViewHolder holder, int position, List<Object> payloads){
            int size  = payloads.size();
            Tl.el("Posit!!!!!!", String.valueOf(position));
            // Registers the row's cast link with its current position so updateProgress can find
            // it. This runs on every bind, so positions shifted by a delete are corrected when the
            // rows rebind.
            posMap.put(mValues.get(position).getPlink(),String.valueOf(position));
            ExecutorService cachExec = CallThreadPool.callThread().executorService;
            // Single quotes are stripped only for the map key; the File paths below use the stored
            // name unchanged.
            final String myfile = mValues.get(position).getFile().replace("'", "");
            File file = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
            // Progress values are percents, so the bar runs from 0 to 100.
            holder.dprogress.setMax(100);
            // Created on the binding thread, the main thread, so runnables posted from the click
            // handlers run on the main thread after the click returns.
            Handler hdl = new Handler();
            // A payload bind while the worker is running only refreshes the progress
            if (size > 0 && pref.getWorkStaus(mValues.get(position).getPlink()).equalsIgnoreCase("start")) {
                holder.pauseImg.setVisibility(View.VISIBLE);

                holder.dprogress.setProgress(Integer.parseInt(progData.get(position)));
                holder.dlValue.setText(progressTxt.get(position));
                Glide.with(vcontext).load(R.drawable.pause_icon).into(holder.pauseImg);
                // Marks the file as running, so the next pause click takes the stop branch.
                dlStaus.put(myfile, true);
                // Exactly "100" means the file is complete: pause and progress views are hidden,
                // play is shown, dlState gets a fixed text and offlineTv shows the days left from
                // getFileAge.
                if (progData.get(position).equalsIgnoreCase("100")) {
                    holder.pauseImg.setVisibility(View.INVISIBLE);
                    holder.progOut.setVisibility(View.INVISIBLE);
                    holder.playImg.setVisibility(View.VISIBLE);
                    holder.dlState.setText("\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038");
                    File vf = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                    holder.offlineTv.setText("\n\n\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u101b\u1014\u1039 ( " + getFileAge(vf) + " )  \u101b\u1000\u1039\u101c\u102d\u102f " );
                } else if (Integer.parseInt(progData.get(position)) >= 100) {

                    holder.pauseImg.setVisibility(View.INVISIBLE);
                    holder.progOut.setVisibility(View.INVISIBLE);
                    holder.dlState.setText("\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038");
                    holder.playImg.setVisibility(View.VISIBLE);
                    File vf = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                    holder.offlineTv.setText("\n\n\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u101b\u1014\u1039 ( " + getFileAge(vf) + " )  \u101b\u1000\u1039\u101c\u102d\u102f " );
                }
                // A value of 0 or 1 still shows one step on the bar; for example, "0" is drawn as
                // 1.
                if (Integer.parseInt(progData.get(position)) <= 1) {

                    holder.dlValue.setText(progressTxt.get(position));
                    holder.dprogress.setProgress(1);
                }
            } else {
                // Full binds, and payload binds while the work status is not "start", land here.
                // showL decides between the delete overlay and the normal row.
                if (showL.get(position).equalsIgnoreCase("yes")) {
                    long total = pref.getDlFileSize(mValues.get(position).getPlink());
                    long prog = Long.parseLong(progData.get(position));
                    String downL = String.valueOf(((total / 100) * prog));
                    holder.dprogress.setProgress(Integer.parseInt(progData.get(position)));
                    holder.dlValue.setText(progressTxt.get(position));



                    holder.dprogress.setProgress(Integer.parseInt(progData.get(position)));
                    holder.dlValue.setText(progressTxt.get(position));
                    holder.vname.setText(mValues.get(position).getDid());
                    holder.progOut.setVisibility(View.INVISIBLE);
                    Glide.with(vcontext).load(mValues.get(position).getImglink()).into(holder.vImage);
                    // The warning is the row title followed by a fixed text, and the overlay
                    // holding the confirm and cancel buttons becomes visible.
                    holder.delWarn.setText(mValues.get(position).getDid() + " \u1000\u102d\u102f\u1016\u103a\u1000\u1039\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c\u1015\u102b\u101e\u101c\u102c\u1038");
                    holder.deleteStatus.setVisibility(View.VISIBLE);

                } else {
                    holder.dprogress.setProgress(Integer.parseInt(progData.get(position)));
                    holder.vname.setText(mValues.get(position).getDid());
                    holder.dlValue.setText(progressTxt.get(position));
                    Glide.with(vcontext).load(mValues.get(position).getImglink()).into(holder.vImage);
                    holder.delWarn.setText("");
                    holder.deleteStatus.setVisibility(View.INVISIBLE);
                    // The normal row: complete files show play and the days left, and unfinished
                    // ones show the pause control and the progress views.
                    if (progData.get(position).equalsIgnoreCase("100") ) {
                        holder.pauseImg.setVisibility(View.INVISIBLE);
                        holder.progOut.setVisibility(View.INVISIBLE);
                        holder.playImg.setVisibility(View.VISIBLE);
                        holder.dlState.setText("\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039\u1006\u103c\u1032\u103b\u1015\u102e\u1038");
                        File vf = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                        holder.offlineTv.setText("\n\n\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u101b\u1014\u1039 ( " + getFileAge(vf) + " )  \u101b\u1000\u1039\u101c\u102d\u102f " );


                    } else {
                        holder.pauseImg.setVisibility(View.VISIBLE);
                        holder.dprogress.setVisibility(View.VISIBLE);
                        holder.progOut.setVisibility(View.VISIBLE);
                        holder.playImg.setVisibility(View.INVISIBLE);

                    }
                }


            }

            // Toggles the row's download. An entry that dlStaus marks true is stopped, and
            // anything else, including a file with no entry yet, is started.
            holder.pauseImg.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    holder.pauseImg.setVisibility(View.VISIBLE);
                    if (dlStaus.containsKey(myfile)) {
                        if (dlStaus.get(myfile)) {
                            // Stopping: the status becomes "stop" and the icon switches to play
                            // right away, while cancelling the WorkManager work happens in the
                            // posted runnable.
                            pref.setWorkStaus(mValues.get(position).getPlink(), "stop");
                            holder.dlState.setText("\u1006\u1000\u1039\u1006\u103c\u1032\u101b\u1014\u1039");
                            Glide.with(vcontext).load(R.drawable.play).into(holder.pauseImg);

                            hdl.post(new Runnable() {
                                @Override
                                public void run() {
                                    File file = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                                    // A new DownloadTask replaces the map entry. Its constructor
                                    // creates an empty target file if none exists.
                                    dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getFile(), position));
                                    dlStaus.put(myfile, false);

                                    // Both the unique work named after the cast link and any work
                                    // tagged with it are cancelled.
                                    WorkManager.getInstance().cancelUniqueWork(mValues.get(position).getPlink());

                                    WorkManager.getInstance().cancelAllWorkByTag(mValues.get(position).getPlink());

                                }
                            });

                        } else {
                          // Starting: the position is registered again so progress for this cast
                          // link reaches this row.
                          File file = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                            posMap.put(mValues.get(position).getPlink(),String.valueOf(position));
                            hdl.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Status "start" is stored first, so payload binds from
                                    // incoming progress take callBind's progress path.
                                    pref.setWorkStaus(mValues.get(position).getPlink(), "start");
                                    dlStaus.put(myfile, true);
                                    holder.dlState.setText("\u101b\u1015\u1039\u1011\u102c\u1038\u101b\u1014\u1039");

                                    // Earlier work for this cast link is cancelled before the new
                                    // request is made.
                                    WorkManager.getInstance().cancelUniqueWork(mValues.get(position).getPlink());

                                    WorkManager.getInstance().cancelAllWorkByTag(mValues.get(position).getPlink());
                                    Glide.with(vcontext).load(R.drawable.pause_icon).into(holder.pauseImg);
                                    dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));

                                    String systemversions = Build.VERSION.RELEASE;
                                    Signature signature1 = Signature.getSignInstance();
                                    // The signature is built from the stored phone, "Android "
                                    // plus the OS release, the IMEI and the stored file name for
                                    // this cast link.
                                    String wmsAuthSign = signature1.generateWmsAuthSign(pref.getPhone(), "Android " + systemversions,
                                            pref.getImei(), pref.getDfile(mValues.get(position).getPlink()));

                                    String downL = mValues.get(position).getDllink().trim() + "&wmsAuthSign=" + wmsAuthSign;
                                    dlStaus.put(myfile, true);
                                    // Links that already carry a signature are requested as they are
                                    if(mValues.get(position).getDllink().contains("wmsAuthSign")){
                                        // requestDownload receives the download URL, the cast link
                                        // and the absolute path of the target file.
                                        RefreshScheduler.requestDownload(mValues.get(position).getDllink(), mValues.get(position).getPlink(),file.getAbsolutePath());
                                        if (dlMap.containsKey(myfile)) {
                                            if (!dlMap.get(myfile).isCancelled()) {
                                                dlMap.get(myfile).cancel(true);
                                            }
                                        }

                                        dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));
                                        dlStaus.put(myfile, true);

                                    }else {

                                        // Unsigned links get "&wmsAuthSign=" and a fresh signature
                                        // appended, which relies on the stored link already having
                                        // a query string.
                                        String systemversion = Build.VERSION.RELEASE;
                                        Signature signature = Signature.getSignInstance();
                                        String wmsAuthSign2 = signature.generateWmsAuthSign(pref.getPhone(), "Android " + systemversion,
                                                pref.getImei(), pref.getDfile(mValues.get(position).getPlink()));
                                        RefreshScheduler.requestDownload(mValues.get(position).getDllink().trim() + "&wmsAuthSign=" + wmsAuthSign2, mValues.get(position).getPlink(), file.getAbsolutePath());
                                        // The old task is cancelled before its entry is
                                        // overwritten, because the map holds the only reference to
                                        // it.
                                        if (dlMap.containsKey(myfile)) {
                                            if (!dlMap.get(myfile).isCancelled()) {
                                                dlMap.get(myfile).cancel(true);
                                            }
                                        }
                                        dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));
                                        dlStaus.put(myfile, true);

                                    }

                                }
                            });

                        }
                    } else {
                        // No dlStaus entry yet, for example the first click since this adapter was
                        // created: the row is started exactly as in the resume branch above.
                        File file = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());

                        posMap.put(mValues.get(position).getPlink(),String.valueOf(position));
                        hdl.post(new Runnable() {
                            @Override
                            public void run() {

                                pref.setWorkStaus(mValues.get(position).getPlink(), "start");
                                dlStaus.put(myfile, true);
                                holder.dlState.setText("\u101b\u1015\u1039\u1011\u102c\u1038\u101b\u1014\u1039");

                                WorkManager.getInstance().cancelUniqueWork(mValues.get(position).getPlink());

                                WorkManager.getInstance().cancelAllWorkByTag(mValues.get(position).getPlink());
                                Glide.with(vcontext).load(R.drawable.pause_icon).into(holder.pauseImg);
                                dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));

                                String systemversions = Build.VERSION.RELEASE;
                                Signature signature1 = Signature.getSignInstance();
                                String wmsAuthSign = signature1.generateWmsAuthSign(pref.getPhone(), "Android " + systemversions,
                                        pref.getImei(), pref.getDfile(mValues.get(position).getPlink()));

                                String downL = mValues.get(position).getDllink().trim() + "&wmsAuthSign=" + wmsAuthSign;
                                dlStaus.put(myfile, true);
                                // Same signing rule as the resume branch: links that already
                                // contain wmsAuthSign are requested as stored, and the others are
                                // signed here.
                                if(mValues.get(position).getDllink().contains("wmsAuthSign")){

                                    RefreshScheduler.requestDownload(mValues.get(position).getDllink(), mValues.get(position).getPlink(),file.getAbsolutePath());

                                    if (dlMap.containsKey(myfile)) {
                                        if (!dlMap.get(myfile).isCancelled()) {
                                            dlMap.get(myfile).cancel(true);
                                        }
                                    }
                                    dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));
                                    dlStaus.put(myfile, true);

                                }else{


                                    String systemversion = Build.VERSION.RELEASE;
                                    Signature signature = Signature.getSignInstance();
                                    String wmsAuthSign2 = signature.generateWmsAuthSign(pref.getPhone(), "Android " + systemversion,
                                            pref.getImei(), pref.getDfile(mValues.get(position).getPlink()));
                                    RefreshScheduler.requestDownload(mValues.get(position).getDllink().trim() + "&wmsAuthSign=" + wmsAuthSign2, mValues.get(position).getPlink(), file.getAbsolutePath());

                                    if (dlMap.containsKey(myfile)) {
                                        if (!dlMap.get(myfile).isCancelled()) {
                                            dlMap.get(myfile).cancel(true);
                                        }
                                    }
                                    dlMap.put(myfile, new DownloadTask(vcontext, file, "Downloading", mValues.get(position).getPlink(), position));
                                    dlStaus.put(myfile, true);

                                }
                            }
                        });

                    }
                }

            });
            // Opens the downloaded file for playback. The row's two-entry resolution and url lists
            // are passed along with the stored title, description, date, cast link, thumbnail and
            // episode, and this activity finishes after starting the next one.
            holder.playImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String setUser = getPref.getShweUser();
                    Intent intentPlay = new Intent(vcontext, ShowVideo.class);
                    intentPlay.putStringArrayListExtra("resolution", resolutinList.get(position));
                    intentPlay.putStringArrayListExtra("url", urlList.get(position));
                    intentPlay.putExtra("title_string", getPref.getDepi(mValues.get(position).getPlink()));
                    intentPlay.putExtra("describtion", mValues.get(position).getDesc());
                    intentPlay.putExtra("epiDate", getPref.getDdate(mValues.get(position).getPlink()));
                    intentPlay.putExtra("cast_link", mValues.get(position).getPlink());
                    intentPlay.putExtra("vthumb", mValues.get(position).getImglink());
                    intentPlay.putExtra("p", getPref.getEpi(mValues.get(position).getPlink()));


                    // For "shwe_user", both answers of the subscription check start ShowVideo. Any
                    // other user type goes to MainActivity with the same extras.
                    if (setUser.equalsIgnoreCase("shwe_user")) {
                        String is_subcribe = pref.getPpv(mValues.get(position).getPlink());
                        if (is_subcribe.equalsIgnoreCase("yes"))  {
                            vcontext.startActivity(intentPlay);
                            MyDownload.this.finish();

                        }
                        else {
                            vcontext.startActivity(intentPlay);
                            MyDownload.this.finish();

                        }

                    }
                    else {
                        Intent intent = new Intent(vcontext, MainActivity.class);
                        intent.putStringArrayListExtra("resolution", resolutinList.get(position));
                        intent.putStringArrayListExtra("url", urlList.get(position));
                        intent.putExtra("title_string", getPref.getDepi(mValues.get(position).getPlink()));
                        intent.putExtra("describtion", mValues.get(position).getDesc());
                        intent.putExtra("epiDate", getPref.getDdate(mValues.get(position).getPlink()));
                        intent.putExtra("cast_link", mValues.get(position).getPlink());
                        intent.putExtra("vthumb", mValues.get(position).getImglink());
                        intent.putExtra("p", getPref.getEpi(mValues.get(position).getPlink()));

                        vcontext.startActivity(intent);
                        MyDownload.this.finish();
                    }
                }
            });


            // Shows the confirmation overlay by setting the row's flag to "yes" and requesting a
            // full rebind without a payload, which takes callBind's showL branch.
            holder.delImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showList.set(position, "yes");
                    relAdapter.notifyItemChanged(position);
                }
            });

            // Hides the overlay again by setting the flag back to "no" and rebinding the row.
            holder.delNO.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showList.set(position, "no");
                    relAdapter.notifyItemChanged(position);
                }
            });
            // Confirms the delete: stops the download, removes the row from every list, resets its
            // stored details, starts DeleteTask and slides the row out.
            holder.delOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // removingPosition marks the row being removed, so the animation listener and the posted
                    // runnable can tell when they still refer to it.
                    removingPosition = position;
                    relAdapter.notifyDataSetChanged();
                    // The cast link and the file are read before imgData.remove, because mValues
                    // is that same list and the index would then point at the next row.
                    String castLink = mValues.get(position).getPlink();
                    pref.setWorkStaus(castLink, "stop");
                    WorkManager.getInstance().cancelUniqueWork(castLink);
                    WorkManager.getInstance().cancelAllWorkByTag(castLink);
                    pref.setWorkStaus(castLink, "stop");
                    File file = new File(vcontext.getFilesDir() + File.separator + mValues.get(position).getFile());
                    posMap.remove(castLink);
                    // Every parallel list loses the entry at the same index so they stay aligned
                    // with imgData; missing one would shift every later row.
                    imgData.remove(position);
                    epiReso.remove(position);
                    epiUrl.remove(position);
                    progressList.remove(position);
                    showList.remove(position);
                    workList.remove(position);
                    textProgress.remove(position);
                    // The stored details for the cast link are reset, and Dfile becomes "blank".
                    pref.setDlNow(castLink, false);
                    pref.setDtitle(castLink, "");
                    pref.setDfile(castLink, "blank");
                    pref.setDllink(castLink, "");
                    pref.setDlTotal(castLink, "");
                    pref.setDlstatus(castLink, "0");
                    // DlTotal is set to "1" directly: setDlTotal writes only while the status is
                    // "start", and it is "stop" by now. The value must be numeric, because
                    // createData parses DlTotal with Long.parseLong.
                    pref.prefs.edit().putString(castLink + "prtotal", "1").apply();
                    pref.setLastT(castLink, 0L);
                    pref.setCanDl(castLink, "1");
                    pref.setDlFileSize(castLink, 0);

                    WorkManager.getInstance().cancelUniqueWork(castLink);
                    WorkManager.getInstance().cancelAllWorkByTag(castLink);
                    // File and database cleanup run on the shared CallThreadPool executor, off the
                    // main thread.
                    DeleteTask task =    new DeleteTask(vcontext, file, "Deleting", castLink, position);
                    task. executeOnExecutor(cachExec, "");
                    // The row slides out over 250 ms. When the animation ends, removingPosition is
                    // cleared and every row rebinds.
                    Animation anima = AnimationUtils.loadAnimation(vcontext, R.anim.move_right);
                    anima.setDuration(250);

                    anima.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            removingPosition = -1;
                            relAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }
                    });
                    if (position == removingPosition) {

                        // The animation is posted so that it starts after the notifyDataSetChanged
                        // above has been handled. The check is repeated because removingPosition may have been
                        // reset by then.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {

                                if (position == removingPosition) {
                                    holder.container.startAnimation(anima);
                                }
                            }
                        });

                    }
                }
            });



        }


        /**
         * Looks up every view of a dl_manager row once, so callBind can reuse them on each bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private View mView;
            ApiInterface apiInterface;
            public ShweTextView vname;
            private ImageView vImage;
            private ImageView playImg;
            private ImageView delImg;
            private Button btnAll;
            private ShweTextView mainTxt;
            public ShweTextView offlineTv;
            RecyclerView featureRecycler;
            ProgressBar dprogress;
            public ShweTextView dlValue;
            RelativeLayout container;
            RelativeLayout progOut;
            private ImageView pauseImg;
            public ShweTextView dlState;
            RelativeLayout deleteStatus;
            public ShweTextView delWarn;
            Button delOk, delNO;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                vname = mView.findViewById(R.id.dl_title);
                vImage = mView.findViewById(R.id.dl_thumb);
                playImg = mView.findViewById(R.id.dl_play);
                delImg = mView.findViewById(R.id.img_delete);
                dprogress = mView.findViewById(R.id.prog_manage);
                dlValue = mView.findViewById(R.id.pValue);
                offlineTv = mView.findViewById(R.id.offline_txt);
                progOut = mView.findViewById(R.id.progStus);
                pauseImg = mView.findViewById(R.id.mPauseImg);
                dlState = mView.findViewById(R.id.pstate);
                deleteStatus = mView.findViewById(R.id.deletLayout);
                delWarn = mView.findViewById(R.id.deleteTxt);
                delOk = mView.findViewById(R.id.deleteYes);
                delNO = mView.findViewById(R.id.deleteNo);
                container = mView.findViewById(R.id.dl_container);

            }
            @Override
            public String toString() {
                return super.toString() + " " + vname.getText();
            }
        }

        /**
         * Shows a dialog styled like a toast at the top of the screen, with the given text, icon
         * and background resources, and dismisses it after dtime milliseconds from a Timer thread.
         */
        public void showMsg(final String mgs, final int icon, final int bg, final long dtime) {

            final Dialog d = new Dialog(vcontext, R.style.MyToastStyle);

            d.getWindow().setGravity(Gravity.TOP);
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            d.setCancelable(true);
            d.setContentView(R.layout.dialog_toast);
            d.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            d.getWindow().setGravity(Gravity.TOP);
            ShweTextView tv = d.findViewById(R.id.toastTxt);
            ImageView img = d.findViewById(R.id.toastImg);
            LinearLayout lly = d.findViewById(R.id.toastHolder);
            lly.setBackgroundResource(bg);
            img.setImageResource(icon);
            tv.setText(mgs);
            d.setCancelable(true);
            d.show();

            Timer t = new Timer();
            // Close the dialog after the given delay
            t.schedule(new TimerTask() {
                public void run() {
                    d.dismiss();
                }
            }, dtime);

        }
        /**
         * Same row deletion as the activity's deleteDl, but it opens the database through the
         * adapter's context into the adapter's own db field.
         */
        public void deleteDl(String list) {
            createdb();
            db.beginTransaction();
            try {
                db.execSQL("Delete from Videotable where Name=?", new Object[]{list});
                db.setTransactionSuccessful();
            } catch (SQLiteException e) {

            } finally {
                db.endTransaction();
                db.close();
            }


        }

        /**
         * Opens VideoDb through the adapter's context. On failure a toast shows the error and db
         * keeps its previous value.
         */
        public void createdb() {
            try {
                db = vcontext.openOrCreateDatabase("VideoDb", MODE_PRIVATE, null);
            } catch (SQLiteException e) {
                Toast.makeText(vcontext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
        // Days left before a downloaded file expires (kept for seven days)
        public String getFileAge(File file){
            // Adds seven days (604800000 ms) to the file's last-modified time, subtracts now and
            // divides down to whole days, truncating toward zero. A file modified 2 days 6 hours
            // ago leaves 4 days 18 hours, giving "4", and files older than seven days give zero or
            // a negative count.
            String life = String.valueOf((int)((file.lastModified() + (86400000 * 7) - System.currentTimeMillis()) / 24 / 60 / 60 / 1000));
            // The day count is passed through Tool.getMDigit before it is returned for display.
            return  Tool.getInstance().getMDigit(life);

        }
        /**
         * Inflates the recharge_dialog view and lets AuthCaller display it for this activity, the
         * given intent and vID, and the title stored for vID.
         */
        public void showSubAlert(Intent intent, String vID) {
            View dview = LayoutInflater.from(vcontext).inflate(R.layout.recharge_dialog, null);
            AlertDialog.Builder dialog = new AlertDialog.Builder(vcontext).setView(dview);
            AuthCaller cl = new AuthCaller(MyDownload.this, dview, intent, vID, pref.getDtitle(vID));
            cl.showRecharge();


        }
        public void callUpdate() {
        }
    }
    /**
     * Fetches and decodes an image over HTTP synchronously, so it has to run off the main thread.
     * Any exception, including Android's refusal of network access on the main thread, makes it
     * return null.
     */
    public Bitmap getBitmap(String url) {
        try {
            URL url1 = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) url1.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Watches a file that is written elsewhere. It polls the target file's length once a second,
     * publishes the percent to the activity's static progressList and relAdapter, and stores the
     * final percent in GetPref.
     */
    public static class DownloadTask extends AsyncTask<String, Integer, String> {
        /**
         * Static, so every DownloadTask waits on the same monitor; it is used only for the
         * one-second timed wait.
         */
        static  final Object lock = new Object();
        long total = 0, fileLength;
        ProgressBar prog;
        long finish =0;
        private Context mContext;
        private ProgressDialog mPDialog;
        private PowerManager.WakeLock mWakeLock;
        private File mTargetFile;
        int pos;
        String cast_link;
        long downloaded;
        long lastModified;

        /**
         * Prepares a cancelable progress dialog whose cancel also cancels this task, and creates
         * the target file if it does not exist yet.
         */
        public DownloadTask(Context context, File targetFile, String title, String cast_link,int pos) {
            mContext = context;
            mTargetFile = targetFile;
            mPDialog = new ProgressDialog(mContext);
            mPDialog.setMessage(title);
            mPDialog.setIndeterminate(true);
            mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPDialog.setCancelable(true);
            this.cast_link = cast_link;
            this.pos = pos;
            final DownloadTask me = this;
            mPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    me.cancel(true);
                }
            });
            // An empty file is created up front, so the length checks read 0 instead of finding no
            // file.
            if (!mTargetFile.exists()) {
                try {
                    mTargetFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
               // The expected size comes from GetPref. A stored 0 falls back to 1073741824 bytes
               // (1 GiB), and fileLength keeps this starting value as the divisor for every
               // percent.
               total  = getpref.getDlFileSize(cast_link);
               if(getpref.getDlFileSize(cast_link)==0){
                   total  =  1073741824;
               }
                fileLength = total;
                if (mTargetFile.exists()) {
                    // A file already at the expected size needs no polling, and the task returns
                    // null for success.
                    if (mTargetFile.length() == total) {
                        return null;
                    } else {
                        // Poll the file written by the worker until it reaches the expected size
                        while (downloaded != total) {
                            // The expected size is re-read on each pass so the loop's end
                            // condition follows a size stored after the task started; fileLength
                            // is not updated.
                            if(getpref.getDlFileSize(cast_link)!=0){
                                if(total!=getpref.getDlFileSize(cast_link)){
                                    total =getpref.getDlFileSize(cast_link);
                                }
                            }

                            downloaded = mTargetFile.length();
                            finish = mTargetFile.length();
                            // The percent is measured against the starting fileLength; for
                            // example, 52428800 of 209715200 bytes gives 25.
                            long perc = (downloaded * 100) / fileLength;
                            if (fileLength > 0) {
                                publishProgress((int) ((downloaded * 100) / fileLength));
                            } else {
                                publishProgress((int) ((downloaded * 100) / 2046));
                            }
                            // Waits up to one second between polls; the loop ends only when the
                            // file length equals the expected size.
                            synchronized (lock) {
                                try {
                                    lock.wait(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                } else {
                    mTargetFile.createNewFile();
                }
            }
            catch(Exception e){
                // Any exception becomes a non-null result, which onPostExecute handles as the
                // error case.
                return e.toString();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A partial wake lock keeps the CPU running while the task polls; onPostExecute
            // releases it.
            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            // The static payload list is rebuilt with "MY_PROGRESS" so the rebind takes callBind's
            // payload path.
            pst = new ArrayList<>();
            if (pst.size() > 0) {
                pst.clear();
            }

            pst.add("MY_PROGRESS");

            final  long fullS = mTargetFile.length();
            // When the file has reached the expected size, status "100" is stored before the row
            // is refreshed.
            if (fullS == total) {

                getpref.setDlstatus(cast_link, "100");
            }

                // pos is the row index given at construction, and the size check skips the update
                // when the list is shorter than that.
                if (progressList != null && progressList.size() > pos) {
                    progressList.set(pos, String.valueOf(progress[0]));
                    relAdapter.notifyItemChanged(pos,pst);
                }


            // On reaching the expected size, the row is forced to 100 and a toast with a fixed
            // text is shown.
            if (mTargetFile.length() == total) {
                Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1006\u103c\u1032\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e", Toast.LENGTH_SHORT).show();
                getpref.setDlstatus(cast_link, "100");
                if (progressList != null && progressList.size() > pos) {
                    progressList.set(pos, String.valueOf(100));
                    relAdapter.notifyItemChanged(pos, pst);
                }

            }
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("DownloadTask", "Work Done! PostExecute");

            mWakeLock.release();


            // Stores the last observed percent as DlTotal, which createData reads back as the
            // row's starting progress. For example, finish 150 MB of a 200 MB fileLength stores
            // "75".
            if (fileLength>0){
                getpref.setDlTotal(cast_link, String.valueOf((finish * 100) / fileLength));
            }

            // A non-null result means doInBackground caught an exception, and a toast with a fixed
            // text is shown instead of marking the row complete.
            if (result != null) {
                Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039 ", Toast.LENGTH_LONG).show();

            } else {
                if (mTargetFile.length() == total) {
                    if (progressList != null && progressList.size() > pos) {
                        progressList.set(pos, String.valueOf(100));
                        relAdapter.notifyItemChanged(pos, pst);
                    }
                    Toast.makeText(mContext, "\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1006\u103c\u1032\u103b\u1015\u102e\u1038\u1015\u102b\u103b\u1015\u102e", Toast.LENGTH_SHORT).show();
                    getpref.setDlstatus(cast_link, "100");
                }
            }

        }
    }
    /**
     * Disconnects the first HttpURLConnection passed to execute on a background thread, so at
     * least one connection must be given.
     */
    public static class ConnectTask extends AsyncTask<HttpURLConnection, Runnable, String> {

        @Override
        protected String doInBackground(HttpURLConnection... params) {
            HttpURLConnection connect = params[0];
            connect.disconnect();
            return null;
        }
    }

    /**
     * Inner (non-static) task, so it uses the activity's pref and deleteDl directly. It stops the
     * work for the cast link, removes its Videotable row and deletes the file, then clears that
     * cast link's notification.
     */
    public class DeleteTask extends AsyncTask<String, Integer, String> {
        long total = 0, fileLength;
        ProgressBar prog;
        long finish =0;
        private Context mContext;
        Context vcontext;
        private ProgressDialog mPDialog;
        private PowerManager.WakeLock mWakeLock;
        private File mTargetFile;
        int pos;
        String cast_link;
        long downloaded;
        long lastModified;
        GetPref pref_;
        File file;
        int p =0;

        public DeleteTask(Context context, File targetFile, String title, String cast_link,int pos) {
            mContext = context;
            this.vcontext=context;
            mTargetFile = targetFile;
            mPDialog = new ProgressDialog(mContext);
            mPDialog.setMessage(title);
            mPDialog.setIndeterminate(true);
            mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mPDialog.setCancelable(true);
            this.cast_link = cast_link;
            this.pos = pos;
            p=pos;
            file = targetFile;
            pref_ = new GetPref(mContext);
        }

        @Override
        protected String doInBackground(String... params) {
            pref_ = new GetPref(vcontext);
            // The status is set to "stop" and the work cancelled again here, repeating what the
            // delete click already did, before the row and file are removed.
            pref.setWorkStaus(cast_link, "stop");
            WorkManager.getInstance().cancelUniqueWork(cast_link);


            WorkManager.getInstance().cancelAllWorkByTag(cast_link);

            pref.setWorkStaus(cast_link,"stop");
            // Resolves to MyDownload.deleteDl, which removes the Videotable row whose Name is the
            // cast link.
            deleteDl(cast_link);
            // Returns "Deleted" only when a regular file existed and was removed, and null
            // otherwise.
            if(file.exists() && file.isFile()){
                boolean delete = file.delete();
                if (delete){
                    return "Deleted";
                }else return null;
            }else return null;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("DeleteTask", "Work Done! PostExecute");

            // Runs whatever the result, so the notification is cleared even when no file was
            // deleted.
            showDeleteNoti(cast_link);

            if(!isCancelled()) cancel(true);
        }
    }
    public void callFinish(){
        MyDownload.this.finish();
    }
    /**
     * Cancels the notification whose id is the cast link parsed as an int, through the
     * NotificationManager stored in CallDownload's static field. A non-numeric cast link makes
     * Integer.parseInt throw NumberFormatException.
     */
    public void showDeleteNoti(String list){
        Intent intent = new Intent(MyDownload.this, MyDownload.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this,0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        CallDownload.notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        CallDownload.notificationManager.cancel(Integer.parseInt(list));

    }




    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The call held in authUser, if any, is cancelled when the activity is destroyed.
        if (authUser != null) {
            if (!authUser.isCanceled()) {
                authUser.cancel();
            }
        }
    }

}
