/*
 * Shows the detail page for one title: banner, description, cast, trailer player, favourite heart
 * and the list of episodes fetched from the server. onViewCreated reads the fragment arguments,
 * wires the views, starts the registration check and calls callEpisode. A non-empty episode
 * response builds DetailRecyclerAdapter and starts two chains: readAddress → readCode →
 * callCreate, which loads download tracks into StateData.trackList, and readSinglePpvinfo, which
 * records whether the title is bought. Play and download taps go through the checkToPlay,
 * checkToDownload and checkEpiDownload routing, driven by the user kind and purchase flags kept in
 * GetPref; a chosen resolution comes back through onResoClick to callNewDownload and then
 * RefreshScheduler. Favourites live in the VideoLog table and download marks in the Videotable
 * table of the local "VideoDb" database, and download progress arrives through
 * DataRepo.progressData and updates rows found through posMap.
 */
package com.obnetro.shwestream;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.work.WorkManager;

import at.blogc.android.views.ExpandableTextView;

import co.lujun.androidtagview.TagContainerLayout;

import com.bumptech.glide.Glide;
import com.obnetro.shwestream.Adapter.CastRecyclerAdapter;
import com.obnetro.shwestream.Adapter.DlChooer;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.CanSubscribe;
import com.obnetro.shwestream.Model.CastCrew;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.data.DataRepo;
import com.obnetro.shwestream.etmexoplayer.DownloadCaller;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ServerCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.AddressPost;
import com.obnetro.shwestream.postmodel.ChildModel;
import com.obnetro.shwestream.postmodel.KeyTest;
import com.obnetro.shwestream.postmodel.PpvInfoPost;
import com.obnetro.shwestream.postmodel.SessionPost;
import com.obnetro.shwestream.postmodel.TestPost;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.services.LoginAddressCall;
import com.obnetro.shwestream.services.RefreshScheduler;
import com.obnetro.shwestream.smresponse.DetailData;
import com.obnetro.shwestream.smresponse.PpvInfo;
import com.obnetro.shwestream.tools.GetSizeMap;
import com.obnetro.shwestream.tools.MyTool;
import com.obnetro.shwestream.tools.Tl;
import com.obnetro.shwestream.utils.AuthCaller;
import com.obnetro.shwestream.utils.FavBean;
import com.obnetro.shwestream.utils.NetStatus;
import com.obnetro.shwestream.utils.Signature;
import com.obnetro.shwestream.utils.StateData;
import com.obnetro.shwestream.utils.Tool;
import com.google.android.exoplayer2.Format;
import com.lid.lib.LabelTextView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Runs as a Fragment but looks up its views on the host activity; it is also a
 * DlChooer.ResoListener, so when showResoAlert(String) opens the chooser with this fragment as
 * listener, the picked resolution arrives in onResoClick.
 */
public class VideoDetail extends Fragment implements DlChooer.ResoListener {
    /**
     * Three Retrofit services for the same interface, each on a different client: apiInterface
     * (ApiCall) for cast details, heInterface (HeCall) for registration, episodes, pay-per-view
     * and user status, and shweInterface (ShweCall), created in onViewCreated.
     */
    ApiInterface apiInterface;
    ApiInterface heInterface;
    ApiInterface shweInterface;
    FrameLayout videoPlayer;
    FrameLayout trailerFrame;
    ImageView trailerImg;
    CardView descCard;
    LinearLayout starHolder,dowloadHolder;
    TextView starTxt;
    LinearLayout spinLayout;
    /**
     * Resolution chooser built by showResoAlert(String); it is handed to each DlChooer adapter so
     * the adapter can dismiss it.
     */
    android.app.AlertDialog qualityalertDialog;
    public String cost;
    ScrollView scrollView;
    DownloadCaller downloadCaller;
    String actor;
    /**
     * trail is the trailer URL from the "tr" argument; videoId is the part of it after the last
     * '=', set in playTube.
     */
    String trail, tubeId = "", videoId = "";
    Detail detail;
    private RecyclerView castRecycler;
    CastRecyclerAdapter castAdapter;
    ImageView heartImg;
    ArrayList<FavBean> favData;
    ShweTextView castText;
    ProgressDialog progressDialog;
    AlertDialog alertDialog;
    List<String> favString;
    Activity active;
   Dialog mFullScreenDialog;
    YouTubePlayerView youTubePlayerView;
    YouTubePlayer youTubePlayer;
    Configuration configuration;
    String parama;
    ImageView imgProgress;
    /**
     * Holds the episode-list request started by callEpisode.
     */
    public retrofit2.Call<List<DetailData>> callEpisode;
    RelativeLayout detailLayout;
    TextView name_detail,more;
    ExpandableTextView txtDetail;
    CardView playLayout;
    View.OnClickListener clickListener;
    ProgressBar pd;
    NetworkInfo ninfo;
    public int rw, rh, lw;
    boolean is3g = false;
    String opname = "";
    ImageView costImg, imgV1;
    /**
     * Value read from native code when the fragment is constructed; it is sent as the second
     * argument of the castDetail request and inside TestUser.
     */
    String myString = ApiCall.stringFromJNI();
    String image, description;
    ImageView imgVideo;
    int height_dp, width_dp, width_px;
    /**
     * Episode list from the last callEpisode response. It is null until that response arrives, and
     * most play and download paths read element 0, so they need at least one episode.
     */
    List<DetailData> episodes;
    List<ThumbModel> epiViewList = new ArrayList<>();
    String date = "", name = "";
    List<String> spindata = new ArrayList<>();
    ArrayList<String> resoList = new ArrayList<>();
    ArrayList<String> urlList = new ArrayList<>();
    Spinner spinner;
    RecyclerView epsodeList;
    Retrofit newretrofit = null;
    List<JSONObject> jList = new ArrayList<>();
    ArrayList<ArrayList<String>> epiReso = new ArrayList<>();
    ArrayList<ArrayList<String>> epiUrl = new ArrayList<>();
    ArrayList<String> descList = new ArrayList<>();
    ArrayList<String> titleList = new ArrayList<>();
    ArrayList<String> dateList = new ArrayList<>();
    String user = "test";
    Button btn_clear, btnAllepi;
    GetPref pref;
    private String posterImg;
    /**
     * Guards the first episode request in onViewCreated; it becomes false after the first
     * successful, non-empty response.
     */
    private boolean firstLoad = true;
    public static ArrayList<String> detailTracks = new ArrayList<>();
    /**
     * castList collects the castDetail results; castTempList is the copy bound to the cast
     * adapter, filled when castText is clicked and emptied by closeCast.
     */
    private ArrayList<CastCrew.CastDetail_> castList = new ArrayList<>();
    private ArrayList<CastCrew.CastDetail_> castTempList = new ArrayList<>();
    /**
     * True while this screen treats the title as not a favourite; the heart click handler flips
     * it.
     */
    boolean notFavourite = true;
    /**
     * Counts successful, non-empty episode responses; btnAllepi disables itself once the count is
     * above 2.
     */
    int count = 0;
    private String price;
    LinearLayout trailerLiner;
    /**
     * Stream path of the first episode; callNewDownload and callCreate cut the video name out of
     * the text between "smil:" and ".smil".
     */
    String link_data;
    String videoName;
    String dlink;
    String newtittle;
    String shwe_user;
    String srtLink;
    String cpid = "";
    TagContainerLayout mTagContainerLayout;
    /**
     * Response text of readAddress, passed to readCode as the base link for the track request.
     */
    String address = "";
    private retrofit2.Call<ResponseBody> getAddress;
    ApiInterface addresInterface;
    /**
     * Shared SQLite handle. Each database method reopens it through createdb and closes it when
     * done, so two database operations must not overlap on this field.
     */
    SQLiteDatabase db;
    /**
     * Per-episode lists indexed by row position: progressMainList holds a percentage string and
     * textProgress a progress text. The adapter keeps these same list objects, so updateProgress
     * can write into them and then notify only the row.
     */
    ArrayList<String> progressMainList = new ArrayList<>();
    ArrayList<String> textProgress = new ArrayList<>();

    /**
     * Maps childId + "prtotal" to the row position as a string; onBindViewHolder fills it and
     * updateProgress reads it to find the row to refresh.
     */
    public Map<String, String> posMap = new HashMap<>();
    public Map<String, String> showMap = new HashMap<>();
    /**
     * Maps childId + "ppv" to "no" or "show"; the download tap marks an episode "show".
     * Constructing a new DetailRecyclerAdapter replaces all three maps with empty ones.
     */
    public Map<String, String> canShow = new HashMap<>();
    /**
     * Retrofit calls held in fields; onDestroy cancels authUser when it is set.
     */
    retrofit2.Call<Auth> userInfoCall, vOtp, authUser;
    public retrofit2.Call<Auth> heTest;
    retrofit2.Call<CanSubscribe> checkReg;
    public retrofit2.Call<PpvInfo> getPpvInfo;
    /**
     * Session check started by updateUser. readPpvinfo starts one only while this is still null.
     */
    retrofit2.Call<ResponseBody> loginUpdate = null;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the screen width in dp from the activity configuration, and the pixel width from
        // the system-wide display metrics rather than from the window metrics filled into dm.
        configuration = getActivity().getResources().getConfiguration();
        width_dp = configuration.screenWidthDp;
        int smallestScreenWidthDp = configuration.smallestScreenWidthDp;


        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        width_px = displayMetrics.widthPixels;

        // Favourite state starts empty; onViewCreated loads the stored favourites and sets the
        // heart from them.
        favData = new ArrayList<>();
        favString = new ArrayList<>();
        notFavourite = true;
        castList = new ArrayList<>();
    }

    /**
     * Opens the download resolution chooser for a single title. The dialog can't be cancelled and
     * its one button only dismisses it; the choice comes back through onResoClick. Size labels
     * come from the first episode's size map split on ':', so "a:b:c" gives three entries, and
     * episodes must be loaded and non-empty.
     */
    public void showResoAlert(String epid) {
        View view = LayoutInflater.from(active).inflate(R.layout.download_chooser, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(active,
                android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setView(view);
        RecyclerView resoRecycler = (RecyclerView) view.findViewById(R.id.reso_check_recycler);
        resoRecycler.setHasFixedSize(true);
        resoRecycler.setNestedScrollingEnabled(false);
        resoRecycler.setLayoutManager(new LinearLayoutManager(active));
        builder.setCancelable(false)
                .setPositiveButton("\u1011\u103c\u1000\u1039\u1019\u100a\u1039",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
        qualityalertDialog = builder.create();
        if (!qualityalertDialog.isShowing()) qualityalertDialog.show();

        // Always reads the first episode's size map, whatever epid is passed.
        String[] sizes = episodes.get(0).getSizemap().split(":");
        ArrayList sizeList = new ArrayList<>(Arrays.asList(sizes));
        // When the track list is null or empty, the adapter is built 500 ms later from whatever
        // StateData.trackList holds by then. callCreate empties that list before it asks
        // DownloadCaller for tracks, so an immediate read could find nothing.
        if (StateData.trackList == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DlChooer adapter = new DlChooer(active, StateData.trackList, VideoDetail.this, qualityalertDialog,
                            link_data, address, epid, sizeList);
                    resoRecycler.setAdapter(adapter);
                }
            }, 500);
        } else if (StateData.trackList != null && StateData.trackList.size() < 1) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < StateData.trackList.size(); i++) {
                        Format format = StateData.trackList.get(i);
                    }
                    DlChooer adapter = new DlChooer(active, StateData.trackList, VideoDetail.this, qualityalertDialog,
                            link_data, address, epid, sizeList);
                    resoRecycler.setAdapter(adapter);
                }
            }, 500);
        } else {
            // When tracks are already present, the adapter is attached at once with this fragment
            // as listener.
            resoRecycler.setAdapter(new DlChooer(active, StateData.trackList, this, qualityalertDialog, link_data,
                    address, epid, sizeList));
        }
    }

    /**
     * Handler created when the fragment object is constructed; onViewCreated replaces it, and
     * closeCast posts through it.
     */
    Handler hd = new Handler();

    /**
     * Base download host: the readAddress response with the stream path removed. It is static, so
     * every instance of this fragment and its adapter share the latest value.
     */
    private static String realLink;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        // Only inflates the layout. All views are found later through getActivity().findViewById
        // in onViewCreated, which reaches them through the activity's view tree once this view is
        // attached.
        return inflater.inflate(R.layout.video_detail_new, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the trailer player is rebuilt and the trailer is cued without starting
        // playback, as long as a trailer URL was passed.
        if (!TextUtils.isEmpty(trail)){
            showTrailer(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Caches the host activity for the dialogs, toasts and intents used in callbacks.
        active = getActivity();
         pref = new GetPref(getActivity());
        user = pref.getShweUser();
        heInterface = HeCall.getClient().create(ApiInterface.class);
        progressDialog = new ProgressDialog(active);
        Bundle bundle = this.getArguments();


        // Reads the argument keys descString, name, img_detail, date, parama, cost, poster, price,
        // cpid, tr and actor. parama identifies the title and keys most preference and database
        // entries. Without arguments name and date stay "" and parama stays null, so no episode
        // request is made.
        if (bundle != null) {
            if (bundle.size() > 0) {
                description = bundle.getString("descString");
                name = bundle.getString("name");
                image = bundle.getString("img_detail");
                description = bundle.getString("descString");
                date = bundle.getString("date");
                parama = bundle.getString("parama");
                cost = bundle.getString("cost");
                posterImg = bundle.getString("poster");
                price = bundle.getString("price");
                cpid = bundle.getString("cpid");
                trail = bundle.getString("tr");
                actor = bundle.getString("actor");
            }
        }

        user = pref.getShweUser();
        if (!TextUtils.isEmpty(name))
            getActivity().setTitle(name);

        hd = new Handler();
        rw = pref.getWidth();
         NetStatus.getInstance().netCheck(getActivity());
        favString = new ArrayList<>();
        detailLayout = ((RelativeLayout) getActivity().findViewById(R.id.detail_layout));
        LinearLayout more_holder = (LinearLayout) getActivity().findViewById(R.id.more_holder);
        imgVideo = (ImageView) getActivity().findViewById(R.id.detailImg);
        heartImg = (ImageView) getActivity().findViewById(R.id.heart);
        txtDetail = (ExpandableTextView) getActivity().findViewById(R.id.vdescribe);
        name_detail = (TextView) getActivity().findViewById(R.id.detail_name);
        more = (TextView) getActivity().findViewById(R.id.more);
        castText = (ShweTextView) getActivity().findViewById(R.id.cast_crewTxt);
        scrollView = (ScrollView) getActivity().findViewById(R.id.detail_scroll);
        ImageView moreImg = (ImageView)  getActivity().findViewById(R.id.more_btn);

        labelTextView = (LabelTextView) getActivity().findViewById(R.id.corner_label);

        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        epsodeList = (RecyclerView) getActivity().findViewById(R.id.epsodeRecycler);
        spinner = (Spinner) getActivity().findViewById(R.id.season);
        btnAllepi = (Button) getActivity().findViewById(R.id.allepibtn);
        pd = (ProgressBar) getActivity().findViewById(R.id.vprogB);
        costImg = (ImageView) getActivity().findViewById(R.id.detail_label);

        trailerImg = (ImageView) getActivity().findViewById(R.id.trailer_img);
        playLayout=(CardView) getActivity().findViewById(R.id.play_detail);
        trailerFrame=(FrameLayout) getActivity().findViewById(R.id.trailer_frame);
        descCard = (CardView) getActivity().findViewById(R.id.decribe_holder);
        playLayout.setClickable(true);
        starHolder = (LinearLayout) getActivity().findViewById(R.id.star_holder);
        starHolder.setClickable(true);
        trailerLiner = (LinearLayout) getActivity().findViewById(R.id.trailer_holder);
        trailerLiner.setClickable(true);
        spinLayout = (LinearLayout)  getActivity().findViewById(R.id.spin_layout);
        toolholder = (CardView )getActivity().findViewById(R.id.tool_holder);
        dowloadHolder = (LinearLayout )getActivity().findViewById(R.id.down_holder);
        dowloadHolder.setClickable(true);
        starTxt = (TextView) getActivity().findViewById(R.id.stars);
        // The registration check starts before the rest of the setup; its callback stores the user
        // kind that the play and download routing reads later.
        checkReg();

        if (imgVideo != null) {
            // The measured width is 0 if no measure pass has run yet, which gives a maximum height
            // of ceil(0 / 3.43) = 0; the next block sets the height again from the stored width.
            int lw = detailLayout.getMeasuredWidth();
            int rh = (int) Math.ceil(lw / 3.43);
            imgVideo.setMaxHeight(rh);
            this.lw = lw;
            imgVideo.setMaxHeight(rh);
        }

        //set poster image
        if (imgVideo != null) {
            // The banner height is the stored width divided by 3.43 and rounded up, so a width of
            // 1080 gives ceil(314.87) = 315. The image is loaded and resized to width × height
            // only when that height is positive.
            int width = pref.getWidth();
            int rh = (int) Math.ceil(width / 3.43);
            imgVideo.setMaxHeight(rh);
            if (rh > 0) {
                imgVideo.setMaxHeight(rh);
                Glide.with(getActivity()).load(image).override(width, rh)
                        .error(R.drawable.banner_error_small).into(imgVideo);
            }

        }

        if (cost != null) {
            cost.equalsIgnoreCase("pay");
        }

        // The description is rendered as HTML with clickable links and held to two lines until the
        // more control expands it.
        if (txtDetail != null) {
            txtDetail.setMovementMethod(LinkMovementMethod.getInstance());
            txtDetail.setMaxLines(2);
            txtDetail.setText(Html.fromHtml(description));
        }

        if(name_detail!=null){
            name_detail.setText(name);
            // Title and date share one view, separated by a line break.
            name_detail.append("\n" + date);
            more.setText("\u1021\u102c\u1038\u101c\u102f\u1036\u1038");

            // Saves the description and title in preferences under parama for later screens.
            pref.setDdetail(parama,description);
            pref.setDepi(parama,name);
            // Toggles the expandable description. Expanding changes the label and turns the arrow
            // 180 degrees; collapsing restores the label and a rotation of 0. The full HTML text
            // is set again before each change.
            more_holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!txtDetail.isExpanded()){
                        txtDetail.setText(Html.fromHtml(description));
                        txtDetail.expand();
                        more.setText("\u1015\u102d\u1010\u1039\u101b\u1014\u1039");
                        moreImg.setRotation(180);

                    } else{

                        Animation animation = AnimationUtils.loadAnimation(active, R.anim.slide_up);
                        animation.setDuration(300);
                        txtDetail.setText(Html.fromHtml(description));
                        txtDetail.collapse();
                        more.setText("\u1021\u102c\u1038\u101c\u102f\u1036\u1038");
                        moreImg.setRotation(0);
                    }

                }


            });


            //set epi_Select spinner, episodes listing to recycler

            spindata.add("\u1021\u1001\u1014\u1039\u1038\u1006\u1000\u1039\u1019\u103a\u102c\u1038");
            // The season spinner holds one fixed entry, and its selection listener does nothing.
            spinner.setSelection(0);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_text, spindata);
            adapter.setDropDownViewResource(R.layout.spinner_text);
            spinner.setAdapter(adapter);
            epsodeList.setHasFixedSize(true);
            epsodeList.setNestedScrollingEnabled(false);
            epsodeList.setLayoutManager(new LinearLayoutManager(getActivity()));
            // Episodes are requested once per fragment instance, and only when a title id is
            // present.
            if (firstLoad && !TextUtils.isEmpty(parama)) {

                //call episode list
                callEpisode(parama);

            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            //show cast& crew list
            castRecycler = (RecyclerView)getActivity().findViewById(R.id.cast_crew_recycler);
            // Cast data loads in the background. A failed request or a null body leaves castList
            // as it was, and nothing is shown until castText is clicked.
            castRecycler.setHasFixedSize(true);
            castRecycler.setNestedScrollingEnabled(false);
            castRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            apiInterface.castDetail(parama, myString).enqueue(new Callback<CastCrew.CastDetail>() {
                @Override
                public void onResponse(@NonNull Call<CastCrew.CastDetail> call, @NonNull Response<CastCrew.CastDetail> response) {
                    if (response.body() != null && response.body().getCastDetail() != null) castList.addAll(response.body().getCastDetail());
                }

                @Override
                public void onFailure(@NonNull Call<CastCrew.CastDetail> call, @NonNull Throwable t) {
                }
            });

            castTempList = new ArrayList<>();
            // A click refills castTempList from castList and binds it to a new adapter. After a
            // 300 ms scale-up from 95%, the detail scroll view is hidden and the cast list is
            // shown; closeCast reverses this. With an empty castList only the animation and the
            // view swap run.
            castText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (castList != null) {
                        if (castList.size() > 0) {

                            if (castTempList != null && castTempList.size() > 0) castTempList.clear();
                            castTempList.addAll(castList);
                            castAdapter = new CastRecyclerAdapter(getActivity().getApplicationContext(), castTempList);
                            castRecycler.setAdapter(castAdapter);
                        }
                    }

                    ScaleAnimation animation = new ScaleAnimation(0.95f, 1, 0.95f, 1,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(300);
                    castText.startAnimation(animation);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            scrollView.setVisibility(View.INVISIBLE);
                            castRecycler.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }
            });
            // Toggles the favourite. Marking first deletes any VideoLog row for parama and then
            // inserts a fresh row with Fav "fav_on", so repeated taps leave one row per title.
            // Unmarking only deletes the row and shows the outline heart.
            heartImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setHeartAnimation(heartImg);

                    if (notFavourite && !favString.contains(parama)) {
                        heartImg.setImageResource(R.drawable.heart_fav_pink);
                        Tl.el("Fav!!!", "inserting !!!!!!!!!");

                        deleteFav(parama);
                        insert(parama,name,posterImg,image,description,cost,price,actor,cpid,trail,"fav_on");
                        notFavourite = false;
                        favString.add(name);
                        Toasty.success(getActivity(),
                                name + "\u1000\u102d\u102f \u1005\u102d\u1010\u1039\u107e\u1000\u102d\u1033\u1000\u1039 \u1005\u102c\u101b\u1004\u1039\u1038\u1010\u103c\u1004\u1039 \u1011\u100a\u1039\u1037\u101e\u100a\u1039",
                                Toast.LENGTH_SHORT).show();

                    } else {

                        Tl.el("Fav!!!", "REmoving !!!!!!!!!");

                        deleteFav(parama);
                        notFavourite = true;
                        if (favString.contains(parama))
                            favString.remove(parama);
                        heartImg.setImageResource(R.drawable.heart_outline);
                        Toasty.success(getActivity(),
                                name + "\u1000\u102d\u102f \u1005\u102d\u1010\u1039\u107e\u1000\u102d\u1033\u1000\u1039 \u1005\u102c\u101b\u1004\u1039\u1038\u1019\u103d \u1015\u101a\u1039\u1016\u103a\u1000\u1039\u101e\u100a\u1039",
                                Toast.LENGTH_SHORT).show();
                    }


                }
            });
            // A missing table is created here.
            // Otherwise a table with 10 or fewer columns gets Actor, Cpid and Trailer added,
            // giving 12 in all.
            if (isTableMissing()) {
                createdb();
                createtable();
            } else {
                if (checkColumn() <= 10) {
                    upgradeTable();
                }
                // Stored favourites are loaded only when VideoLog already existed, because a table
                // created just now is empty.
                getFav();
            }
            // The heart turns pink when any loaded favourite's getName() equals parama, ignoring
            // case.
            for (int i = 0; i < favData.size(); i++) {
                favString.add(favData.get(i).getName());

                if (favData.get(i).getName().equalsIgnoreCase(parama)) {
                    heartImg.setImageResource(R.drawable.heart_fav_pink);
                }
            }

            // The "all episodes" button disables itself with a toast once more than two episode
            // responses have been counted and the list has entries; otherwise it stays enabled.
            btnAllepi.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (epiViewList != null && count > 2 && epiViewList.size() > 0) {
                        btnAllepi.setEnabled(false);
                        Toasty.success(getActivity(),
                                "All Episodes Is Shown",
                                Toast.LENGTH_SHORT).show();
                    } else btnAllepi.setEnabled(true);

                }
            });

            // Videotable holds the download marks written by insertD and is created here on first
            // use.
            if (isDtableMissing()) {
                createdb();
                createDtable();

            }

           // With a trailer URL the trailer starts playing at once; without one an error toast is
           // shown. The enlarge animation runs in both cases.
           trailerLiner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(!TextUtils.isEmpty(trail)) {

                        showTrailer(true);


                    }else Toasty.error(active, "\u1014\u1019\u1030\u1014\u102c\u103b\u1015\u1005\u101b\u102c \u1019\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b", Toast.LENGTH_LONG).show();

                    callEnlarge(trailerLiner);
                }

            });


        }
        // On a rooted device the download tab is hidden, and onBindViewHolder also hides each
        // row's download controls.
        if (pref.isRooted()) {
            dowloadHolder.setVisibility(View.GONE);
        }


       // Starting download handler, which callEpisode replaces. It highlights the download tab and
       // stops the trailer. Once episodes exist, it opens the downloads screen if the title's work
       // status is "start", and otherwise runs the checkToDownload routing.
       dowloadHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    trailerLiner.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                    dowloadHolder.setBackgroundColor(active.getResources().getColor(R.color.tab_select));
                    starHolder.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                    callEnlarge(dowloadHolder);

                    if (youTubePlayerView!=null){
                        youTubePlayerView.release();
                        youTubePlayerView.setVisibility(View.GONE);
                    }

                    if(episodes!=null && episodes.size()>0) {
                        if(pref.getWorkStaus(parama).equalsIgnoreCase("start")){
                            Intent downloadIntent = new Intent(active, MyDownload.class);
                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            active.startActivity(downloadIntent);
                        }else{
                            checkToDownload(pref, getActivity(), getActivity(), episodes, parama, name, cost, cpid, parama);
                        }
                    }


                }

            });

        // Star tab: highlights itself, stops and hides the trailer player, and shows the actor
        // text as HTML with clickable links when actor is not empty.
        starHolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                trailerLiner.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                dowloadHolder.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                starHolder.setBackgroundColor(active.getResources().getColor(R.color.tab_select));
                callEnlarge(starHolder);

                if (youTubePlayerView!=null){
                    youTubePlayerView.release();
                    youTubePlayerView.setVisibility(View.GONE);
                }
                trailerFrame.setVisibility(View.INVISIBLE);

                starTxt.setVisibility(View.VISIBLE);

                if(starTxt!=null){
                    if(!TextUtils.isEmpty(actor)) {
                        starTxt.setMovementMethod(LinkMovementMethod.getInstance());
                        starTxt.setText(Html.fromHtml(actor));
                    }
                }


            }
        });

        //live data
        DataRepo.progressData.observe((LifecycleOwner) active, new Observer<com.obnetro.shwestream.viewmodel.Progress>() {
            // The observer is registered with the host activity as lifecycle owner. It keeps
            // receiving progress while the activity is alive, and each onViewCreated adds another
            // observer.
            @Override
            public void onChanged(@Nullable com.obnetro.shwestream.viewmodel.Progress progress) {
                Tl.el("live!!!", "!!!!Live" + progress.getId() + "  " + progress.getProgress());
                updateProgress(progress);

            }
        });


    }

    /**
     * Refreshes one episode row from a progress event. The row is found through posMap under id +
     * "prtotal": id "c42" with posMap {"c42prtotal": "3"} writes index 3 of both progress lists
     * and notifies row 3 with a payload, so onBindViewHolder only rewrites the progress text.
     * Events for ids that no row has been bound for are ignored.
     */
    public  void updateProgress(com.obnetro.shwestream.viewmodel.Progress progress) {

        String key = progress.getId()+"prtotal";

        boolean bool = true;


        if(posMap.containsKey(key)){

            String temp = posMap.get(key);
            ArrayList<String> mList = new ArrayList<>();
            mList.clear();
            mList.add("MY_PROGRESS");

            Tl.el("Detail Posi!!!!!!", String.valueOf(temp));

            int pos=0;
            // A position string that doesn't parse leaves pos at 0 and bool false: index 0 of the
            // lists is overwritten but no row is notified.
            try {
                pos = Integer.parseInt(temp);
                bool=true;
            }catch (Exception ex){
               bool=false;
            }

            // Positions outside the current list size are skipped, which covers events that arrive
            // before callEpisode has filled the lists.
            if(progressMainList!=null && progressMainList.size()>pos) {
                String per = progress.getPercent();
                mList.add("Pay_Load");

                progressMainList.set(pos,String.valueOf(per));
                textProgress.set(pos,progress.getProgress());

               // A non-empty payload list sends onBindViewHolder into its partial branch, so
               // titles and images are not reloaded.
               if(bool) episodeAdapter.notifyItemChanged(pos,mList);

            }else{
                Tl.el("MainList!!!", String.valueOf(progressMainList));
            }



        }



    }

    LabelTextView labelTextView;
    CardView toolholder;

    /**
     * Session check that posts the phone and IMEI. A successful body equal to "no", ignoring case,
     * logs the user out through doLogOut. An HTTP error shows an error toast and recreates the
     * activity after 3 s; a transport failure only cancels the call and hides the progress dialog.
     */
    public void updateUser() {

        ApiInterface apiInterface = LoginAddressCall.getClient().create(ApiInterface.class);
        String abr = String.valueOf(System.currentTimeMillis());
        loginUpdate = apiInterface.checkSession(new SessionPost("ssuser", "sspwd", pref.getPhone(), pref.getImei()));
        loginUpdate.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<ResponseBody> call, @NonNull retrofit2.Response<ResponseBody> response) {
                ResponseBody responseObject = response.body();
                String stm = response.toString();
                if (response.isSuccessful()) {
                    String stat = response.toString();
                    String res = "";
                    try {
                        // The body is decoded as UTF-8; an IOException leaves res empty, so no
                        // logout happens.
                        res = new String(responseObject.bytes(), "UTF-8");

                        if (res.equalsIgnoreCase("no")) {
                            doLogOut();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else {
                    hidePDialog();
                    Toasty.error(active, "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u1031\u1001\u1010\u1071", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            active.recreate();

                        }
                    }, 3000);
                }

            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<ResponseBody> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });

    }


    AlertDialog exitDialog;

    /**
     * Logs out. The phone number is saved to StateData before preferences are cleared, so it
     * survives the clear, and the local database is deleted. After 2 s the activity finishes and
     * MainActivity starts as a fresh task. The login flag is written inside the delayed runnable,
     * after the clear, so it is kept.
     */
    public void doLogOut() {
        if (exitDialog != null) exitDialog.dismiss();
        StateData.getInstance().setPhoneNum(pref.getPhone());
        pref.prefs.edit().clear().apply();
        active.deleteDatabase("VideoDb");
        Intent mainIntent = new Intent(active, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        StateData.getInstance().setGologin("do");
        StateData.getInstance().setSplash("no");

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (exitDialog != null) exitDialog.dismiss();
                pref.setDologin("do");
                active.finish();
                active.startActivity(mainIntent);
            }
        }, 2000);

    }

    /**
     * Looks up the download address for the first episode's stream path. The response text becomes
     * address and is passed to readCode. realLink is that text with the stream path removed and
     * then trimmed: text "H/path " with origin "/path" leaves "H". Retrofit on Android runs
     * callbacks on the main thread, so realLink is set before readCode's response can be handled.
     */
    public void readAddress(String origin) {
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String abr = String.valueOf(System.currentTimeMillis());
        getAddress = addresInterface.getLink(new AddressPost(origin));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody responseObject = response.body();
                if (response.isSuccessful()) {

                    hidePDialog();
                    String res = "";
                    try {
                        res = new String(responseObject.bytes(), "UTF-8");
                        address = res;
                        readCode(active, parama, address);
                        Tl.el("RealLink!!!!", res);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    realLink = res.replace(origin, "");
                    realLink = realLink.trim();
                    StateData.getInstance().setUrladdress(realLink);
                    pref.setRealLink(realLink);


                } else {

                    // An HTTP error shows an error toast, and the activity is recreated after 3 s.
                    hidePDialog();
                    Toasty.error(active, "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1030 \u1031\u1001\u1010\u1071", Toast.LENGTH_LONG).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            active.recreate();

                        }
                    }, 3000);
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });

    }


    /**
     * DlChooer calls this when showResoAlert(String) opened the chooser with this fragment as
     * listener. The picked resolution is kept in the static dlstring, and the download is built
     * against realLink.
     */
    @Override
    public void onResoClick(String resoString, String epiId) {
        dlstring = resoString;
        Tl.el("DeatilClick!!!!", resoString + "   " + epiId);
        callNewDownload(realLink, dlstring, epiId);

    }

    private static String dlstring;
    /**
     * Builds and starts a single-title download. The work status for code is set to "start" first,
     * which the download handlers check before they offer the chooser again. For example,
     * link_data "x/smil:movie12.smil/y" gives "smil:movie12", then "movie12", then "movie1" once a
     * trailing digit is dropped; with realLink R and reso "720" the URL is R +
     * "/secure/movie1_720.mp4?attachment=true".
     */
    public void callNewDownload(String link, String reso, String code) {

        Tl.el("RealUrl!!!", link);

        pref.setWorkStaus(code, "start");
        String dllink = "";
        videoName = "";

        if (TextUtils.isEmpty(link_data)) dllink = "";
        else dllink += link_data;
        // Without "smil" in the stream path the video name stays "", and the URL ends in
        // "/secure/_" + reso + ".mp4?attachment=true".
        if (dllink.contains("smil")) {
            videoName = dllink.substring(dllink.indexOf("smil:"), dllink.indexOf(".smil"));
        }

        videoName = videoName.replace("smil:", "").trim();
        // \z anchors at the very end of the text, so at most one trailing digit is removed: "ep10"
        // becomes "ep1".
        videoName = videoName.replaceAll("[0-9]\\z", "");
        Tl.el("Video Name", videoName);


        String dlString = "";
        if (TextUtils.isEmpty(link)) dlString = "";
        else dlString += link;

        dlString = dlString.trim();
        Tl.el("Temp LINK", dlString);

        dlString += "/secure/";
        dlString += videoName;
        dlString += "_" + reso;
        dlString += ".mp4?attachment=true";

        Uri uri = Uri.parse(dlString);
        dlink = uri.toString();
        Tl.el("Final Url!!1", dlString);
        // The plain URL is stored for offline lookup, and a Videotable row marks the file with
        // Offline "no" before the transfer starts.
        pref.setOfflineLink(code,dlink);
        //insert to database mark
        insertD(code, videoName, "no");

        try {
            callDownload(uri.toString(), active.getFilesDir().getPath(), videoName, code);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    private static String download_link;
    /**
     * Creates the target file, empty, in app-private storage if it is missing, and saves the file
     * name and link under the episode id. It then appends the current DataRepo.keyData value as
     * "&wmsAuthSign=…" and hands the URL, id and file path to RefreshScheduler. readCode sets that
     * value with postValue, which applies later; before any value exists the suffix reads
     * "&wmsAuthSign=null". The downloads screen opens 250 ms later.
     */
    public void callDownload(String url,String filepath,String filename,String epuid) throws IOException {

        pref.setDfile(epuid,filename);

        Uri uri = Uri.parse(url);
        String uri_string = uri.toString();


        File direct = new File(active.getFilesDir().getPath());
        direct.mkdirs();

        File file = new File(direct.getPath() + File.separator + filename);
        if (!file.exists()) {
            file.createNewFile();
        }

        pref.setDllink(epuid, uri_string.trim());
        String os = "Android " + Build.VERSION.RELEASE;
        String signature = Signature.getSignInstance().generateWmsAuthSign(pref.getPhone(), os, pref.getImei(), videoName);
        String temp_key = DataRepo.keyData.getValue();
        temp_key = "&wmsAuthSign=" + temp_key;
        download_link = uri_string.trim() + temp_key;
        pref.setWorkStaus(epuid,"start");
        RefreshScheduler.requestDownload(download_link, epuid, file.getAbsolutePath());
        Handler txthandler = new Handler();
        txthandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent downloadIntent = new Intent(active, MyDownload.class);
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                downloadIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                active.startActivity(new Intent(active, MyDownload.class));
            }
        }, 250);

    }

    /**
     * Plays the button_enlarge animation on v for 250 ms as tap feedback on the tabs.
     */
    public void callEnlarge(View v){

        Animation rotate = AnimationUtils.loadAnimation(active,R.anim.button_enlarge);
        rotate.setDuration(250);
        v.startAnimation(rotate);
    }


    /**
     * Shows the trailer in an embedded player. It highlights the trailer tab, hides the actor text
     * and takes the video id after the last '=': "…?v=abc123" gives "abc123", and a url with no
     * '=' is used whole. With play true the video loads and starts once the player is ready; with
     * play false it is only cued.
     */
    public void playTube(String url,boolean play){
        starTxt.setVisibility(View.INVISIBLE);

        starHolder.setBackgroundColor(active.getResources().getColor(android.R.color.white));
        dowloadHolder.setBackgroundColor(active.getResources().getColor(android.R.color.white));
        trailerLiner.setBackgroundColor(active.getResources().getColor(R.color.tab_select));

        videoId = url.substring(url.lastIndexOf("=") + 1, url.length());
        videoPlayer=(FrameLayout)  active.findViewById(R.id.trailer_frame);

        // A new player view is made on every call, including from onResume, so the earlier one is
        // released and taken out of the frame and the lifecycle first.
        if (youTubePlayerView != null) {
            youTubePlayerView.release();
            videoPlayer.removeView(youTubePlayerView);
            getLifecycle().removeObserver(youTubePlayerView);
        }
        youTubePlayerView = new YouTubePlayerView(active);

        // The minimum height is 60% of the stored width, rounded up, so 1080 gives 648.
        youTubePlayerView.setMinimumHeight((int)Math.ceil(pref.getWidth()*0.6));
        videoPlayer.addView(youTubePlayerView);
        videoPlayer.setVisibility(View.VISIBLE);

        // As a lifecycle observer the player view follows the fragment's lifecycle; the removal
        // block above detaches it again before the next view is made.
        getLifecycle().addObserver(youTubePlayerView);

        int mDpHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
        int mDpWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer initializedYouTubePlayer) {
                initializedYouTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        if(play) {
                            initializedYouTubePlayer.loadVideo(videoId, 0);
                        }else initializedYouTubePlayer.cueVideo(videoId, 0);

                        // youTubePlayer is set only once the player reports it is ready.
                        youTubePlayer = initializedYouTubePlayer;
                    }

                });
            }
        }, true);

        // Entering full screen moves the player view into a full-screen dialog; leaving moves it
        // back into the trailer frame.
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                initFullscreenDialog();
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {


                closeFullscreenDialog();

            }
        });



    }

    /**
     * Requests the signing key for the video id stored under epuid. It sends the credentials from
     * ApiCall, the phone, "Android" plus the release with no space, and the IMEI. On success the
     * key goes to DataRepo.keyData (posted, so it is applied later) and DataRepo.keysing (set at
     * once), and callCreate then uses it with link. pref is replaced by a new instance for the
     * given context.
     */
    public void readCode(Context active, String epuid, String link) {

        pref = new GetPref(active);
        addresInterface = ServerCall.getClient().create(ApiInterface.class);
        String abr = String.valueOf(System.currentTimeMillis());
        String android = "Android" + Build.VERSION.RELEASE;
        getAddress = addresInterface.callKey(new KeyTest(ApiCall.getAdUser(), ApiCall.getAdPswd(), pref.getPhone(), android, pref.getDlVid(epuid), pref.getImei()));
        getAddress.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                ResponseBody response_go = response.body();
                if (response.isSuccessful()) {
                    hidePDialog();
                    String res = "";
                    try {
                        res = new String(response_go.bytes(), "UTF-8");
                        DataRepo.keyData.postValue(res);
                        DataRepo.keysing = res;
                        callCreate(link, res);
                        Tl.el("Md5Key!!!!", "Key received");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                } else hidePDialog();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });
    }

    /**
     * Asks DownloadCaller for the .m3u8 tracks of the current video. The video name is cut from
     * link_data as in callNewDownload, where "\\d$" drops one trailing digit, and the request URL
     * is link + "?wmsAuthSign=" + key. StateData.trackList is cleared directly, so it must already
     * hold a list; the chooser dialogs read it later. The poster image is also stored in
     * preferences.
     */
    protected void callCreate(String link, String key) {
        pref = new GetPref(active);
        pref.setWimg(posterImg);
        String parama = this.parama;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String myAndroidVersion = Build.VERSION.RELEASE;
        String os = "Android " + Build.VERSION.RELEASE;
        String signature = Signature.getSignInstance().generateWmsAuthSign(pref.getPhone(), os, pref.getImei(), videoName);
        String temp_http = link.trim()+ "?wmsAuthSign=" +signature;
        String temp_key = "?wmsAuthSign=" +key;

        // downloadCaller comes from the application object, so the host's application must be
        // ShweStream.
        downloadCaller= ((ShweStream) active.getApplication()).getDownloadCaller();
        String plist = "";
        videoName = "";
        if (TextUtils.isEmpty(link_data)) plist = "";
        else plist += link_data;
        if (plist.contains("smil")) {
            videoName = plist.substring(plist.indexOf("smil:"), plist.indexOf(".smil"));
        }
        videoName = videoName.replace("smil:", "").trim();
        videoName = videoName.replaceAll("\\d$", "");

        StateData.trackList.clear();
        downloadCaller.callTracks(active,videoName,Uri.parse(link.trim()+temp_key),".m3u8");
    }

    /**
     * Upserts a Videotable row keyed by Name, the primary key. With CONFLICT_REPLACE a second call
     * for the same code replaces Tittle and Offline instead of failing. An SQLiteException ends
     * the transaction without success, so nothing is written.
     */
    public void insertD(String name,String tittle,String offline){
        ContentValues values = new ContentValues();
        values.put("Name",name);
        values.put("Tittle",tittle);
        values.put("Offline",offline);

        createdb();

        db.beginTransaction();
        try{

            db.insertWithOnConflict("Videotable",null,values,SQLiteDatabase.CONFLICT_REPLACE);

            db.setTransactionSuccessful();
        }catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Creates Videotable with Name as primary key. Errors, such as the table already existing, are
     * swallowed and the transaction rolls back.
     */
    public void createDtable(){

        createdb();
        db.beginTransaction();
        try{
            String crt_table="Create table Videotable("+ "  Name TEXT PRIMARY KEY NOT NULL, Tittle TEXT NOT NULL, Offline TEXT NOT NULL)";
            db.execSQL(crt_table);

            db.setTransactionSuccessful();
        }catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }

    }

    /**
     * Looks the table up in sqlite_master; zero matching rows means the table is missing.
     */
    public  boolean isDtableMissing() {
        boolean checktable = true;
        createdb();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='Videotable' ", null);

        int count = cursor.getCount();
        db.close();
        if (count == 0) {
            checktable = true;
        }else checktable=false;
        return checktable;
    }

    /**
     * The dialog is created once and reused on later full-screen entries.
     */
    private void initFullscreenDialog() {

        if (mFullScreenDialog==null) mFullScreenDialog = new Dialog(active, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        openFullscreenDialog();

    }

    private void openFullscreenDialog() {

        ((ViewGroup) youTubePlayerView.getParent()).removeView(youTubePlayerView);
        // The player view is first detached from its current parent, because a view can have only
        // one parent.
        mFullScreenDialog.addContentView(youTubePlayerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mFullScreenDialog.show();
        // In full screen, Back asks the player to leave full screen, which reaches
        // closeFullscreenDialog through the listener. Returning true stops the key from also
        // closing the dialog.
        mFullScreenDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    youTubePlayerView.exitFullScreen();

                    return true;
                } else {

                    return false;
                }
            }
        });
    }

    private void closeFullscreenDialog() {

        ((ViewGroup) youTubePlayerView.getParent()).removeView(youTubePlayerView);
        // Reverses openFullscreenDialog: the player goes back into the trailer frame, and the
        // dialog is dismissed but kept for reuse.
        videoPlayer.addView(youTubePlayerView);
        if(mFullScreenDialog!=null) mFullScreenDialog.dismiss();

    }

    /**
     * Loads the poster image into image_bg, showing an error drawable when the load fails.
     */
    public void showNewUi(){

        ImageView poster = (ImageView) active.findViewById(R.id.image_bg);
        Glide.with(getActivity()).load(posterImg).error(R.drawable.banner_error_small)
                .into(poster);

    }

    /**
     * Plays or cues the trailer in place by passing the trailer URL to playTube.
     */
    public void showTrailer(boolean isPlay) {

        Intent yt = new Intent(active, ShowVideo.class);

        playTube(trail,isPlay);
    }

    /**
     * Asks whether subscription is enabled. On "sub-enabled" it refreshes the user status, through
     * readHe when the stored phone starts with "000" and through authUser otherwise, and stores
     * the register flag "yes". Any other message stores ApiCall.isUser() as the user kind and
     * clears the flag. An HTTP error or empty body only hides the progress dialog.
     */
    public void checkReg(){
        String date_ms=Tool.getInstance().getDateStr();
        checkReg=heInterface.checkRegister(new TestPost(ApiCall.getHeUser(),ApiCall.getVasPsw(),date_ms));
        checkReg.enqueue(new Callback<CanSubscribe>() {
            @Override
            public void onResponse(@NonNull Call<CanSubscribe> call, @NonNull Response<CanSubscribe> response) {
                CanSubscribe checkResposne = response.body();


                if(response.isSuccessful()&&checkResposne!=null){
                    if(checkResposne.getMessage().equalsIgnoreCase("sub-enabled")){
                        if(pref.getPhone().startsWith("000")) readHe();
                        else authUser(new TestUser(user, myString,pref.getPhone(), pref.getImei()));

                        pref.setReister("yes");
                    }else {
                        pref.setShweUser(ApiCall.isUser());
                        pref.setReister("");
                    }


                } else hidePDialog();
            }


            @Override
            public void onFailure(@NonNull retrofit2.Call<CanSubscribe> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }
        });


    }

    /**
     * Loads the episode list for fid, which drives the rest of the screen. The download tab can't
     * be clicked until a non-empty answer arrives. On success it sets the price and download
     * permission from the first episode, installs the play and download handlers, fills the
     * per-episode progress lists and builds the adapter. It then starts readAddress (address → key
     * → tracks) and readSinglePpvinfo (purchase state of the first episode).
     */
    public void callEpisode(String fid) {
        dowloadHolder.setClickable(false);
        // New lists are made here, so a list held by an older adapter is no longer the one
        // updateProgress writes to.
        textProgress=new ArrayList<>();
        textProgress.clear();
        progressMainList=new ArrayList<>();
        progressMainList.clear();
        // The progress dialog is hidden on success, on failure and on an empty list. After an HTTP
        // error only the progress bar is hidden.
        showPDialog();
        final String abr = String.valueOf(System.currentTimeMillis());
        callEpisode= heInterface.callChildList(new ChildModel(ApiCall.getHeUser(),ApiCall.getVasPsw(),fid));
        callEpisode.enqueue(new Callback<List<DetailData>>() {
            @Override
            public void onResponse(@NonNull Call<List<DetailData>> call, @NonNull Response<List<DetailData>> response) {
                episodes = response.body();

                if (response.isSuccessful()) {
                    hidePDialog();

                    playLayout.setClickable(true);

                    if(episodes!=null&&episodes.size()>0){
                        price=episodes.get(0).getPrice().getPPrice();
                        dowloadHolder.setClickable(true);
                        // Downloads are allowed only when the first episode's isDownload is "1";
                        // otherwise the tab is hidden and "0" is stored for the title. The end of
                        // this branch stores the actual flag again.
                        if (!episodes.get(0).getIsDownload().equalsIgnoreCase("1")) {
                            dowloadHolder.setVisibility(View.GONE);
                            pref.setCanDl(parama, "0");
                        }

                        // The handlers are installed through the main looper's queue and replace
                        // the download handler set in onViewCreated.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                //Show button click&play and download & star icon colo changes
                                playLayout.setClickable(true);
                                playLayout.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        playLayout.setCardElevation(20);
                                        ScaleAnimation scaleAnimation = new ScaleAnimation(
                                                1f, 1f, 1f, 0.98f);
                                        scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                                        scaleAnimation.setDuration(100);

                                        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {
                                                // Playback routing starts when the press animation
                                                // starts, not when it ends.
                                                checkToPlay(pref, getActivity(), getActivity(), episodes, parama, name, cost, cpid);

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {

                                                playLayout.setCardElevation(8);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                        playLayout.startAnimation(scaleAnimation);

                                    }
                                });

                                dowloadHolder.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        trailerLiner.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                                        dowloadHolder.setBackgroundColor(active.getResources().getColor(R.color.tab_select));
                                        starHolder.setBackgroundColor(active.getResources().getColor(android.R.color.white));
                                        callEnlarge(dowloadHolder);

                                        if (youTubePlayerView!=null){
                                            youTubePlayerView.release();
                                            youTubePlayerView.setVisibility(View.GONE);
                                        }

                                        // The downloads screen opens only when the first episode's
                                        // work status is "start". The chooser routing runs only
                                        // when neither the title's status nor the episode's is
                                        // "start". If the title is at "start" and the episode is
                                        // not, the tap only highlights the tab.
                                        if(pref.getWorkStaus(parama).equalsIgnoreCase("start")){
                                            Intent downloadIntent = new Intent(active, MyDownload.class);
                                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                                            if(pref.getWorkStaus(episodes.get(0).getChildId())
                                                    .equalsIgnoreCase("start")) {
                                                active.startActivity(downloadIntent);
                                            }
                                        }else{
                                            if(pref.getWorkStaus(episodes.get(0).getChildId())
                                                    .equalsIgnoreCase("start")) {
                                                Intent downloadIntent = new Intent(active, MyDownload.class);
                                                downloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                active.startActivity(downloadIntent);
                                            }else{
                                                checkToDownload(pref, getActivity(), getActivity(), episodes, parama, name, cost, cpid, parama);
                                            }

                                        }


                                    }

                                });



                            }
                        });

                        showPb();
                        firstLoad = false;
                        // A single entry is treated as a film: the spinner and list are hidden and
                        // the top download tab stays. With more entries the top download tab is
                        // hidden, and each row offers its own download.
                        if (episodes.size() <= 1) {
                            spinLayout.setVisibility(View.INVISIBLE);
                            epsodeList.setVisibility(View.INVISIBLE);
                        } else dowloadHolder.setVisibility(View.GONE);



                        progressMainList.clear();


                        // Builds both lists in episode order. A stored total of "1" is shown as
                        // "0", so totals ["1","45","100"] give ["0","45","100"]; texts start
                        // empty. The adapter is created after the last episode has been added.
                        for(int i=0;i<episodes.size();i++){

                            String per  = pref.getDlTotal(episodes.get(i).getChildId());
                            progressMainList.add(per.equalsIgnoreCase("1")?"0":per);
                            textProgress.add("");

                            if(i==episodes.size()-1){
                                DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
                                    @Override
                                    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                                        return true;
                                    }
                                };

                                episodeAdapter = new DetailRecyclerAdapter(pref, getActivity(), getActivity(), episodes, parama, name, cost, cpid, progressMainList,textProgress);
                                epsodeList.setItemAnimator(itemAnimator);
                                epsodeList.setAdapter(episodeAdapter);
                                episodeAdapter.notifyDataSetChanged();

                            }
                        }
                        // The first episode's stream is both the source of video names and the
                        // lookup key for the download address.
                        link_data=episodes.get(0).getStream();
                        readAddress(episodes.get(0).getStream());


                        if(epsodeList.isShown())hidePb();

                        count++;
                        StateData.getInstance().setEpsodeList(episodes);


                        // Purchase state is checked for the first episode only.
                        readSinglePpvinfo(episodes.get(0).getVid(),episodes.get(0).getChildId());


                        pref.setCanDl(parama,episodes.get(0).getIsDownload());

                    } else {
                        hidePb();
                        hidePDialog();

                    }

                } else {
                    hidePb();

                }
            }


            @Override
            public void onFailure(@NonNull Call<List<DetailData>> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePb();
                hidePDialog();
            }
        });
    }
    /**
     * Shows the shared indeterminate progress dialog.
     */
    public void showPDialog() {

        progressDialog.setIndeterminate(true);

        progressDialog.setMessage("\u1010\u1004\u1039\u1031\u1015\u1038\u1031\u1014\u101e\u100a\u1039");
        progressDialog.show();
    }

    /**
     * Dismisses the shared progress dialog; a dialog that isn't showing is unaffected.
     */
    public void hidePDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Adapter for the episode list. As an inner class it shares the fragment's state: constructing
     * it replaces posMap, showMap and canShow, its progress lists are the fragment's own, and it
     * uses realLink, parama, posterImg, insertD and the fragment's dialogs. Chooser picks reach
     * its own onResoClick, which downloads the episode whose stream was last stored in steamTemp.
     */
    public class DetailRecyclerAdapter extends RecyclerView.Adapter<DetailRecyclerAdapter.ViewHolder> implements DlChooer.ResoListener {
        Activity act;
        Context vcontext;
        ArrayList<String> epi_Date, epi_Title, epi_Describe;
        GetPref pref;
        String t_name, permalink_data, user_check, vcost, vid, cpid;
        List<DetailData> episodes;
        String item_index,prefName;
        int row_index;
         AlertDialog videoDialog;
        /**
         * Positions of highlighted rows: seeded from the stored last-played index during binding
         * and reset to the tapped row on a play tap.
         */
        private final ArrayList<Integer> selected = new ArrayList<>();
        ArrayList<String> progessList = new ArrayList<>();
        int selectedPos;
        Handler handler;
        ImageView dview;
        /**
         * Position of the last tapped row, -1 until a tap.
         */
        int dposition=-1;
        String steamTemp;
        String videoName;
        ArrayList<String> progressText=new ArrayList<>();
        ArrayList<ArrayList<String>> resolutinList;


        /**
         * item_index is the stored index, as text, of the last played episode of this title and is
         * used to highlight that row.
         */
        public DetailRecyclerAdapter(GetPref pref, Activity act, Context vcontx,
                               List<DetailData> episodes, String permalink_data,
                               String t_name, String vcost, String cpid, ArrayList<String> percentList,ArrayList<String> textList) {
            this.vcontext = vcontx;
            this.act = act;
            this.pref = pref;
            this.permalink_data = permalink_data;
            this.t_name = t_name;
            this.vcost = vcost;
            this.episodes = episodes;
            this.item_index = pref.getEpi(permalink_data);
            this.prefName = pref.getWtittle();
            this.cpid=cpid;
            // percentList and textList are kept by reference, so writes made by the fragment show
            // up here.
            this.progessList=percentList;
            this.handler= new Handler();
            posMap=new HashMap<>();
            showMap=new HashMap<>();
            showMap.clear();
            posMap.clear();
            canShow=new HashMap<>();

            canShow.clear();
            dposition=-1;
            progressText=textList;
        }

        /**
         * steamTemp is the stream of the episode last passed to checkEpiDownload, so this
         * downloads that episode with realLink as host.
         */
        @Override
        public void onResoClick(String resoString, String epiId) {
            Tl.el("Resolog", epiId + " \n" + realLink + " " + resoString);
            callNewDownload(epiId, realLink, steamTemp, resoString);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.epi_content, parent, false);
            return new ViewHolder(view);
        }




        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // All binding happens in this payload overload; the index comes from the holder's
            // adapter position.
            final int index = holder.getAdapterPosition();
            if (pref == null) {
                pref = new GetPref(vcontext);
                item_index = pref.getEpi(permalink_data);
                prefName = pref.getWtittle();
            }
            if(pref.isRooted()){
                holder.dlLayout.setVisibility(View.GONE);
                holder.dlEpisode.setVisibility(View.GONE);
                holder.dlText.setVisibility(View.GONE);
            }



            // Records this row's position for progress events, and resets canShow to "no" on every
            // bind.
            final String uid=episodes.get(index).getChildId();

            posMap.put(uid+"prtotal" ,String.valueOf(index));
            showMap.put(uid+"ppv" ,String.valueOf(index));
            canShow.put(uid+"ppv" ,"no");



            // hasFile is true once a file name has been stored for this episode, i.e. anything other
            // than "blank".
            boolean hasFile = !pref.getDfile(uid).equalsIgnoreCase("blank");

            selectedPos = -1; // default is none

            // selectedPos is -1 here, so the selected state is cleared on every bind.
            holder.itemView.setSelected(selectedPos==index);


            // A row is pink when its position is in selected, which starts with the stored
            // last-played index and later holds the last tapped row; every other row gets the
            // normal background.
            if (item_index.equalsIgnoreCase(String.valueOf(index))) {
                selected.add(Integer.parseInt(item_index));
                holder.cardView.setBackgroundColor(vcontext.getResources().getColor(R.color.pink_select));
            }
            if (!selected.contains(index)) {
                holder.cardView.setBackgroundColor(vcontext.getResources().getColor(R.color.drawer_bg));
            } else {
                holder.cardView.setBackgroundColor(vcontext.getResources().getColor(R.color.pink_select));
            }
            // Payload bind from updateProgress: only the progress text changes.
            if(payloads!=null&&payloads.size()>0){
                Tl.el("PayLo!!!!",progressMainList.get(index));
                holder.dlText.setText(progressText.get(index));
            }else {

                //set episode title, description
                holder.vname.setMovementMethod(LinkMovementMethod.getInstance());
                // Full bind: title and description as HTML with clickable links, the stored
                // percentage, the episode poster and the download icon.
                holder.vname.setText(Html.fromHtml(episodes.get(index).getTitle()));
                holder.episoedes.setMovementMethod(LinkMovementMethod.getInstance());
                holder.episoedes.setText(Html.fromHtml(episodes.get(index).getDescription()));

                // A stored percentage is shown only when it doesn't start with "0" and a file name
                // is stored, so "45" shows "45%" and "0" leaves the text as it was.
                if(!progessList.get(index).startsWith("0")&&hasFile){
                    holder.dlText.setText(progessList.get(index)+"%");
                }

                //use glide to load image
                Glide.with(vcontext).load(episodes.get(index).getEpisodePoster())
                        .error(R.drawable.episode_404).into(holder.vImage);
                Glide.with(vcontext).load(R.drawable.down_pink).into(holder.dlEpisode);

                Tl.el("PayLo!!!!","normal");
                // A finished download, stored total "100", always shows "100%".
                if(pref.getDlTotal(episodes.get(index).getChildId()).equalsIgnoreCase("100")){
                    holder.dlText.setText("100%");
                }


            }

            // Download tap. Empty progress text means no download has started in this view: the
            // row shows "0%", switches the icon, runs checkEpiDownload and starts the pulse.
            // Otherwise, if a file name is stored and the stored percentage is above 0, the
            // downloads screen opens; if not, the download flow runs again and the pulse starts
            // 300 ms later.
            holder.dlLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    row_index=index;
                    dview=holder.dlEpisode;
                    dposition=index;

                    if(canShow==null)canShow=new HashMap<>();

                    canShow.put(uid+"ppv" ,"show");

                    if(TextUtils.isEmpty(holder.dlText.getText().toString())){
                        holder.dlText.setText("0%");
                        Glide.with(vcontext).load(R.drawable.down_free).into(holder.dlEpisode);
                        checkEpiDownload(DetailRecyclerAdapter.this,index, pref, act, vcontext, episodes, permalink_data, t_name, vcost,cpid
                                , episodes.get(index).getChildId(),parama);
                        startAnimDl(holder.dlEpisode);

                    }else{
                            String temp_txt=holder.dlText.getText().toString();
                            int temp_per=0;
                            if(!TextUtils.isEmpty(temp_txt))
                            {
                                if(temp_txt.contains("%")){
                                    try {
                                        temp_per=Integer.parseInt(holder.dlText.getText().toString().replace("%","").trim());

                                    }catch (Exception ex){

                                    }

                                }

                            }

                        // Integer.parseInt needs the stored percentage to be numeric text; the
                        // values come from getDlTotal or from progress events.
                        if(!pref.getDfile(uid).equalsIgnoreCase("blank")&&
                                Integer.parseInt(progressMainList.get(index))>0){
                            Intent downloadIntent = new Intent(vcontext, MyDownload.class);
                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            downloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            vcontext.startActivity(downloadIntent);
                        }else {

                            Glide.with(vcontext).load(R.drawable.down_free).into(holder.dlEpisode);
                            checkEpiDownload(DetailRecyclerAdapter.this,index, pref, act, vcontext, episodes, permalink_data, t_name, vcost,cpid
                                    , episodes.get(index).getChildId(),parama);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startAnimDl(holder.dlEpisode);

                                }
                            },300);




                        }

                    }


                }
            });
            //play episode when episode image click
            holder.playFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    row_index = index;
                    dposition=index;
                    final String uid=episodes.get(index).getChildId();
                    // isPayPerView "1" means "pay"; any other value counts as "free".
                    String finalCost = episodes.get(index).getIsPayPerView().equalsIgnoreCase("1") ? "pay" : "free";
                    vcost = finalCost;
                    pref = new GetPref(act);
                    user_check = pref.getShweUser();
                    //save prefernce to knonw lastest selected epi and permalink
                    pref.setWepi(episodes.get(index).getTitle());
                    pref.setWperama(permalink_data);
                    pref.setEpi(permalink_data, String.valueOf(index));
                    pref.setWtitle(t_name);
                    pref.setDepi(permalink_data + String.valueOf(index), t_name);
                    pref.setVideoId(episodes.get(index).getVid());
                    pref.setDtitle(permalink_data + String.valueOf(index), episodes.get(index).getTitle());
                    pref.setDEpiImg(permalink_data + String.valueOf(index), episodes.get(index).getEpisodePoster());

                    pref.setWperama(uid);
                    pref.setEpi(uid,String.valueOf(index));
                    pref.setWtitle(t_name);
                    pref.setDepi(uid,t_name);
                    pref.setVideoId(episodes.get(index).getVid());
                    pref.setDtitle(uid, episodes.get(index).getTitle());
                    pref.setDEpiImg(uid, episodes.get(index).getEpisodePoster());
                    pref.setDposter(uid,posterImg);
                    pref.setDdetail(uid,episodes.get(index).getDescription());
                    pref.setDlVid(uid,episodes.get(index).getVid());

                    holder.cardView.setBackgroundColor(vcontext.getResources().getColor(R.color.pink_select));

                    // selected keeps a single entry; the previous row is notified so it loses its
                    // highlight.
                    if (selected.isEmpty()) {
                        selected.add(index);



                    } else {
                        int prev = selected.get(0);
                        selected.clear();
                        selected.add(index);
                        notifyItemChanged(prev);
                    }


                    if (user_check.equalsIgnoreCase("test_user")) {
                        Intent intent = new Intent(vcontext, MainActivity.class);
                        intent.putExtra("describtion", episodes.get(index).getDescription());
                        intent.putExtra("epiDate", "");
                        intent.putExtra("cast_link", permalink_data);
                        intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                        intent.putExtra("p", String.valueOf(index));
                        intent.putExtra("link", episodes.get(index).getStream());
                        intent.putExtra("cost", finalCost);
                        intent.putExtra("title_string", episodes.get(index).getTitle());
                        intent.putExtra("tube", episodes.get(index).getTubelink());
                        intent.putExtra("srt", episodes.get(index).getSrtlink());
                        intent.putExtra("chid",episodes.get(index).getChildId());
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        vcontext.startActivity(intent);
                    } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()) && vcost.equalsIgnoreCase("pay")&&pref.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("yes")) {
                        Intent intent = new Intent(vcontext, ShowVideo.class);
                        intent.putExtra("link", episodes.get(index).getStream());
                        intent.putExtra("describtion", episodes.get(index).getDescription());
                        intent.putExtra("epiDate", "");
                        intent.putExtra("cast_link", permalink_data);
                        intent.putExtra("vthumb", episodes.get(index).getHomePosterImg());
                        intent.putExtra("p", String.valueOf(index));
                        intent.putExtra("cost", finalCost);
                        intent.putExtra("tube", episodes.get(index).getTubelink());
                        intent.putExtra("title_string", episodes.get(index).getTitle());
                        intent.putExtra("srt", episodes.get(index).getSrtlink());
                        intent.putExtra("chid",episodes.get(index).getChildId());
                        intent.putExtra("size",episodes.get(index).getSizemap());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        vcontext.startActivity(intent);
                    } else if (pref.getShweUser().equalsIgnoreCase("p") || pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                        Intent intent = new Intent(vcontext, Subscribe.class);
                        intent.putExtra("title_string", episodes.get(index).getTitle());
                        intent.putExtra("link", episodes.get(index).getStream());
                        intent.putExtra("describtion", episodes.get(index).getDescription());
                        intent.putExtra("epiDate", "");
                        intent.putExtra("cast_link", permalink_data);
                        intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                        intent.putExtra("p", String.valueOf(index));
                        intent.putExtra("cost", finalCost);
                        intent.putExtra("tube", episodes.get(index).getTubelink());
                        intent.putExtra("srt", episodes.get(index).getSrtlink());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        showSubAlert(intent,permalink_data);
                    } else if (user_check.equalsIgnoreCase(ApiCall.isUser()) && vcost.equalsIgnoreCase("pay")) {
                        final Intent intent = new Intent(vcontext, ShowVideo.class);
                        intent.putExtra("link", episodes.get(index).getStream());
                        intent.putExtra("describtion", episodes.get(index).getDescription());
                        intent.putExtra("epiDate", "");
                        intent.putExtra("cast_link", permalink_data);
                        intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                        intent.putExtra("p", String.valueOf(index));
                        intent.putExtra("cost", finalCost);
                        intent.putExtra("tube", episodes.get(index).getTubelink());
                        intent.putExtra("title_string", episodes.get(index).getTitle());
                        intent.putExtra("srt", episodes.get(index).getSrtlink());
                        intent.putExtra("chid",episodes.get(index).getChildId());
                        intent.putExtra("size",episodes.get(index).getSizemap());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        if(pref.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("no")){
                            String valid_day = episodes.get(index).getValidityDay();
                            pref.setPpvValid(episodes.get(index).getChildId(),valid_day);
                            pref.setPpvValid(parama,valid_day);
                            // The validity days are stored under the episode id and the title id
                            // before the purchase check; the lambda forwards chooser picks to this
                            // adapter's onResoClick.
                            readPpvinfo(episodes.get(index).getVid(),intent,episodes.get(index).getChildId(),episodes.get(index).getPrice(),cpid,episodes.get(index).getValidityDay(),"Episode "+String.valueOf(index+1),(homeString, epuid) -> onResoClick(homeString,epuid),episodes.get(index).getSizemap());
                        }
                        else if(pref.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("yes")){
                            vcontext.startActivity(intent);
                        }




                    } else if (user_check.equalsIgnoreCase(ApiCall.isUser()) && vcost.equalsIgnoreCase("free")) {
                        final Intent intent = new Intent(vcontext, ShowVideo.class);
                        intent.putExtra("link", episodes.get(index).getStream());
                        intent.putExtra("describtion", episodes.get(index).getDescription());
                        intent.putExtra("epiDate", "");
                        intent.putExtra("cast_link", permalink_data);
                        intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                        intent.putExtra("p", String.valueOf(index));
                        intent.putExtra("cost", finalCost);
                        intent.putExtra("tube", episodes.get(index).getTubelink());
                        intent.putExtra("title_string", episodes.get(index).getTitle());
                        intent.putExtra("srt", episodes.get(index).getSrtlink());
                        intent.putExtra("chid",episodes.get(index).getChildId());
                        intent.putExtra("size",episodes.get(index).getSizemap());
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        vcontext.startActivity(intent);





                    } else if (act != null) act.recreate();
                }
            });

            if(canShow!=null && canShow.get(uid+"ppv").equalsIgnoreCase("show")){
                Tl.el("Can!!!!","Show Show Show @@@Show !!!!!!");
                showResoAlert(episodes.get(dposition).getStream(),this, realLink,episodes.get(dposition).getChildId(),episodes.get(dposition).getSizemap());
                canShow.put(uid+"ppv" ,"no");
            }else Tl.el("Can!!!!","NO|T Show!!!!!!!!!!!!!!!!!!!!!!");



        }


        /**
         * Builds the episode's download URL in the same way as the fragment's callNewDownload, but
         * from the given stream path. code is the episode id, link the host and datalink the
         * stream: host R, stream "a/smil:ep34.smil" and reso "480" give R +
         * "/secure/ep3_480.mp4?attachment=true". The work status is set to "start" and a
         * Videotable row with Offline "no" is written before the transfer is queued.
         */
        public void callNewDownload(String code, String link,
                                    String datalink, String reso) {
            pref.setWorkStaus(code,"start");
            String temp = "";
            videoName = "";
            if (TextUtils.isEmpty(datalink)) temp = "";
            else temp += datalink;
            if (temp.contains("smil")) {
                videoName = datalink.substring(datalink.indexOf("smil:"), datalink.indexOf(".smil"));
            }
            videoName = videoName.replace("smil:", "").trim();
            videoName = videoName.replaceAll("[0-9]\\z", "");

            String dlString = "";
            if (TextUtils.isEmpty(link)) dlString = "";
            else dlString += link;

            dlString = dlString.trim();
            dlString += "/secure/";
            dlString += videoName;
            dlString += "_" + reso;
            dlString += ".mp4?attachment=true";

            Uri uri = Uri.parse(dlString);
            String dlString_final = uri.toString();
            pref.setOfflineLink(code,dlString_final);
            insertD(code,videoName,"no");
            try {
                callEpiDownload(code,dlString_final,act.getFilesDir().getPath(),videoName);
            } catch (IOException e) {
                e.printStackTrace();
            }


        }
        /**
         * Works like the fragment's callDownload but doesn't open the downloads screen. It creates
         * the empty target file, stores the name and link under code, appends the current
         * DataRepo.keyData value as "&wmsAuthSign=…" and queues the transfer through
         * RefreshScheduler.
         */
        public void callEpiDownload(String code,String url,String filepath,String filename) throws IOException {

            pref.setDfile(code,filename);

            Uri uri = Uri.parse(url);
            String uri_string = uri.toString();


            File direct = new File(act.getFilesDir().getPath());
            direct.mkdirs();

            File file = new File(direct.getPath() + File.separator + filename);
            if (!file.exists()) {
                file.createNewFile();
            }

            pref.setDllink(code, uri_string.trim());
            String os = "Android " + Build.VERSION.RELEASE;
            String signature = Signature.getSignInstance().generateWmsAuthSign(pref.getPhone(), os, pref.getImei(), videoName);
            String temp_key = DataRepo.keyData.getValue();
            temp_key = "&wmsAuthSign=" + temp_key;
            download_link = uri_string.trim() + temp_key;
            pref.setWorkStaus(code,"start");
            RefreshScheduler.requestDownload(download_link, code, file.getAbsolutePath());

        }

        @Override
        public int getItemCount() {
            // The row count follows the episode list given to the constructor.
            return episodes.size();
        }

        /**
         * RecyclerView calls the payload overload above, where all binding happens; this required
         * overload is left empty.
         */
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        }



        /**
         * Pulses the icon by scaling its height between 100% and 90% around its centre, 500 ms per
         * cycle, with no repeat limit, so it runs until the view's animation is replaced or
         * cleared.
         */
        public void startAnimDl(ImageView v){
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1f, 1, 1f,0.9f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

            scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());


            scaleAnimation.setDuration(500);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            scaleAnimation.setRepeatMode(Animation.INFINITE);
            v.startAnimation(scaleAnimation);
            scaleAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        }


        /**
         * Holds the row's views; the play frame and download area are made clickable so that their
         * listeners receive taps.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public final View mView;
            public final TextView vname, episoedes,progressText,dlText;
            public final ImageView vImage,dlEpisode;
            public final RelativeLayout epiHolder;
            public final CardView cardView;
            public final FrameLayout playFrame;
            public final LinearLayout dlLayout;


            public ViewHolder(View view) {
                super(view);
                mView = view;
                vname = (TextView) view.findViewById(R.id.epi_title);
                vImage = (ImageView) view.findViewById(R.id.epi_thumb);
                episoedes = (TextView) view.findViewById(R.id.epi_desc);
                epiHolder = (RelativeLayout) view.findViewById(R.id.epi_container);
                cardView = (CardView) mView.findViewById(R.id.epi_card);
                dlEpisode=(ImageView)mView.findViewById(R.id.dlepisode);
                dlText=(TextView)mView.findViewById(R.id.dlText);
                progressText=(TextView)mView.findViewById(R.id.epiProgress);
                playFrame=(FrameLayout)mView.findViewById(R.id.epiframe) ;
                dlLayout=(LinearLayout)mView.findViewById(R.id.dl_layout) ;
                playFrame.setClickable(true);
                dlLayout.setClickable(true);
            }

            @Override
            public String toString() {
                return super.toString() + " " +
                        vname.getText();
            }
        }

        /**
         * Download routing for one episode, parallel to the play routing. It stores the episode's
         * details under vId and keeps its stream in steamTemp for onResoClick. It then routes:
         * "test_user" → MainActivity; subscriber with a bought paid episode → resolution chooser
         * with this adapter as listener; "p" or pending → subscription prompt; subscriber with an
         * unbought paid episode → readPpvinfo with no intent, which opens the chooser if the
         * purchase is still valid; free episode → chooser; anything else recreates the activity.
         */
        public void checkEpiDownload(DlChooer.ResoListener listener, int index, GetPref pref, Activity act, Context vcontext, List<DetailData> episodes,
                                     String permalink_data, String t_name, String vcost, String cpid, String vId, String pUid) {
            this.pref = pref;
            vid=vId;
            String temp_epi = pref.getEpi(vId);
            String serName=pref.getWtittle();

            this.cpid = cpid;
            steamTemp=episodes.get(index).getStream();
            String finalCost = episodes.get(index).getIsPayPerView().equalsIgnoreCase("1")?"pay":"free";
            GetPref pre = new GetPref(act);
            String check_user = pre.getShweUser();
            pre.setWepi(episodes.get(index).getTitle());
            pre.setWperama(vId);
            pre.setEpi(vId, String.valueOf(index));
            pre.setWtitle(t_name);
            pre.setDepi(vId, t_name);
            pre.setVideoId(episodes.get(index).getVid());
            pre.setDtitle(vId, episodes.get(index).getTitle());
            pre.setDEpiImg(vId, episodes.get(index).getEpisodePoster());
            pre.setDposter(vId,posterImg);
            pre.setDdetail(vId,episodes.get(index).getDescription());
            pre.setDlVid(vId,episodes.get(index).getVid());

            if (check_user.equalsIgnoreCase("test_user")) {
                Intent intent = new Intent(vcontext, MainActivity.class);
                intent.putExtra("describtion", episodes.get(index).getDescription());
                intent.putExtra("epiDate", "");
                intent.putExtra("cast_link", vId);
                intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                intent.putExtra("p", String.valueOf(index));
                intent.putExtra("link", episodes.get(index).getStream());
                intent.putExtra("cost", finalCost);
                intent.putExtra("title_string", episodes.get(index).getTitle());
                intent.putExtra("tube", episodes.get(index).getTubelink());
                intent.putExtra("srt", episodes.get(index).getSrtlink());
                intent.putExtra("chid",episodes.get(index).getChildId());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // This is the fragment's startActivity, so the fragment must still be attached.
                startActivity(intent);
            } else if (pre.getShweUser().equalsIgnoreCase(ApiCall.isUser())&&finalCost.equalsIgnoreCase("pay")&&pre.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("yes")) {
                Intent intent = new Intent(vcontext, ShowVideo.class);
                intent.putExtra("link", episodes.get(index).getStream());
                intent.putExtra("describtion", episodes.get(index).getDescription());
                intent.putExtra("epiDate", "");
                intent.putExtra("cast_link", vId);
                intent.putExtra("vthumb", episodes.get(index).getHomePosterImg());
                intent.putExtra("p", String.valueOf(index));
                intent.putExtra("cost", finalCost);
                intent.putExtra("tube", episodes.get(index).getTubelink());
                intent.putExtra("title_string", episodes.get(index).getTitle());
                intent.putExtra("srt", episodes.get(index).getSrtlink());
                intent.putExtra("chid",episodes.get(index).getChildId());
                intent.putExtra("size",episodes.get(index).getSizemap());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showResoAlert(episodes.get(index).getStream(),this, realLink,episodes.get(index).getChildId(),episodes.get(index).getSizemap());
            } else if (pre.getShweUser().equalsIgnoreCase("p") || pre.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                Intent intent = new Intent(vcontext, MainActivity.class);
                intent.putExtra("title_string", episodes.get(index).getTitle());
                intent.putExtra("link", episodes.get(index).getStream());
                intent.putExtra("describtion", episodes.get(index).getDescription());
                intent.putExtra("epiDate", "");
                intent.putExtra("cast_link", vId);
                intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                intent.putExtra("p", String.valueOf(index));
                intent.putExtra("cost", finalCost);
                intent.putExtra("tube", episodes.get(index).getTubelink());
                intent.putExtra("srt", episodes.get(index).getSrtlink());
                intent.putExtra("chid",episodes.get(index).getChildId());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showSubAlert(null,episodes.get(index).getChildId());
            } else if (check_user.equalsIgnoreCase(ApiCall.isUser())&&finalCost.equalsIgnoreCase("pay")) {
                Intent intent = new Intent(vcontext, ShowVideo.class);
                intent.putExtra("link", episodes.get(index).getStream());
                intent.putExtra("describtion", episodes.get(index).getDescription());
                intent.putExtra("epiDate", "");
                intent.putExtra("cast_link", vId);
                intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                intent.putExtra("p", String.valueOf(index));
                intent.putExtra("cost", finalCost);
                intent.putExtra("tube", episodes.get(index).getTubelink());
                intent.putExtra("title_string", episodes.get(index).getTitle());
                intent.putExtra("srt", episodes.get(index).getSrtlink());
                intent.putExtra("chid",episodes.get(index).getChildId());
                intent.putExtra("size",episodes.get(index).getSizemap());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                if(pre.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("no")){
                    String valid_day = episodes.get(index).getValidityDay();
                    pre.setPpvValid(episodes.get(index).getChildId(),valid_day);
                    pre.setPpvValid(parama,valid_day);
                    readPpvinfo(episodes.get(index).getVid(),null,episodes.get(index).getChildId(),episodes.get(index).getPrice(),cpid,episodes.get(index).getValidityDay(),"Episode "+String.valueOf(index+1),this::onResoClick,episodes.get(index).getSizemap());
                }
                else if(pre.getPpv(episodes.get(index).getChildId()).equalsIgnoreCase("yes")){

                    showResoAlert(episodes.get(index).getStream(),listener, realLink,episodes.get(index).getChildId(),episodes.get(index).getSizemap());
                }


            } else if (check_user.equalsIgnoreCase(ApiCall.isUser())&&finalCost.equalsIgnoreCase("free")) {
                Intent intent = new Intent(vcontext, ShowVideo.class);
                intent.putExtra("link", episodes.get(index).getStream());
                intent.putExtra("describtion", episodes.get(index).getDescription());
                intent.putExtra("epiDate", "");
                intent.putExtra("cast_link", vId);
                intent.putExtra("vthumb", episodes.get(index).getEpisodePoster());
                intent.putExtra("p", String.valueOf(index));
                intent.putExtra("cost", finalCost);
                intent.putExtra("tube", episodes.get(index).getTubelink());
                intent.putExtra("title_string", episodes.get(index).getTitle());
                intent.putExtra("srt", episodes.get(index).getSrtlink());
                intent.putExtra("chid",episodes.get(index).getChildId());
                intent.putExtra("size",episodes.get(index).getSizemap());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                showResoAlert(episodes.get(index).getStream(),listener, realLink,episodes.get(index).getChildId(),episodes.get(index).getSizemap());
            } else if (act != null) act.recreate();
        }

        /**
         * Opens the resolution chooser for one episode, with sizes from GetSizeMap for that
         * episode's size map. The dialog can't be cancelled and its one button only dismisses it.
         * As in the fragment's version, a null or empty track list delays building the adapter by
         * 500 ms. When tracks are present, the adapter uses this adapter as listener instead of
         * the one passed in.
         */
        public void showResoAlert(String datalink,DlChooer.ResoListener listener,String linkAdd,String uid,String sizeMap){

            Tl.el("recycler!!!!","Recycyer Click");
            ArrayList myList = GetSizeMap.getInstance().sizeMap(sizeMap);
            View view = LayoutInflater.from(vcontext).inflate(R.layout.download_chooser, null);
            final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(vcontext,
                    android.R.style.Theme_DeviceDefault_Light_Dialog);
            builder.setView(view);
            RecyclerView resoRecycler = (RecyclerView) view.findViewById(R.id.reso_check_recycler);
            resoRecycler.setHasFixedSize(true);
            resoRecycler.setNestedScrollingEnabled(false);
            resoRecycler.setLayoutManager(new LinearLayoutManager(vcontext));
            builder.setCancelable(false)


                    .setPositiveButton("\u1011\u103c\u1000\u1039\u1019\u100a\u1039",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            });


            // A new dialog is built on each call, so isShowing is false and the dialog is simply
            // shown.
            android.app.AlertDialog qualityalertDialog = builder.create();
            if (qualityalertDialog.isShowing()) {
                qualityalertDialog.dismiss();
                qualityalertDialog.show();
            } else qualityalertDialog.show();

            if (StateData.trackList==null){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        DlChooer adapter = new DlChooer(vcontext, StateData.trackList, listener, qualityalertDialog,datalink,linkAdd,uid,myList);
                        resoRecycler.setAdapter(adapter);
                    }
                },500);
            }else if(StateData.trackList!=null&&StateData.trackList.size()<1){
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < StateData.trackList.size(); i++) {
                            Format list = StateData.trackList.get(i);
                        }
                        DlChooer adapter = new DlChooer(act, StateData.trackList, listener, qualityalertDialog,datalink,linkAdd,uid,myList);
                        resoRecycler.setAdapter(adapter);
                    }
                },500);
            }  else{

                DlChooer adapter = new DlChooer(act, StateData.trackList, this, qualityalertDialog,datalink,linkAdd,uid,myList);
                resoRecycler.setAdapter(adapter);

            }
        }




        /**
         * Subscription prompt: passes the inflated recharge layout, intent, episode id and title
         * name to AuthCaller and calls showRecharge.
         */
        public void showSubAlert(Intent intent,String epuid) {
            View view = LayoutInflater.from(act).inflate(R.layout.recharge_dialog, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(act).setView(view);
            AuthCaller call = new AuthCaller(act, view, intent, epuid, t_name);
            call.showRecharge();


        }
        /**
         * Purchase prompt: AuthCaller receives the price, intent and detail text, and
         * callCreate(cpid) starts it.
         */
        public void showOtpAlert(Intent intent ,String epuid,DetailData.Price p,String cpid,String valid,String details){
            View view= LayoutInflater.from(act).inflate(R.layout.recharge_dialog,null);
            final AlertDialog.Builder builder=new AlertDialog.Builder(act).setView(view);
            AuthCaller call=new AuthCaller(act,view,intent,epuid,t_name,p,details);
            call.callCreate(cpid);
        }



        /**
         * Shows a dialog, which can't be cancelled, built from dialog_phone with fixed text, and
         * keeps it in videoDialog.
         */
        public void showConfirm() {

            View view = LayoutInflater.from(vcontext).inflate(R.layout.dialog_phone, null);
            final AlertDialog.Builder builder = new AlertDialog.Builder(vcontext);
            builder.setView(view);
            TextView pdesc = (TextView) view.findViewById(R.id.phonedesc);
            pdesc.setText("Turn off for: Burmese\n" +

                    "8205 \u101e\u102d\u102f MOV \u101f\u102f SMS \u1015\u102d\u102f\u1094\u101b\u1015\u102b\u1019\u100a\u1039\n" +
                    "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u101a\u1088\u101b\u1014\u1039\n" +
                    "SMS \u1015\u102d\u102f\u1094\u101b\u1014\u1039 OK \u1000\u102d\u102f\u1014\u102d\u1015\u1039\u1015\u102b");

            builder.setCancelable(false);

            videoDialog = builder.create();
            videoDialog.show();

        }

        /**
         * Purchase check for one episode; it sends the phone and the video id passed as steam. A
         * status of "TRUE", in any case, marks the episode not bought and opens the purchase
         * prompt. Otherwise the episode is marked bought, and the days since the response's start
         * are compared with the title's stored validity. Within validity, a null intent opens the
         * chooser and any other intent is started.
         */
        public void readPpvinfo(String steam, Intent intent, String epuid,
                                DetailData.Price p,String cpid,String valid,String details,DlChooer.ResoListener listener,String size){

            String abr = String.valueOf(System.currentTimeMillis());
            showPDialog();
            getPpvInfo = heInterface.callPpvInfo(new PpvInfoPost(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone(), steam));
            getPpvInfo.enqueue(new retrofit2.Callback<PpvInfo>() {
                @Override
                public void onResponse(@NonNull retrofit2.Call<PpvInfo> call, @NonNull retrofit2.Response<PpvInfo> response) {
                    PpvInfo responseObject = response.body();

                    if (response.isSuccessful()) {

                        hidePDialog();

                        Tl.el("PPVINFO","!!!!!"+responseObject.getPpvStatus()+" "+steam);

                        if(responseObject.getPpvStatus().equalsIgnoreCase("TRUE")){
                            pref.setPpv(epuid,"no");
                            showOtpAlert(intent,epuid,p,cpid,valid,details);
                        }else{
                            pref.setPpv(epuid,"yes");
                            Long ms_c = Long.parseLong(pref.getPpvBuyDate(parama));

                            SimpleDateFormat gmtDateFormat = new SimpleDateFormat("M/dd/yyyy H:mm:ss a");
                            gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            String gmtTime = gmtDateFormat.format(new Date());


                            // getDateDiff is divided by 86400 (24*60*60), so 259200 gives 3. With
                            // validity "2" the purchase counts as expired, the episode is marked
                            // not bought and a toast is shown; a validity of "0" never expires.
                            int diff_date= MyTool.getInstance().getDateDiff(responseObject.getStart())/(24 * 60 * 60);
                            Tl.el("diff!!!!!", String.valueOf(diff_date));

                            // The stored validity must be numeric text, or Integer.parseInt
                            // throws.
                            int vaalidDay = Integer.parseInt(pref.getPpvValid(parama));
                            boolean ppvEpmty = pref.getPpvValid(parama).equalsIgnoreCase("0");

                            if(diff_date>vaalidDay&&!ppvEpmty){
                                Tl.el("Valid!!!!!", pref.getPpvValid(parama));

                                pref.setPpv(epuid,"no");

                                Tl.el("Valid!!!!!", pref.getPpvValid(parama));
                                Toasty.info(active,pref.getDtitle(parama)+"   \u1004\u103d\u102c\u1038\u101b\u1019\u1039\u1038\u1011\u102c\u1038\u1031\u101e\u102c \u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e"
                                        ,Toast.LENGTH_LONG,true).show();
                            }else{
                                if(intent==null){
                                    showResoAlert(steam,listener,realLink,epuid,size);
                                }else{
                                    act.startActivity(intent);
                                }
                            }



                        }

                        // Rows are rebound with a fresh preferences object so the new purchase
                        // state is shown.
                        if (episodes != null && episodeAdapter!=null && episodes.size() > 0) {

                            pref = new GetPref(active);
                            episodeAdapter.notifyDataSetChanged();

                        }
                        // The session check is started from here only if no session call has been
                        // made yet.
                        if(loginUpdate==null) updateUser();
                    } else {
                        hidePDialog();

                    }

                }


                @Override
                public void onFailure(@NonNull retrofit2.Call<PpvInfo> call, @NonNull Throwable t) {
                    hidePDialog();
                    if (call != null && !call.isCanceled()) {
                        call.cancel();
                    }

                }


            });
        }



    }

    /**
     * Hides the progress bar and turns off its indeterminate mode.
     */
    public void hidePb() {

        if (pd != null) {
            pd.setIndeterminate(false);
            pd.setVisibility(View.INVISIBLE);
        }

    }
/**
 * Has the same effect as hidePb.
 */
public void startPb(int per){

    if (pd != null) {
        pd.setIndeterminate(false);
        pd.setVisibility(View.INVISIBLE);
    }
}

    /**
     * Routing for the main play button, always for the first episode. It stores the episode's
     * details under permalink_data and under the episode id, with index "0", and reads the
     * purchase flag under permalink_data. Routes: "test_user" → MainActivity; subscriber with a
     * bought paid title → ShowVideo; "p" or pending → subscription prompt; subscriber with an
     * unbought paid title → purchase prompt; free → ShowVideo; anything else recreates the
     * activity.
     */
    public void checkToPlay(GetPref p, Activity act, Context vcontext, List<DetailData> datas, String permalink_data,
                            String tapl, String vcost, String cpid) {
        this.pref = p;

        String temp_uid = pref.getEpi(permalink_data);
        String prefName = pref.getWtittle();
        this.cpid = cpid;
        String finalCost;
        // isPayPerView "1" means "pay"; anything else "free".
        if(datas.get(0).getIsPayPerView().equalsIgnoreCase("1"))finalCost="pay";
        else finalCost="free";

        GetPref pre = new GetPref(act);
        String check_user = pre.getShweUser();

        String uid =datas.get(0).getChildId();


        pre.setWepi(datas.get(0).getTitle());
        pre.setWperama(permalink_data);
        pre.setEpi(permalink_data, "0");

        pre.setEpi(uid, "0");
        pre.setWtitle(tapl);
        pre.setDepi( permalink_data, tapl);
        pre.setDepi( uid,tapl);


        pre.setVideoId(datas.get(0).getVid());
        pre.setDtitle( permalink_data, datas.get(0).getTitle());
        pre.setDtitle( uid,datas.get(0).getTitle());
        pre.setDEpiImg( permalink_data, datas.get(0).getEpisodePoster());
        pre.setDEpiImg( uid,datas.get(0).getEpisodePoster());

        pre.setDposter(permalink_data,datas.get(0).getHomePosterImg());
        pre.setDposter(uid,datas.get(0).getHomePosterImg());

        pre.setDlVid(permalink_data,datas.get(0).getVid());
        pre.setDlVid(uid,datas.get(0).getVid());



        if (check_user.equalsIgnoreCase("test_user")) {
            Intent intent = new Intent(vcontext, MainActivity.class);
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("cost", finalCost);
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            vcontext.startActivity(intent);

        } else if (pre.getShweUser().equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("pay")&&pre.getPpv(permalink_data).equalsIgnoreCase("yes")) {
            final Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getHomePosterImg());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            vcontext.startActivity(intent);


        } else if (pre.getShweUser().equalsIgnoreCase("p") || pre.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
            Intent intent = new Intent(vcontext, Subscribe.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showSubAlert(intent,permalink_data);
        } else if (check_user.equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("pay")) {
            Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if(pre.getPpv(permalink_data).equalsIgnoreCase("no")){

                // Before the purchase prompt, the validity days are stored under the title key,
                // parama and the episode id.
                String valid=datas.get(0).getValidityDay();
                pre.setPpvValid(permalink_data,valid);
                pre.setPpvValid(parama,valid);
                pre.setPpvValid(uid,valid);

                showOtpAlert(intent,permalink_data,datas.get(0).getPrice(),cpid,valid,"");
            }else if(pre.getPpv(permalink_data).equalsIgnoreCase("yes")){
                vcontext.startActivity(intent);
            }

        } else if (check_user.equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("free")) {
            Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            vcontext.startActivity(intent);

        } else if (act != null) act.recreate();
    }

    /**
     * Download routing for a single title, using the first episode and vId as purchase key. Test
     * users go to MainActivity. Bought or free titles open the chooser through showResoAlert(vId).
     * "p" or pending users get the subscription prompt, and unbought paid titles get the purchase
     * prompt with no intent. Anything else recreates the activity. Preferences are written as in
     * checkToPlay, but with the fragment's posterImg as poster.
     */
    public void checkToDownload(GetPref p, Activity act, Context vcontext, List<DetailData> datas, String permalink_data,
                                String tapl, String vcost, String cpid, String vId) {

        pref = p;
        String temp_epi = p.getEpi(permalink_data);

        String prefName = p.getWtittle();
        this.cpid = cpid;
        String uid =datas.get(0).getChildId();

        if (p == null) {
            p = new GetPref(act);
        }
        String check_user = p.getShweUser();
        String finalCost;
        if(datas.get(0).getIsPayPerView().equalsIgnoreCase("1"))finalCost="pay";
        else finalCost="free";
        p.setWepi(datas.get(0).getTitle());
        p.setWperama(vId);
        p.setEpi(vId, "0");
        p.setEpi(uid, "0");
        p.setWtitle(tapl);
        p.setDepi(vId, tapl);

        p.setDepi(uid, tapl);


        p.setVideoId(datas.get(0).getVid());
        p.setDtitle(vId, datas.get(0).getTitle());
        p.setDtitle(uid, datas.get(0).getTitle());
        p.setDEpiImg(vId, datas.get(0).getEpisodePoster());
        p.setDEpiImg(uid, datas.get(0).getEpisodePoster());


        p.setDposter(vId,posterImg);
        p.setDposter(uid,posterImg);

        p.setDlVid(vId,datas.get(0).getVid());
        p.setDlVid(uid,datas.get(0).getVid());


        if (check_user.equalsIgnoreCase("test_user")) {
            Intent intent = new Intent(vcontext, MainActivity.class);
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("cost", finalCost);
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            vcontext.startActivity(intent);

        } else if (p.getShweUser().equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("pay")&&p.getPpv(vId).equalsIgnoreCase("yes")) {
            Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getHomePosterImg());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showResoAlert(vId);


        } else if (p.getShweUser().equalsIgnoreCase("p") || p.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
            Intent intent = new Intent(vcontext, Subscribe.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showSubAlert(null,vId);
        } else if (check_user.equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("pay")) {
            Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


            if(p.getPpv(vId).equalsIgnoreCase("no")){
                String valid=datas.get(0).getValidityDay();
                // Before the purchase prompt, the validity days are stored under vId and the first
                // episode's id.
                p.setPpvValid(vId,valid);
                p.setPpvValid(datas.get(0).getChildId(),valid);

                showOtpAlert(null,vId,datas.get(0).getPrice(),cpid,valid,"");
            }
            else if(p.getPpv(vId).equalsIgnoreCase("yes")){
                showResoAlert(vId);
            }


        } else if (check_user.equalsIgnoreCase(ApiCall.isUser()) && finalCost.equalsIgnoreCase("free")) {
            Intent intent = new Intent(vcontext, ShowVideo.class);
            intent.putExtra("link", datas.get(0).getStream());
            intent.putExtra("describtion", datas.get(0).getDescription());
            intent.putExtra("epiDate", "");
            intent.putExtra("cast_link", permalink_data);
            intent.putExtra("vthumb", datas.get(0).getEpisodePoster());
            intent.putExtra("p", String.valueOf(0));
            intent.putExtra("cost", finalCost);
            intent.putExtra("tube", datas.get(0).getTubelink());
            intent.putExtra("title_string", datas.get(0).getTitle());
            intent.putExtra("srt", datas.get(0).getSrtlink());
            intent.putExtra("chid",datas.get(0).getChildId());
            intent.putExtra("size",datas.get(0).getSizemap());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            showResoAlert(vId);
        } else if (act != null) act.recreate();
    }
    @Override
    public void onStart() {
        super.onStart();

        // Creates pref if onStart runs before it exists.
        if (pref == null) {
            pref = new GetPref(active);
        }


    }
    /**
     * Fades v in from fully transparent over 500 ms.
     */
    public void showAlpha(View v){
        AlphaAnimation animation1 = new AlphaAnimation(0.0f, 1.0f);
        animation1.setDuration(500);
        v.startAnimation(animation1);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Cancels the authUser request if it is held and still active; the other requests are left as
     * they are.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        
        if (authUser!=null){
            if (!authUser.isCanceled())authUser.cancel();
        }
    }

    /**
     * Hides the cast list and shows the detail page again, but only while cast entries are bound.
     * The list is emptied and an empty adapter is bound through hd.
     */
    public void closeCast() {
        if (castTempList.size() > 0) {
            castTempList.clear();
            hd.post(new Runnable() {
                @Override
                public void run() {
                    castAdapter = new CastRecyclerAdapter(getActivity().getApplicationContext(), castTempList);
                    castRecycler.setAdapter(castAdapter);
                    castAdapter.notifyDataSetChanged();
                    castRecycler.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);

                }
            });
        }
    }

    /**
     * Rotates v from 0 to initial degrees around its centre over 250 ms, linearly.
     */
    public void rotate(View v, float initial) {
        RotateAnimation rotate = new RotateAnimation(0,initial, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(250);
        rotate.setInterpolator(new LinearInterpolator());
        v.startAnimation(rotate);

    }

    /**
     * Grows v from zero size to full size around its centre over 1 s.
     */
    public void setScaleAnimation(View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                0, 1, 0, 1,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(1000);
        v.startAnimation(scaleAnimation);

    }

    /**
     * Heart pop: scales v to 150% around its centre over 300 ms, then it returns to normal size.
     */
    public void setHeartAnimation(View v) {
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1f, 1.5f, 1f, 1.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(300);
        v.startAnimation(scaleAnimation);

    }

    /**
     * Moves v 5 px right and 5 px down over 1 s.
     */
    public void translateAnim(View v) {
        TranslateAnimation animation = new TranslateAnimation(
                0, 5,
                0, 5);

        animation.setDuration(1000);
        v.startAnimation(animation);

    }


    /**
     * Rebuilds favData from the VideoLog rows whose Fav is "fav_on", reading the CID column by
     * name and wrapping each value in a FavBean.
     */
    public void getFav(){
        favData=new ArrayList<>();

        createdb();
        Cursor c=db.rawQuery("Select * from VideoLog WHERE Fav = 'fav_on'",null);
        String data[]=new String[c.getCount()];
        while (c.moveToNext()){
            String name = c.getString(1);
            String image= c.getString(2);
            int colum=c.getColumnIndex("CID");
            String cid = c.getString(colum);
            favData.add(new FavBean(cid));
        }
        c.close();
        db.close();
    }
    /**
     * Deletes every VideoLog row with this CID, passing it as a bound argument; errors roll back
     * without notice.
     */
    public void deleteFav(String cid){
        createdb();

        db.beginTransaction();
        try{
            String delete="Delete from VideoLog where CID=?";
            db.execSQL(delete, new Object[]{cid});
            db.setTransactionSuccessful();
        }catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Creates VideoLog with 12 columns: an autoincrement ID and the 11 text columns that insert
     * fills.
     */
    public void createtable(){
        createdb();
        db.beginTransaction();
        try{
            String crt_table="Create table VideoLog( ID INTEGER PRIMARY KEY AUTOINCREMENT, CID TEXT NOT NULL, Tittle TEXT NOT NULL,Banner TEXT NOT NULL, Descripton TEXT NOT NULL,Poster TEXT NOT NULL,Cost TEXT NOT NULL,Price TEXT NOT NULL,Fav TEXT NOT NULL ,Actor TEXT NOT NULL, Cpid TEXT NOT NULL,Trailer TEXT NOT NULL )";
            db.execSQL(crt_table);

            db.setTransactionSuccessful();
        }catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }

    }
    /**
     * Counts VideoLog's columns from the query's metadata, which works even with no rows;
     * onViewCreated upgrades the table when the count is 10 or less.
     */
    public int checkColumn(){
        createdb();
        Cursor cursor=db.rawQuery("Select * from VideoLog",null);
        int count = cursor.getColumnCount();
        cursor.close();
        db.close();
        Tl.el("CCount!!",String.valueOf(cursor.getColumnCount()));
        return  count;
    }

    public void upgradeTable(){
        createdb();
        // The three ALTERs run in one transaction. If one fails, the exception is logged and none
        // of them is committed.
        // SQLite adds a NOT NULL column to a table with rows only with a default.
        String actorAdd="ALTER TABLE "+" VideoLog "+ " ADD COLUMN "+" Actor TEXT NOT NULL DEFAULT ''";
        String cpidAdd="ALTER TABLE "+" VideoLog "+ " ADD COLUMN "+" Cpid TEXT NOT NULL DEFAULT ''";
        String trailer="ALTER TABLE "+" VideoLog "+ " ADD COLUMN "+" Trailer TEXT NOT NULL DEFAULT ''";
        try{
            db.beginTransaction();
            db.execSQL(actorAdd);
            db.execSQL(cpidAdd);
            db.execSQL(trailer);
            db.setTransactionSuccessful();
        }catch (SQLiteException e) {
            Tl.el("DB ERROR!!!!",e.getMessage());

        } finally {
            db.endTransaction();
            db.close();
        }
    }
    /**
     * Same sqlite_master lookup as isDtableMissing, for VideoLog.
     */
    public  boolean isTableMissing() {
        boolean checktable = true;
        createdb();
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master  WHERE type='table' AND name='VideoLog' ", null);

        int count = cursor.getCount();
        db.close();
        if (count == 0) {
            checktable = true;
        }else checktable=false;
        return checktable;
    }


    /**
     * Opens or creates the private "VideoDb" database into db. On failure the error is swallowed
     * and db keeps its previous handle. getActivity() must be non-null, so this works only while
     * the fragment is attached.
     */
    public void createdb() {
        try {
            FragmentActivity activity = getActivity();
            db = activity.openOrCreateDatabase("VideoDb", Context.MODE_PRIVATE, null);

        } catch (SQLiteException e) {

        }
    }
    public void insert(){

    }
    /**
     * Empty actor, cpid, trailer, cost or price values are stored as "" because those columns are
     * NOT NULL (a title opened from search has no cost or price). A null title or other NOT NULL
     * field makes the insert fail, and nothing is stored.
     */
    public void insert(String cid,String tittle,String posterImg,String bannerImg,String description,String cost,String price,String actor,String cpid,String trailer,String fav){
        ContentValues contentValues = new ContentValues();
        if(TextUtils.isEmpty(actor)) actor="";
        if(TextUtils.isEmpty(cpid)) cpid="";
        if(TextUtils.isEmpty(trailer)) trailer="";
        if(TextUtils.isEmpty(cost)) cost="";
        if(TextUtils.isEmpty(price)) price="";
        contentValues.put("CID",cid);
        contentValues.put("Tittle",tittle);
        contentValues.put("Banner",bannerImg);
        contentValues.put("Descripton",description);
        contentValues.put("Poster",posterImg);
        contentValues.put("Cost",cost);
        contentValues.put("Price",price);
        contentValues.put("Fav",fav);
        contentValues.put("Actor",actor);
        contentValues.put("Cpid",cpid);
        contentValues.put("Trailer",trailer);
        createdb();

        db.beginTransaction();
        try{

            // ID is filled by AUTOINCREMENT, so every call adds a new row; deleteFav before the
            // insert keeps one row per CID.
            db.insert("VideoLog",null,contentValues);
            db.setTransactionSuccessful();
        }catch (SQLiteException e) {

        } finally {
            db.endTransaction();
            db.close();
        }


    }

    /**
     * Episode adapter; null until the first non-empty episode response, which is why every refresh
     * checks it first.
     */
    DetailRecyclerAdapter episodeAdapter;

    private void showToast(String msg) {


    }

    public ArrayList<CastCrew.CastDetail_> getCastTempList() {
        return castTempList;
    }
   public void showPb() {

        if (pd != null) {
            pd.setIndeterminate(false);
            pd.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Fragment-level subscription prompt, passing the title's name to AuthCaller.
     */
    public void showSubAlert(Intent intent,String epuid) {
        View view = LayoutInflater.from(active).inflate(R.layout.recharge_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(active).setView(view);
        AuthCaller call = new AuthCaller(active, view, intent, epuid, name);


        call.showRecharge();


    }

    /**
     * Fragment-level purchase prompt: AuthCaller receives the price and detail text, and
     * callCreate(cpid) starts it.
     */
    public void showOtpAlert(Intent intent ,String epuid,DetailData.Price p,String cpid,String valid,String detail){
        View view= LayoutInflater.from(active).inflate(R.layout.recharge_dialog,null);
        final AlertDialog.Builder builder=new AlertDialog.Builder(active).setView(view);
        AuthCaller call=new AuthCaller(active,view,intent,epuid,name,p,detail);


        call.callCreate(cpid);

    }


    /**
     * Background task that reads a file's size from its Content-Length header and holds a partial
     * wake lock from onPreExecute to onPostExecute. The constructor builds a progress dialog whose
     * cancel action cancels the task.
     */
    public  class DownloadTask extends AsyncTask<String, Integer, String> {

        long total=0;
        long fileLength,downloaded;
        private Context mContext;
        private PowerManager.WakeLock mWakeLock;
        private ProgressDialog mPDialog;
        private File mTargetFile;
        ProgressBar prog;

        public DownloadTask(Context context, File mTargetFile, String message){
            this.mContext = context;
            this.mTargetFile = mTargetFile;
            this.mPDialog = new ProgressDialog(context);
            this.mPDialog.setMessage(message);
            this.mPDialog.setIndeterminate(true);
            this.mPDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.mPDialog.setCancelable(true);
            final DownloadTask me=this;

            this.mPDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    me.cancel(true);
                }
            });
        }

        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(params[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.setRequestMethod("GET");
                total = Long.parseLong(connection.getHeaderField("Content-Length"));

                if(pref.getDlFileSize(parama)==0) pref.setDlFileSize(parama,total);
                if(0 == total){
                    try {
                        int responseCode = connection.getResponseCode();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    fileLength = total;
                    return null;
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // The connection is disconnected on every path.
                if (connection != null) connection.disconnect();
            }
            return  null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();

        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

        }

        @Override
        protected void onPostExecute(String s) {

            // Releases the wake lock; a non-null result is shown in a toast together with the
            // exception text.
            mWakeLock.release();
            if (s != null)
                Toast.makeText(mContext,"\u1031\u1012\u102b\u1004\u1039\u1038\u101c\u102f\u1015\u1039 \u1021\u1006\u1004\u1039\u1019\u1031\u103b\u1015\u103b\u1016\u1005\u1039\u101e\u100a\u1039: " + s,Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Purchase check run after the episode list loads, with no progress dialog and no prompts.
     * "TRUE" marks both the title and the episode not bought. Any other status marks both bought,
     * unless the days since start exceed a non-zero stored validity (3 days against "2", say),
     * which marks both not bought and shows a toast. On a successful response the adapter is
     * refreshed and the session check runs.
     */
    public void readSinglePpvinfo(String steam,String epuid){

        String abr = String.valueOf(System.currentTimeMillis());

        getPpvInfo = heInterface.callPpvInfo(new PpvInfoPost(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone(), steam));
        getPpvInfo.enqueue(new retrofit2.Callback<PpvInfo>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<PpvInfo> call, @NonNull retrofit2.Response<PpvInfo> response) {

                PpvInfo responseObject = response.body();


                if (response.isSuccessful()) {

                    Tl.el("PPVINFO","!!!!!"+responseObject.getPpvStatus()+" "+steam);

                    if(responseObject.getPpvStatus().equalsIgnoreCase("TRUE")){
                        pref.setPpv(parama,"no");
                        pref.setPpv(epuid,"no");
                    }else{
                        pref.setPpv(parama,"yes");
                        pref.setPpv(epuid,"yes");
                        Long ms_c = Long.parseLong(pref.getPpvBuyDate(parama));

                        SimpleDateFormat gmtDateFormat = new SimpleDateFormat("M/dd/yyyy H:mm:ss a");
                        gmtDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                        String gmtTime = gmtDateFormat.format(new Date());


                        int diff_date= MyTool.getInstance().getDateDiff(responseObject.getStart())/(24 * 60 * 60);
                        Tl.el("diff!!!!!", String.valueOf(diff_date));
                        // The stored validity must be numeric text, or Integer.parseInt throws.
                        int vaalidDay = Integer.parseInt(pref.getPpvValid(parama));
                        boolean ppvEpmty = pref.getPpvValid(parama).equalsIgnoreCase("0");

                        if(diff_date>vaalidDay&&!ppvEpmty){
                            Tl.el("Valid!!!!!", pref.getPpvValid(parama));
                            pref.setPpv(parama,"no");
                            pref.setPpv(epuid,"no");

                            Tl.el("Valid!!!!!", pref.getPpvValid(parama));
                           Toasty.info(active,pref.getDtitle(parama)+"   \u1004\u103d\u102c\u1038\u101b\u1019\u1039\u1038\u1011\u102c\u1038\u1031\u101e\u102c \u101e\u1000\u1039\u1010\u1019\u1039\u1038 \u1000\u102f\u1014\u1039\u101e\u103c\u102c\u1038\u1015\u102b\u103b\u1015\u102e"
                                   ,Toast.LENGTH_LONG,true).show();
                        }

                    }

                    if (episodes != null && episodeAdapter!=null && episodes.size() > 0) {

                        pref = new GetPref(active);
                        episodeAdapter.notifyDataSetChanged();

                    }
                    updateUser();
                } else {
                    hidePDialog();

                }

            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<PpvInfo> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }

        });
    }

    /**
     * Reads the status returned by getHeid. A non-empty message containing "9" calls
     * setisMsdn(true) and sets is3g, and it replaces the phone with the message when the stored
     * phone is exactly "00000000"; any other message runs authUser. The status then sets the
     * stored user kind: in-service → ApiCall.isUser(), pending → ApiCall.pendingUser(), "P" → "P",
     * stopped → "test_user" followed by callRestart. Finally the rows are rebound.
     */
    public void readHe(){
        Tl.el("Detail","DEtail HE Reading !!!!!!!!!!!!");
        String abr = String.valueOf(System.currentTimeMillis());
        heInterface = HeCall.getClient().create(ApiInterface.class);
        heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));
        heTest.enqueue(new retrofit2.Callback<Auth>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Auth> call, @NonNull retrofit2.Response<Auth> response) {
                Auth responseObject = response.body();
                if (response.isSuccessful()) {



                    if (!TextUtils.isEmpty(responseObject.getMessage()) && responseObject.getMessage().contains("9")) {

                        pref.setisMsdn(true);
                        is3g = true;

                        if (pref.getPhone().equalsIgnoreCase("00000000"))
                            pref.setPhone(responseObject.getMessage());

                    } else {
                        authUser(new TestUser(user, myString,pref.getPhone(), pref.getImei()));

                    }
                    if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        pref.setShweUser(ApiCall.isUser());

                    }else if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                    }else if (responseObject.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");

                    } else if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                        callRestart();
                    }
                    if (episodes != null && episodeAdapter!=null && episodes.size() > 0) {

                        pref = new GetPref(active);
                        episodeAdapter.notifyDataSetChanged();

                    }
                }


            }


            @Override
            public void onFailure(@NonNull retrofit2.Call<Auth> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    // A transport failure only cancels the call; the stored user kind stays as it
                    // was.
                    call.cancel();
                }
            }
        });

    }


    /**
     * Reads the user's status for the stored phone and maps it to the stored user kind in the same
     * way as readHe; a stopped service also resets the app through callRestart. Rows are rebound
     * afterwards so routing and labels use the new kind.
     */
    public void authUser(TestUser user) {

        Tl.el("Detail","DEtail Userinfo Reading !!!!!!!!!!!!");
        String abr = String.valueOf(System.currentTimeMillis());
        heInterface = HeCall.getClient().create(ApiInterface.class);
        userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone()));
        userInfoCall.enqueue(new retrofit2.Callback<Auth>() {
            @Override
            public void onResponse(@NonNull retrofit2.Call<Auth> call, @NonNull retrofit2.Response<Auth> response) {
                Auth responseObject = response.body();


                if (response.isSuccessful()) {

                    Tl.el("Sta|!!","STAtus"+responseObject.getStatus());
                    if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        pref.setShweUser(ApiCall.isUser());
                    }else if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                    }else if (responseObject.getStatus().equalsIgnoreCase("P")) {
                        pref.setShweUser("P");
                        Tl.el("Sta|!!","STAtus"+responseObject.getStatus());
                    } else if (responseObject.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                        callRestart();
                    }

                    if (episodes != null && episodeAdapter!=null && episodes.size() > 0) {

                        pref = new GetPref(active);
                        episodeAdapter.notifyDataSetChanged();

                    }


                } else {
                    hidePDialog();

                }

            }

            @Override
            public void onFailure(@NonNull retrofit2.Call<Auth> call, @NonNull Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePDialog();
            }

        });
    }

    /**
     * Resets the app: cancels all scheduled work, clears the splash flag, deletes the local
     * database and clears preferences. After 2 s it starts MainActivity as a new task through the
     * fragment, which must still be attached then.
     */
    public void callRestart(){
        WorkManager.getInstance().cancelAllWork();
        StateData.getInstance().setSplash("no");
        active.deleteDatabase("VideoDb");
        pref.prefs.edit().clear().apply();

        final Intent mainIntent = new Intent(active, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(mainIntent);
            }
        }, 2000);
    }

    /**
     * Exit confirmation. A new dialog is created only when none exists or the last one isn't
     * showing. "Yes" dismisses it and finishes the activity; "no" only dismisses it.
     */
    public void showExitDialog() {
        View view = LayoutInflater.from(active).inflate(R.layout.exit_dialog, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(active);
        builder.setView(view);
        ShweTextView exittext = (ShweTextView) view.findViewById(R.id.exit_text);
        Button byebye = (Button) view.findViewById(R.id.btn_yes);
        Button no = (Button) view.findViewById(R.id.btn_no);
        Button cancel=(Button)view.findViewById(R.id.one_cancel);
        String phone = pref.getPhone();


        builder.setCancelable(false);
        if (exitDialog == null) {
            exitDialog = builder.create();
            exitDialog.show();

        } else if (!exitDialog.isShowing()) {
            exitDialog = builder.create();
            exitDialog.show();
        }

        byebye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                active.finish();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();

            }
        });

    }

}
