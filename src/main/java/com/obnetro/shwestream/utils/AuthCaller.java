/*
 * Runs a streaming app's subscription sign-in and pay-per-view purchase flows through dialogs and
 * asynchronous Retrofit calls. The constructors keep the host Activity, a view to show in dialogs
 * and an optional Intent to launch after success, and callCreate builds the four API interfaces
 * that every network method needs. showLanding opens a three-panel dialog (login, landing, OTP)
 * whose starting panel depends on a stored flag, the SIM operator and mobile connectivity; button
 * handlers move between panels and record the current one in vt so landingBack can step back. OTP
 * requests and checks go to the gateway, whose XML replies are turned into JSON and read with
 * Gson; a "Verified" reply is recorded in GetPref. readHe and getUserInfo fetch subscription
 * status and choose between dismissing the landing dialog, opening the recharge dialog or opening
 * the landing dialog.
 */
package com.obnetro.shwestream.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import androidx.viewpager.widget.ViewPager;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.SliderLayout;
import com.obnetro.shwestream.Adapter.NavRecycler;
import com.obnetro.shwestream.Adapter.VideoRecyclerAdapter;
import com.obnetro.shwestream.ApiCall;
import com.obnetro.shwestream.ApiInterface;
import com.obnetro.shwestream.Fragment.SplashFragment;
import com.obnetro.shwestream.GetPref;
import com.obnetro.shwestream.Model.AppHome;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.HomeSection;
import com.obnetro.shwestream.Model.MenuContent;
import com.obnetro.shwestream.Model.MenuModel;
import com.obnetro.shwestream.Model.Noti;
import com.obnetro.shwestream.Model.OtpResponse;
import com.obnetro.shwestream.Model.SearchData;
import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShweTextView;
import com.obnetro.shwestream.ThumbModel;
import com.obnetro.shwestream.VideoDetail;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ServiceCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.smresponse.DetailData;
import com.firebase.client.Firebase;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.database.DatabaseReference;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AuthCaller {

    private AlertDialog alertDialog;
    ApiInterface apiInterface;
    AppBarLayout appBarLayout;
    AppHome.AppData app_home;
    Button btnSearch;
    boolean canstop;
    Call<Auth> checkUser;
    Button closeSearch;
    Context context;
    String data;
    SQLiteDatabase db;
    FrameLayout details;
    Dialog dialog;
    int dpi;
    DrawerLayout drawer;
    EditText edit_code;
    EditText edit_login;
    AlertDialog exitDialog;
    Firebase firebase;
    Call<HomeSection.SectionContent> foryouCall;
    Call<Noti> get_noti;
    GridView gridView;
    int hdp;
    ApiInterface heInterface;
    Call<Auth> heTest;
    ShweTextView homeTx;
    int hpx;
    CircleImageView imageBg;
    ImageView imgSplash;
    RelativeLayout introSplash;
    RelativeLayout landingR;
    Call<HomeSection.SectionContent> latestCall;
    int limit;
    LinearLayout litem;
    LinearLayout litem1;
    LinearLayout litem2;
    LinearLayout litem3;
    RelativeLayout loginR;
    private DatabaseReference mDatabase;
    TextView mEmptyView;
    ListView mListView;
    private SearchView mSearchView;
    RelativeLayout mainRel;
    Call<MenuContent.MenuDataView> menuContetCall;
    Call<MenuModel.MenuData> menuListCall;
    NavRecycler navAdapter;
    RecyclerView navRelView;
    RecyclerView navRelView1;
    NavigationView navigationView;
    RelativeLayout otpR;
    Call<HomeSection.SectionContent> popularCall;
    private GetPref pref;
    private AlertDialog rechargeDialog;
    ShweTextView rechargeTxt;
    EditText recharge_code;
    Call<ResponseBody> rmService;
    Bundle savedState;
    EditText searchEdit;
    LinearLayout searchLayout;
    Call<ResponseBody> serviceApi;
    ApiInterface serviceInterface;
    ApiInterface shweInterface;
    ShweTextView shweTitle;
    TextView shwe_logo;
    SliderLayout sliderLayout;
    SplashFragment splashFragment;
    RelativeLayout splsh;
    ShweTextView stvSplash;
    private AlertDialog successDialog;
    private TelephonyManager tm;
    Toolbar toolbar;
    RelativeLayout tosR;
    Typeface tyface;
    Call<Auth> userInfoCall;
    Call<AppHome.AppData> usercall;
    Call<ResponseBody> verifyOtpservice;
    VideoDetail videoDetail;
    int wdp;
    int wpx;
    List<ThumbModel> thumbList = new ArrayList<>();
    private boolean ro = true;
    HashSet<SearchData> hashSet = new HashSet<>();
    private HashSet<String> state = new HashSet<>();
    List<String> fTittle = new ArrayList<>();
    Set<String> favTemp = new HashSet<>();
    List<String> saveName;
    Set<String> favList = new HashSet<>();
    HashMap<String, SearchData> movMap = new HashMap<>();
    boolean retry = false;
    boolean is3g = false;
    String title;
    /**
     * Prefix put in front of the digits typed in the login field before they are stored as the
     * phone number; readHe removes the same literal text again when it refills that field.
     */
    String start = "959";
    String fcmtitle;
    String movtitle;
    public String opname;
    String fcm_key;
    String permalink;
    Handler handler;
    ProgressBar pd;
    RecyclerView recyclerV1;
    RecyclerView recyclerV2;
    Dialog regdialog;
    Handler hand;
     Activity act;
     View view;
     Intent intent;
     String firebase_url;
     AlertDialog alDialog;
     VideoRecyclerAdapter recyclerAdapter;
     RecyclerView recyclerVideo;
    /**
     * Panels added as the user moves forward in the landing dialog. landingBack does nothing while
     * this list is empty, and nothing here ever removes entries, so the list stays non-empty after
     * the first forward move.
     */
    ArrayList<RelativeLayout> uilist = new ArrayList<RelativeLayout>();
    /**
     * Number set each time a landing panel is shown: 1 with login, 2 with landing, 3 with OTP.
     * landingBack lowers it by one per back press, and after the exit prompt it is -1, which no
     * case in landingBack handles.
     */
    int vt = 0;
    /**
     * Names of the visited panels. Each add comes right after a remove of the same name, so every
     * name appears at most once and the most recent one is moved to the end.
     */
    ArrayList<String> uistr = new ArrayList<String>();
    int l = -1;
    Handler pHandle;
    /**
     * Price shown in the pay-per-view dialog and sent to the gateway. Only the seven-argument
     * constructor sets it, so it is null when only the five-argument constructor is used.
     */
    private String pricePref;
    DetailData.Price price;
    String ppvDetail;
    String cpid;
    private FirebaseAnalytics mFirebaseAnalytics;


    /**
     * Base constructor. Because it calls callCreate(), the network interfaces exist before any
     * flow method runs.
     */
    public AuthCaller(Activity act, View view,Intent intent,String permalink,String title) {
        this.act= act;
        this.view=view;
        this.intent = intent;
        this.permalink = permalink;
        this.alDialog = alertDialog;
        this.title = title;
        // Every flow reads and writes the phone number, transaction ids, OTP code and subscriber
        // status through this preferences object.
        pref = new GetPref(act);
        callCreate();
    }

    /**
     * Pay-per-view constructor. With a null price it uses the default product values from ApiCall,
     * and callPpvService makes the same choice field by field.
     */
    public AuthCaller(Activity act, View view, Intent intent, String permalink, String title, DetailData.Price price, String details) {
        this(act, view, intent, permalink, title);
        this.price = price;
        this.ppvDetail = details;
        // Example: price null gives ApiCall.pPrice(); a price whose getPPrice() returns "500"
        // makes the dialog show "500 Ks".
        pricePref = price == null ? ApiCall.pPrice() : price.getPPrice();
    }

    // Pay per view of one title: the price dialog, then the gateway's OTP for content cpid.
    public void callCreate(String cpid) {
        this.cpid = cpid;
        // Looks up the panels inside the view given to the constructor, so that view must contain
        // the recharge layout ids. The same view then becomes the dialog's content.
        final RelativeLayout loginV = (RelativeLayout) view.findViewById(R.id.recharge_login_view);
        final RelativeLayout otpV = (RelativeLayout) view.findViewById(R.id.recharge_otp_rel);
        otpV.setVisibility(View.INVISIBLE);
        final EditText otpEd = (EditText) view.findViewById(R.id.recharge_otp_ed);
        FancyButton buyButton = (FancyButton) view.findViewById(R.id.btn_buy);
        rechargeTxt = (ShweTextView) view.findViewById(R.id.rechargeTxt);
        // Example: title "Movie" with no ppvDetail and pricePref "500" gives "Movie", an empty
        // line, then "500 Ks".
        rechargeTxt.setText(title + "\n" + (ppvDetail == null ? "" : ppvDetail) + "\n" + pricePref + " Ks");
        rechargeDialog = new AlertDialog.Builder(act).setView(view).setCancelable(true).create();
        rechargeDialog.show();
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the OTP request and switches to the OTP panel at once, without waiting for
                // the reply, because callPpvService ignores the reply on its request branch.
                callPpvService(null);
                loginV.setVisibility(View.INVISIBLE);
                otpV.setVisibility(View.VISIBLE);
            }
        });
        view.findViewById(R.id.btn_otp_re).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button verifies the code typed in the OTP field. It does not request a new
                // code.
                callPpvService(otpEd.getText().toString().trim());
            }
        });
        view.findViewById(R.id.btn_notbuy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.dismiss();
            }
        });
    }

    // otp == null asks the gateway for an OTP (CGRequest); otherwise validates it for this content.
    private void callPpvService(String otp) {
        // Product id, service type and plan each fall back to the ApiCall defaults separately when
        // no price object was given.
        String pid = price == null ? ApiCall.getproductID() : price.getProductId();
        String stype = price == null ? ApiCall.serviceType() : price.getServiceType();
        String plan = price == null ? ApiCall.planId() : price.getPlanId();
        if (otp == null) {
            // The current time in milliseconds serves as the transaction id. It is saved in pref
            // before the request goes out, and the verify branch takes the id it sends from
            // pref.getPpvTranSac().
            String txid = String.valueOf(System.currentTimeMillis());
            pref.setPpvTransac(txid);
            pref.setPpvTransStart(txid);
            serviceApi = serviceInterface.callCgotp(pref.getPhone(), pid, ApiCall.getpName(), pricePref, ApiCall.pVal(),
                    ApiCall.getcpId(), ApiCall.getCpPwd(), ApiCall.getCpName(), ApiCall.getreqMode(), ApiCall.reqType(),
                    ApiCall.ismID(), txid, pricePref, ApiCall.validity(), stype, plan, ApiCall.locale(), ApiCall.opId(), cpid);
        } else {
            serviceApi = serviceInterface.semtCgotp(pref.getPhone(), ApiCall.locale(), ApiCall.getreqMode(), pref.getPpvTranSac(),
                    ApiCall.productName(), pricePref, ApiCall.pVal(), otp, cpid);
        }
        // Copied into a final local so the callback can tell which branch started the call.
        final boolean verify = otp != null;
        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Returns without a message for the request branch, an HTTP error, or an empty
                // body. Only a verify reply with a body goes on to be parsed.
                if (!verify || !response.isSuccessful() || response.body() == null) return;
                String xml = "";
                try {
                    // If reading the body throws, xml stays empty and the parse below runs on that
                    // empty text.
                    xml = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // The gateway answers in XML. It is converted to JSON text so that Gson can map it
                // onto OtpResponse.
                OtpResponse rs = new Gson().fromJson(new XmlToJson.Builder(xml).build().toString(), OtpResponse.class);
                // The constant is written first and compared case-insensitively, so a missing
                // description goes to the error toast and never dereferences null.
                if (rs != null && rs.getCgResponse() != null && "Verified".equalsIgnoreCase(rs.getCgResponse().getErrorDesc())) {
                    // Marks this permalink as bought and records the purchase time in
                    // milliseconds, both keyed by permalink.
                    pref.setPpv(permalink, "yes");
                    pref.setPpvBuyDate(permalink, String.valueOf(System.currentTimeMillis()));
                    rechargeDialog.dismiss();
                    // Without an intent, a successful purchase only closes the dialog.
                    if (intent != null) act.startActivity(intent);
                } else {
                    Toasty.error(act, "ကုဒ္နံပါတ္ မွားယြင္းေနပါသည္", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toasty.error(act, String.valueOf(t.getMessage()), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Reads the SIM operator code into opname before showLanding compares it. If there is no
     * telephony service, opname keeps its value and showLanding turns a null into "".
     */
    public void showLandingPage() {
        tm = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) opname = tm.getSimOperator();
        showLanding(null);
    }


    /**
     * Creates the four Retrofit interfaces. serviceInterface carries every OTP gateway call and
     * heInterface carries readHe and getUserInfo, so any of those calls would fail on a null
     * interface if this had not run.
     */
    protected void  callCreate() {


        //api caller
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);


    }


    /**
     * Plays the right_enter animation on the given view over 500 ms. Only the animation runs; the
     * caller sets visibility beforehand.
     */
    public void showInAnimation(View view) {
        Animation rightAnim = AnimationUtils.loadAnimation(act, R.anim.right_enter);
        rightAnim.setDuration(500);
        view.startAnimation(rightAnim);
    }

    /**
     * Same as showInAnimation, but with the left_enter resource, and it is used for backward
     * steps.
     */
    public void showOutAnimation(View view) {
        Animation rightAnim = AnimationUtils.loadAnimation(act, R.anim.left_enter);
        rightAnim.setDuration(500);
        view.startAnimation(rightAnim);
    }


    /**
     * Shows the terms page in a full-screen dialog through a WebView with JavaScript turned on.
     * Only the back key or the close icon dismisses it.
     */
    public void showTosView() {

        final Dialog tosdialog= new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        tosdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tosdialog.setCancelable(true);
        tosdialog.setContentView(R.layout.lanig_tos);
        // This later call replaces the true set two lines above, so touching outside or a system
        // cancel does not close the terms dialog.
        tosdialog.setCancelable(false);
        tosR = (RelativeLayout)tosdialog.findViewById(R.id.tos_landing);
        ImageView btnClose = (ImageView)tosdialog.findViewById(R.id.btn_close);
        tosR.setVisibility(View.VISIBLE);
        ProgressBar mp = new ProgressBar(act);
        final WebView tosWeb = (WebView)tosdialog.findViewById(R.id.landing_tos_web);
        tosWeb.getSettings().setJavaScriptEnabled(true);
        boolean jse = tosWeb.getSettings().getJavaScriptEnabled();
        tosWeb.loadUrl("http://app-terms.example/ss_tos.html");
        tosdialog.show();

        // Consumes the back key so that only this dialog closes and the landing dialog under it
        // stays open.
        tosdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    tosdialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosdialog.dismiss();
            }
        });
    }



    /**
     * Builds the full-screen sign-in dialog each time it is called. The starting panel comes from
     * the network check below, and all three panel buttons and the back handler are wired before
     * the dialog is shown.
     */
    public void showLanding(final ViewPager pager) {
        this.regdialog= new Dialog(act, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        regdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regdialog.setCancelable(true);
        regdialog.setContentView(R.layout.activity_intro);
        // Resets the flag so the result from an earlier dialog does not carry over into this
        // decision.
        this.is3g = false;

        shwe_logo = (TextView)regdialog.findViewById(R.id.splash_logo);
        stvSplash = (ShweTextView)regdialog.findViewById(R.id.splash_txt);
        imgSplash = (ImageView)regdialog.findViewById(R.id.imgLogo);
        landingR = (RelativeLayout) regdialog.findViewById(R.id.landing_layout);
        loginR = (RelativeLayout) regdialog.findViewById(R.id.login_intro);
        otpR = (RelativeLayout) regdialog.findViewById(R.id.intro_otp_rel);
        TextView txtlanding = (TextView)regdialog.findViewById(R.id.landing_logo);
        TextView txtlogin = (TextView)regdialog.findViewById(R.id.loginlogo);
        txtlanding.setTypeface(Typeface.createFromAsset(act.getAssets(),
                "fonts/Roboto-Bold.ttf"));
        txtlogin.setTypeface(Typeface.createFromAsset(act.getAssets(),
                "fonts/Roboto-Bold.ttf"));


        //button

        final ShweTextView retryTxt = (ShweTextView) regdialog.findViewById(R.id.intro_retryTxt);
        ShweTextView tosLogin = (ShweTextView)regdialog.findViewById(R.id.tos_login);
        final ShweTextView tosDescLanding = (ShweTextView)regdialog.findViewById(R.id.tos_desc_landing);
        final ShweTextView otpTos = (ShweTextView)regdialog.findViewById(R.id.otp_tos);
        tosLogin.setClickable(true);
        tosDescLanding.setClickable(true);
        otpTos.setClickable(true);
        retryTxt.setClickable(true);
        FancyButton btnMsdn = (FancyButton) regdialog.findViewById(R.id.btn_msdn);
        FancyButton btnOtpIntro = (FancyButton) regdialog.findViewById(R.id.btn_otpintro);
        FancyButton btnLanding = (FancyButton) regdialog.findViewById(R.id.btn_landing);

        edit_login = (EditText) regdialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(act.getAssets(),
                "fonts/zg.ttf"));
        edit_code = (EditText) regdialog.findViewById(R.id.intro_otp_ed);
        ConnectivityManager cm;
        NetworkInfo networkInfo;
        // connected is true only when mobile network info exists and reports connected or
        // connecting. Wi-Fi alone leaves it false.
        boolean connected = false;
        cm = (ConnectivityManager)act.getSystemService(act.CONNECTIVITY_SERVICE);
        networkInfo = cm.getNetworkInfo(cm.TYPE_MOBILE);
        if(networkInfo != null)
            connected = networkInfo.isConnectedOrConnecting();

        // opname is null when showLanding is called without going through showLandingPage.
        // Replacing it with "" lets the comparison below run.
        if(opname ==null)
        {
            opname= "";
        }
        // The stored flag, which readHe sets, takes precedence. Only when it is false does the
        // operator code together with mobile connectivity decide the path.
        is3g= pref.isMsdn();


        if(!is3g)
        {

            is3g =opname.equalsIgnoreCase("41401") && connected;
        }
        if(is3g) {
            // A known subscriber skips the panels. On this path the subscription status is also
            // refreshed through getUserInfo.
            if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()))
            {
                landingR.setVisibility(View.INVISIBLE);
                regdialog.dismiss();
                getUserInfo();
            }
            else {


                //show landing for 3g network
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(landingR);
                // vt is set here, but uilist is still empty, so the back key does nothing until
                // the user moves to another panel.
                vt = 2;
                Tool.getInstance().hideKeyboard(act);
            }

        }
        else{ 
            if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                landingR.setVisibility(View.INVISIBLE);
                regdialog.dismiss();
            }
            else {
                //show login for 2g network
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt = 1;
                // On this path the login panel is recorded at once, so back presses start working
                // right away.
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");
            }
        }

        // msdn button click
        btnMsdn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tool.getInstance().hideKeyboard(act);

                edit_login.clearFocus();
                Window window = regdialog.getWindow();
                if (window != null) {
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                }
                // Checks run in order: empty input, fewer than five characters, then Tool.isMpt.
                // Only input that passes all three is stored.
                if (TextUtils.isEmpty(edit_login.getText().toString()))
                {
                    String empt = "Phone Must Not Be Empty";
                    Tool.getInstance().showTextAlert(act, empt);

                }
                else if(edit_login.getText().toString().length() < 5){
                    Tool.getInstance().showTextAlert(act,"Plese Prove Real Number");

                }
                else if (!Tool.getInstance().isMpt(edit_login.getText().toString().trim())){
                    Toasty.error(act,act.getResources().getString(R.string.nompt),Toast.LENGTH_LONG).show();
                }
                else
                {
                    // Example: typing "91234567" stores "959" + "91234567" = "95991234567", which
                    // every later gateway call sends.
                    pref.setPhone(start + edit_login.getText().toString().trim());

                    // On the mobile path, submitting the number requests the OTP immediately. On
                    // the other path the landing panel comes first, and its button sends the
                    // request.
                    if(is3g){
                        callOtpService();
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.VISIBLE);
                        Tool.getInstance().hideKeyboard(act);
                        showInAnimation(otpR);
                        vt=3;
                        uilist.add(otpR);
                        uistr.remove("otp");
                        uistr.add("otp");
                    }
                    else {
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showInAnimation(landingR);
                        Tool.getInstance().hideKeyboard(act);
                        vt=2;
                        uilist.add(landingR);
                        uistr.remove("landing");
                        uistr.add("landing");
                    }


                }
            }
        });

        //landing button click
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(is3g){
                    loginR.setVisibility(View.VISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt=1;
                    uilist.add(loginR);
                    uistr.remove("otp");
                    uistr.add("otp");
                }
                else{

                    // On this branch the OTP request goes out as the landing panel gives way to
                    // the OTP panel.
                    callOtpService();
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.VISIBLE);
                    vt=3;
                    showInAnimation(otpR);
                    uilist.add(otpR);

                    // Runs for 15000 ms with a tick each 1000 ms. Each tick keeps retry false, and
                    // the finish sets it to true and makes the retry text clickable.
                    new CountDownTimer(1000*15,1000) {
                        @Override
                        public void onTick(long l) {
                            retry = false;
                        }

                        @Override
                        public void onFinish() {

                            retry = true;
                            retryTxt.setClickable(true);

                        }
                    }.start();

                }
            }
        });

        btnOtpIntro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The typed code is saved in pref first because sentOtpService reads it from there
                // and not from the field.
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    sentOtpService();
                }
                else {
                    String text = "ကုဒ္နံပါတ္ မွားယြင္းေနပါသည္";
                    Toasty.error(act,text,Toast.LENGTH_LONG).show();
                    // An empty entry stores a placeholder code in place of the previous one, and
                    // no verification is sent.
                    pref.setCode("####");

                }

            }
        });

        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRetry();
            }
        });

        tosDescLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos( regdialog);
            }
        });

      tosLogin.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              handleTos( regdialog);
          }
      });

        otpTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos( regdialog);
            }
        });

        // Outside touches and system cancels can't close the dialog. The back key goes to
        // landingBack, which steps through the panels.
        regdialog.setCancelable(false);
        regdialog.show();
        regdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    landingBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Requests an OTP for the default subscription product. The new transaction id is saved so
     * that recallOtpService and sentOtpService use the same one. The reply is not read; success
     * only means the gateway will send the code.
     */
    public void callOtpService(){
        String txid = String.valueOf(System.currentTimeMillis());
        pref.setOtpTransiction(txid);
        serviceApi = serviceInterface.callCgotp(pref.getPhone(),
                ApiCall.getproductID(),
                ApiCall.getpName(),
                ApiCall.pPrice(),
                ApiCall.pVal(),
                ApiCall.getcpId(),
                ApiCall.getCpPwd(),
                ApiCall.getCpName(),
                ApiCall.getreqMode(),
                ApiCall.reqType(),
                ApiCall.ismID(),
                txid,
                ApiCall.renewalPrice(),
                ApiCall.validity(),
                ApiCall.serviceType(),
                ApiCall.planId(),
                ApiCall.locale(),
                ApiCall.opId(),
                ApiCall.contentid());

        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody res = response.body();
                String msg = response.toString();
                boolean  s = response.isSuccessful();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the call is cancelled unless already cancelled, and the user sees no
                // message.
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        });
    }

    /**
     * Asks the gateway to send the code again for the transaction id that callOtpService saved, so
     * it assumes that request has already been made.
     */
    public  void recallOtpService(){
        String txid = pref.getOtpTransaction();
        serviceApi = serviceInterface.regeneaterOtp(pref.getPhone(),
                ApiCall.getreqMode(),
                txid,
                ApiCall.productName(),
                ApiCall.pPrice(),
                ApiCall.pVal(),
                ApiCall.renewalPrice(),
                ApiCall.validity(),
                ApiCall.locale());

        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody res = response.body();
                String msg = response.toString();
                Boolean  s = response.isSuccessful();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        });

    }

    /**
     * Asks the service behind heInterface for the user's status with fixed credentials. A
     * non-empty message can set the stored msdn flag and phone before getUserInfo refreshes the
     * status. An empty message falls back to the stored subscriber state. Unsuccessful responses
     * change nothing.
     */
    public void readHe(){
        String txid = String.valueOf(System.currentTimeMillis());

        heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(),ApiCall.getVasPsw()));
        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {

                Auth huser = response.body();
                if (response.isSuccessful())
                {
                    if(!TextUtils.isEmpty(huser.getMessage()))
                    {
                        if(huser.getStatus().equalsIgnoreCase(ApiCall.isUsingService())){
                            showMainView();
                        }

                        // A message containing the digit 9 sets the flag that makes showLanding
                        // take the mobile path. It replaces the stored phone only while the phone
                        // still holds the "00000000" value.
                        if(huser.getMessage().contains("9")) {
                            pref.setisMsdn(true);
                            if(pref.getPhone().equalsIgnoreCase("00000000"))
                                pref.setPhone(huser.getMessage());
                             }
                        getUserInfo();
                        if(regdialog!=null && edit_login!=null)
                            {
                                // Example: a stored phone of "95991234567" becomes "91234567".
                                // replace removes every occurrence of "959", not only the first.
                                edit_login.setText(pref.getPhone().replace("959",""));
                            }
                    }
                    else{
                        if(pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()))
                        {
                            showMainView();
                            getUserInfo();
                        }
                        else {
                            // The landing dialog opens only if none was ever created. showMainView
                            // dismisses the dialog but keeps the reference, so a dismissed dialog
                            // is not reopened here.
                            if(regdialog == null)
                                showLanding(null);
                        }
                    }

                    // Closes the dialog field if it is set, after any status branch above.
                    if(dialog!=null){
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        });
    }

    /**
     * Maps the server status to local state. Using-service marks the user a subscriber. Pending
     * stores "test_user" and opens the recharge dialog. Stopped stores "test_user", hides the home
     * views and may open the landing dialog. Any other status may open the landing dialog.
     * Branches are tested in order, so the first match wins.
     */
    public void getUserInfo(){
        String txid = String.valueOf(System.currentTimeMillis());
        userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(),ApiCall.getVasPsw(),pref.getPhone()));
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth huser = response.body();
                if (response.isSuccessful())
                {


                    if(huser.getStatus().equalsIgnoreCase(ApiCall.isUsingService())){
                        pref.setShweUser(ApiCall.isUser());
                    }
                    else if (huser.getStatus().equalsIgnoreCase(ApiCall.isPendingService())){
                        pref.setShweUser("test_user");
                        showRecharge();

                    }
                    else if (huser.getStatus().equalsIgnoreCase(ApiCall.isUsingService())){
                        pref.setShweUser(ApiCall.isUser());


                    }


                    else if (huser.getStatus().equalsIgnoreCase(ApiCall.isStopService())){
                        pref.setShweUser("test_user");

                        if (toolbar != null) { // only a home-screen host has these views
                        imageBg.setVisibility(View.VISIBLE);
                        view.findViewById(R.id.content_home).setVisibility(View.INVISIBLE);
                        view.findViewById(R.id.my_app_bar).setVisibility(View.INVISIBLE);
                        toolbar.setVisibility(View.INVISIBLE);
                        }
                        // Same rule as in readHe: the landing dialog opens only when this object
                        // has never created one.
                        if(regdialog == null)
                            showLanding(null);

                    }

                    else {
                        if(regdialog == null)
                            showLanding(null);

                    }
                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        });

    }

    /**
     * Only dismisses the landing dialog. The reference stays non-null, which blocks the `regdialog
     * == null` reopen checks in readHe and getUserInfo.
     */
    public void showMainView(){
        if(regdialog != null){
            regdialog.dismiss();
        }
    }

    /**
     * Verifies the stored OTP code against the stored transaction id, or an empty id if none was
     * saved. A "Verified" reply closes whichever sign-in dialog is open, shows the success dialog,
     * and marks the user a subscriber.
     */
    public void sentOtpService(){
        String txtId ="";
        if(!TextUtils.isEmpty(pref.getOtpTransaction())) {
            txtId = pref.getOtpTransaction();
        }



        verifyOtpservice = serviceInterface.semtCgotp(pref.getPhone(),
                ApiCall.locale(),
                ApiCall.getreqMode(),
                txtId,
                ApiCall.productName(),
                ApiCall.pPrice(),
                ApiCall.pVal(),
                pref.getCode(),
                ApiCall.contentid());

        verifyOtpservice.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody res = response.body();

                if (response.isSuccessful())
                {
                    String xmlString = "";
                    try {
                        // Reads the body as UTF-8. If reading fails, parsing runs on an empty
                        // string.
                        xmlString = new String(res.bytes(), "utf-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    XmlToJson xmlToJson = new XmlToJson.Builder(xmlString).build();

                    String xmlToJsonString = xmlToJson.toString();
                    Gson gson = new Gson();
                    OtpResponse rs = gson.fromJson(xmlToJsonString, OtpResponse.class);

                    // cnf is null when parsing gave no object or no CgResponse, and the
                    // case-insensitive check below then shows the error toast.
                    String cnf = rs == null || rs.getCgResponse() == null ? null : rs.getCgResponse().getErrorDesc();

                    if("Verified".equalsIgnoreCase(cnf)){
                        if(regdialog!= null) {
                         // successDialog is never reset to null, so only the first verification by
                         // this object shows a success dialog and dismisses regdialog or
                         // rechargeDialog.
                         if(successDialog==null) {
                             regdialog.dismiss();
                             showSuccessDialog("\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b ");
                         }
                        }
                        // If both dialogs exist, the regdialog branch has already created
                        // successDialog, so this branch is skipped and rechargeDialog stays open.
                        if(rechargeDialog!= null) {
                            if(successDialog ==  null) {
                                rechargeDialog.dismiss();
                                showSuccessDialog("ဝန္ေဆာင္မူျပန္လည္အသုံးျပဳရန္ \n ေတာင္းဆိုမူေအာင္ျမင္ပါသည္");
                            }
                        }
                        if (imageBg != null) imageBg.setVisibility(View.GONE);
                        // Set after the dialogs so that the next showLanding or readHe treats the
                        // user as subscribed.
                        pref.setShweUser(ApiCall.isUser());
                        showMainView();
                    } else {
                        Toasty.error(act, "ကုဒ္နံပါတ္ မွားယြင္းေနပါသည္", Toast.LENGTH_LONG).show();
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();

                }
            }
        });
    }

    /**
     * Hides the soft keyboard using the focused view's window token. When no view has focus, a new
     * unattached View is used in its place.
     */
    public void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) act
                .getSystemService(act.INPUT_METHOD_SERVICE);

        // check if no view has focus:
        View v = act.getCurrentFocus();
        if (v == null)
            v = new View(act);

        if( inputManager != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(),
                    0);
        }
    }

    /**
     * Shows the recharge dialog for a pending subscription. Buy requests an OTP through
     * callOtpService and shows the OTP panel. The resend button actually saves the typed code and
     * verifies it, and a successful verification dismisses this dialog through sentOtpService.
     */
    public void showRecharge(){

        View v=LayoutInflater.from(act).inflate(R.layout.recharge_dialog, null);
        AlertDialog.Builder builder1=new AlertDialog.Builder(act);
        builder1.setView(v);
        RelativeLayout reLoginR = (RelativeLayout)v.findViewById(R.id.recharge_login_view);
        RelativeLayout rechOtpR = (RelativeLayout)v.findViewById(R.id.recharge_otp_rel);
        final RelativeLayout rechMsdnRel = (RelativeLayout)v.findViewById(R.id.recharge_msdn_rel);
        rechOtpR.setVisibility(View.INVISIBLE);
        // Overwrites the field that callCreate(String) also sets, so whichever dialog was opened
        // last owns rechargeTxt and rechargeDialog.
        rechargeTxt = (ShweTextView)v.findViewById(R.id.rechargeTxt);

        recharge_code = (EditText) v.findViewById(R.id.recharge_otp_ed);


        ShweTextView otpTos = (ShweTextView)v.findViewById(R.id.otp_tos);
        otpTos.setClickable(true);
        FancyButton buyButton = (FancyButton)v.findViewById(R.id.btn_buy);
        FancyButton notBuyButton = (FancyButton)v.findViewById(R.id.btn_notbuy);
        FancyButton otpResendButton = (FancyButton)v.findViewById(R.id.btn_otp_re);
        ImageView ppvBack = (ImageView)v.findViewById(R.id.otp_ppv_back);
        ppvBack.setClickable(true);

        String txt = pref.getPhone();
        builder1.setCancelable(true);
        rechargeDialog=builder1.create();
        rechargeDialog.show();
        buyButton.setText("အတည္ျပဳသည္");
        // Shows the stored phone number on the first line and the recharge description on the line
        // below.
        rechargeTxt.setText(pref.getPhone());
        rechargeTxt.append("\n");
        rechargeTxt.append(act.getResources().getString(R.string.recharge_desc));

        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOtpService();
                rechMsdnRel.setVisibility(View.INVISIBLE);
                rechOtpR.setVisibility(View.VISIBLE);
                reLoginR.setVisibility(View.INVISIBLE);
            }
        });
        otpResendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref.setCode(recharge_code.getText().toString());
                sentOtpService();
            }
        });
        notBuyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeDialog.dismiss();
            }
        });
        otpTos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTosView();
            }
        });

        // Returns from the OTP panel to the first panel without cancelling the OTP request already
        // sent.
        ppvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechOtpR.setVisibility(View.INVISIBLE);
                reLoginR.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Shows the success message. The dialog is stored in successDialog, whose non-null value stops
     * sentOtpService from showing another one.
     */
    public void showSuccessDialog(String msg){
        View v=LayoutInflater.from(act).inflate(R.layout.login_success_dialog, null);
        AlertDialog.Builder builder1=new AlertDialog.Builder(act);
        builder1.setView(v);
        ShweTextView success_text = (ShweTextView)v.findViewById(R.id.successAlertTxt);
        FancyButton start_btn = (FancyButton)v.findViewById(R.id.btn_start);
        Button cancel_btn =(Button) v.findViewById(R.id.one_cancel);
        String txt = pref.getPhone();

        start_btn.setText("\u107e\u1000\u100a\u1039\u1094\u1019\u100a\u1039");
        builder1.setCancelable(true);

        successDialog=builder1.create();
        successDialog.show();
        success_text.setText(msg);

        start_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                // Launches the intent given to the constructor if there is one. When toolbar is
                // set, it shows again the home views that getUserInfo hid for a stopped
                // subscription.
                if (intent != null) act.startActivity(intent);
                if (toolbar != null) { // only a home-screen host has these views
                AuthCaller.this.view.findViewById(R.id.content_home).setVisibility(View.VISIBLE);
                AuthCaller.this.view.findViewById(R.id.my_app_bar).setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks for confirmation before recallOtpService resends the code to the stored phone. The
     * dialog can't be cancelled, so only one of its two buttons closes it.
     */
    public void showRetry(){
        View v=LayoutInflater.from(act).inflate(R.layout.one_btn_alert, null);
        AlertDialog.Builder builder1=new AlertDialog.Builder(act);
        builder1.setView(v);
        TextView retryText = (TextView)v.findViewById(R.id.onealertTxt);
        Button okBtn =(Button) v.findViewById(R.id.one_ok);
        Button cancel_btn =(Button) v.findViewById(R.id.one_cancel);
        String txt = pref.getPhone();
        okBtn.setTypeface(tyface);
        cancel_btn.setTypeface(tyface);
        okBtn.setText("\u1015\u102d\u102f\u1094\u1015\u102b");
        cancel_btn.setText("\u1019\u1015\u102d\u102f\u1094\u1015\u102b");
        builder1.setCancelable(false);

        alertDialog=builder1.create();
        alertDialog.show();
        retryText.setText(act.getResources().getString(R.string.resent)+"\n"+txt);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recallOtpService();
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Steps the landing dialog back one panel according to vt, and only after uilist has an entry.
     * Example on the login-first path: vt 1 shows login and sets vt to 0, and the next back press
     * sets vt to -1 and opens the exit prompt.
     */
    public void landingBack() {
        if (uilist != null && uilist.size() > 0) {


            switch (vt) {
                case 0:
                    // vt is set to -1 before the prompt, so further back presses match no case and
                    // can't stack prompts.
                    vt = -1;
                    // Because exitDialog is never cleared, the exit prompt can be created only
                    // once for this object.
                    if (exitDialog == null) {
                        showExitDialog();
                    }

                    break;
                case 1:
                    if(is3g) {
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);
                    }
                    else{
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                    }
                    vt = 0;
                    break;
                case 2:
                    if(is3g) {
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                    }
                    else{
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);

                    }
                    vt = 1;
                    break;
                case 3:
                    if(is3g) {
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                    }
                    else{
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);
                    }
                    vt = 2;
                    break;
            }
        }
    }

    /**
     * Opens the full-screen terms dialog above the calling dialog.
     */
    public void handleTos(Dialog dialog) {

        showTosView();
    }

    /**
     * Confirms leaving. Yes finishes the host Activity; No closes the prompt and leaves vt at -1,
     * so further back presses do nothing.
     */
    public void showExitDialog(){
        View v=LayoutInflater.from(act).inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder builder1=new AlertDialog.Builder(act);
        builder1.setView(v);
        ShweTextView exitText = (ShweTextView) v.findViewById(R.id.exit_text);
        FancyButton yesBtn =(FancyButton) v.findViewById(R.id.btn_yes);
        FancyButton noBtn =(FancyButton) v.findViewById(R.id.btn_no);
        Button cancel_btn =(Button) v.findViewById(R.id.one_cancel);
        String txt = pref.getPhone();

        builder1.setCancelable(false);

        exitDialog=builder1.create();
        exitDialog.show();
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                act.finish();
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                vt= -1;
            }
        });
    }
}
