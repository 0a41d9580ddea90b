package com.obnetro.shwestream;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.shwestream.Adapter.FragmentAdapter;
import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.OtpResponse;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ServiceCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.utils.CustomWeb;
import com.obnetro.shwestream.utils.NetStatus;
import com.obnetro.shwestream.utils.StateData;
import com.obnetro.shwestream.utils.TelephoneStatus;
import com.obnetro.shwestream.utils.Tool;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit delivers enqueue callbacks on the Android main thread, so the fields below are read and
 * written by click listeners and network callbacks on the same thread, one after another. They are
 * not touched concurrently, but their values depend on which callback ran last.
 */
public class Subscribe extends AppCompatActivity {

    /**
     * Loaded from assets/fonts/zawgyi.ttf in onCreate. It is applied to the Toasty configuration
     * and to the buttons of the resend dialog, so any toast shown before onCreate finishes
     * configuring Toasty uses the library's default font.
     */
    Typeface tyface;
    TestUser userData;
    /**
     * Request code passed to requestPermissions, both in onCreate and from the rationale dialog.
     * onRequestPermissionsResult only handles results that carry this code.
     */
    private static final int ALL_PERMISSIONS_RESULT = 101;
    /**
     * Read from ApiCall when the instance is constructed, before onCreate runs, and returned
     * unchanged by getUserName and getPass.
     */
    String user = ApiCall.getUserName();
    String pass = ApiCall.getPassword();
    /**
     * Static, so it holds the OTP input of whichever landing dialog was built last, across
     * instances of this activity. showLanding and showLandingPage assign it, and callVerify writes
     * a received code into it.
     */
    public static EditText edit_code;
    String code;
    String numberString;
    ApiInterface apiInterface;
    ApiInterface shweInterface;
    ApiInterface heInterface;
    /**
     * serviceApi is overwritten by both callOtpService and recallOtpService, so it refers only to
     * the most recent request of either kind.
     */
    Call<ResponseBody> serviceApi, verifyOtpservice, rmService;
    ApiInterface serviceInterface;
    Call<Auth> heTest, userInfoCall, checkUser, vOtp, authUser;
    /**
     * reso and link are filled from the starting Intent in onCreate and handed to ShowVideo
     * unchanged in directGo. link's first entry is also sent separately as the "link" extra.
     */
    ArrayList<String> reso = new ArrayList<>();
    ArrayList<String> link = new ArrayList<>();
    private ArrayList<String> epi_Title = new ArrayList<String>();
    private ArrayList<String> epi_Describe = new ArrayList<String>();
    private ArrayList<String> epi_Date = new ArrayList<String>();
    private String title_string, desc_string, epi_time, permalink, vThumb;
    ImageView imgSplash;
    private Handler han;
    ShweTextView stvSplash;
    private ArrayList<String> permissionsRejected = new ArrayList<>();
    private ArrayList<String> permissionsToRequest;
    private ArrayList<String> permissions = new ArrayList<>();
    /**
     * Names of the screens currently started, shared through StateData. onStart adds "subscribe"
     * and onStop removes it, and every change is pushed back with setActs.
     */
    private HashSet<String> state = new HashSet<String>();
    GetPref pref;
    private String pricePref;
    ProgressBar landingProgress;
    AlertDialog alertDialog;
    AlertDialog dialogWait;
    private AlertDialog successDialog;
    AlertDialog exitDialog;
    TelephonyManager tm;
    Fragment fragment;


    /**
     * loginR, landingR and otpR are the three main panels inside the landing dialog's layout. The
     * flow shows one of them at a time by setting the other two INVISIBLE, and minitosLayout is an
     * overlay above them that holds the short terms page.
     */
    RelativeLayout loginR, landingR, otpR, tosR, minitosLayout, verify;
    ShweTextView tosTxtv, vDesc, v_desc, vtext, showphone, retryTxt, logIndesc, rechargeTxt, login_txt;
    FancyButton vbutton, logIn, regOtp, okButton;
    WebView webTos;
    ProgressBar webpb;
    List<String> simNum = new ArrayList();
    TextView shwe_logo, tos_more;
    ShweTextView textView;
    String priceTxt;
    private String log_in;
    /**
     * Overwritten in onCreate with the Intent's "action" extra; it falls back to "direct" when
     * that extra is missing or empty.
     */
    String reqType = "direct";
    Dialog dialog, regdialog, landing_dialog;
    int count = 0;
    int time;
    /**
     * Set false on every countdown tick and true when the countdown finishes, when a landing is
     * built and after a successful verify reply. canRecall does not read it; resend gating relies
     * on the stored start time instead.
     */
    boolean retry = true;
    Handler myHandler;
    Thread smsThread;
    EditText edit_login, edit_phone, recharge_code;
    boolean is3g = false;
    /**
     * Prefix joined to the digits the user types before the phone is stored. Where the stored
     * phone is shown again, the code strips the first "959", so "9591234567" shows as "1234567".
     */
    String start = "959";
    /**
     * Panels pushed as the user moves forward. landingBack does nothing while this list is empty;
     * apart from that it only checks the list's size, because the current step is tracked by vt.
     */
    ArrayList<RelativeLayout> uilist = new ArrayList<>();
    /**
     * Incremented each time a panel is slid in, and lowered by landingBack from 3 down to 0 and
     * then -1. The value selects which panel landingBack restores and when it falls through to the
     * exit dialog.
     */
    int vt = 0;
    int l = -1;
    /**
     * One timer shared by every resend label. callRetryCount creates it on first use and restarts
     * the same object afterwards.
     */
    CountDownTimer countDownTimer;
    ImageView backImg;
    ImageView backImg1;
    ImageView backImg2;
    ImageView tos_btnv;
    ImageView tosbtn;
    LinearLayout tos_holder;
    public String opname;
    long codetime;
    private AlertDialog rechargeDialog;
    boolean canstop;
    /**
     * Time left on the resend countdown at its latest tick, in milliseconds. codeWaitAlert formats
     * it when a resend is refused. After the countdown finishes it keeps the last value passed to
     * a tick, since onFinish does not reset it.
     */
    long retryMillisLeft = 0;
    /**
     * Copied from the "cost" extra. When it equals "pay", ignoring case, directGo finishes without
     * starting ShowVideo; null or any other value starts ShowVideo.
     */
    String cost = "";
    String layoutstate;

    /**
     * Wraps the base context with ViewPump before the activity attaches it. This has to happen
     * here, because view inflation afterwards goes through the wrapped context.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Order matters: pref and the Retrofit interfaces must exist before the permission step,
     * because that step may call callSplash or showRechargeLanding straight away, and both of
     * those read pref and make requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe);
        TelephoneStatus.getInstance(this);
        pref = new GetPref(Subscribe.this);
        Intent intent = getIntent();
        // The video extras are read only when "action" is missing or empty. For any other action
        // the title, links and cost stay unset, so directGo later forwards null strings and empty
        // lists.
        reqType = intent.getStringExtra("action");
        if (TextUtils.isEmpty(intent.getStringExtra("action"))) {
            reqType = "direct";
            title_string = intent.getStringExtra("title_string");
            desc_string = intent.getStringExtra("describtion");
            epi_time = intent.getStringExtra("epiDate");
            permalink = intent.getStringExtra("cast_link");
            vThumb = intent.getStringExtra("vthumb");
            position = intent.getStringExtra("p");
            cost = intent.getStringExtra("cost");
            // Lists are copied only when a "url" list is present. The resolution list is expected
            // to come with it, and both lists grow in step, entry by entry.
            if (intent.getStringArrayListExtra("url") != null) {
                reso.addAll(intent.getStringArrayListExtra("resolution"));
                link.addAll(intent.getStringArrayListExtra("url"));
            }
            // A single "link" extra is appended after any list entries, so link.get(0) in directGo
            // is the first list URL when one was given, and this single link otherwise.
            if (intent.getStringExtra("link") != null) link.add(intent.getStringExtra("link"));
        }
        // Each interface is built from a different client. apiInterface is reassigned below to the
        // ShweCall client, so afterwards apiInterface and shweInterface target the same client.
        apiInterface = ApiCall.getClient().create(ApiInterface.class);
        shweInterface = ShweCall.getClient().create(ApiInterface.class);
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);
        heInterface = HeCall.getClient().create(ApiInterface.class);
        han = new Handler();
        pref = new GetPref(Subscribe.this);
        gologin = StateData.getInstance().getGologin();
        priceTxt = "\u1021\u1001\u1019\u1032\u1037 (\u1047) \u101b\u1000\u1039 \u107e\u1000\u100a\u1039\u1037\u101b\u1088\u108f\u102f\u102d\u1004\u1039\u1019\u100a\u1039\u103b\u1016\u1005\u1039\u107f\u1015\u102e\u1038 \n\u1021\u1001\u1019\u1032\u1037\u101e\u1000\u1039\u1010\u1019\u1039\u1038\u1000\u102f\u1014\u1039\u1006\u1036\u102f\u1038\u101c\u103d\u103a\u1004\u1039 \u1010\u1005\u1039\u101b\u1000\u1039 \u1049\u1049 \u1000\u103a\u1015\u1039 \u1000\u103a\u101e\u1004\u1039\u1037\u1015\u102b\u1019\u100a\u1039\u104b";
        apiInterface = ShweCall.getClient().create(ApiInterface.class);
        tyface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        pref = new GetPref(Subscribe.this);
        simNum = new ArrayList<String>();
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        // Seeds the local screen set from the shared StateData, so onStart and onStop edit a copy
        // that already holds the other screens' entries.
        state.addAll(StateData.getInstance().getActs());
        layoutstate = "";
        // Global Toasty setup. Every Toasty toast this activity shows afterwards uses these
        // colours and the font loaded from the assets folder.
        Toasty.Config.getInstance()
                .setSuccessColor(getResources().getColor(R.color.colorPrimaryDark))
                .setTextColor(Color.WHITE)
                .setToastTypeface(tyface)
                .apply();

        // retrievePermissions returns the permissions the manifest requests. Any exception while
        // reading them is printed and swallowed, which leaves the list empty, so nothing is
        // requested and the code goes straight to the IMEI branch.
        try {
            if (permissions.size() <= 0) {
                permissions.addAll(Arrays.asList(retrievePermissions(this)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only permissions not yet granted are requested. On API 23 and later, a pending request
        // defers the IMEI read and the splash or recharge choice to onRequestPermissionsResult.
        // Below API 23, hasPermission reports everything as granted and the flow continues right
        // here.
        permissionsToRequest = findUnAskedPermissions(permissions);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionsToRequest.size() > 0) {
                requestPermissions(permissionsToRequest.toArray(new String[permissionsToRequest.size()]), ALL_PERMISSIONS_RESULT);
            } else {
                numberString = getDeviceIMEI();
                pref.setImei(numberString);
                // An empty gologin in StateData means a normal start (callSplash); a non-empty one
                // opens the recharge landing instead.
                if (TextUtils.isEmpty(StateData.getInstance().getGologin())) {
                    callSplash();
                } else {
                    showRechargeLanding();
                }
            }
        } else {
            numberString = getDeviceIMEI();
            pref.setImei(numberString);
            if (TextUtils.isEmpty(StateData.getInstance().getGologin())) {
                callSplash();
            } else {
                showRechargeLanding();
            }

        }
        // When a permission request is still pending, numberString has not been set yet, so this
        // stores null until onRequestPermissionsResult stores the real value.
        pref.setImei(numberString);
        NetStatus.getInstance().netCheck(this);
        pref.getPrice();
        codetime = System.currentTimeMillis();
        // readHe runs on every start, even after callSplash has already issued its own readHe or
        // getUserInfo, so two status replies can arrive and each may open or dismiss dialogs.
        readHe();
        // When the stored status already equals ApiCall.isUser(), directGo forwards to ShowVideo
        // and finishes at once, without waiting for the requests started above.
        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
            directGo();
        }

    }


    /**
     * Decides the first screen from stored state. It clears gologin, works out is3g, then either
     * refreshes the status (getUserInfo), opens the landing and refreshes, or asks readHe for the
     * phone number when none is stored.
     */
    public void callSplash() {
        StateData.getInstance().setGologin("");
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean b = false;
        if (netInfo != null) {
            b = netInfo.isConnectedOrConnecting();
        }

        // opname starts as "" so the comparison below cannot throw when no TelephonyManager is
        // available.
        if (opname == null) {
            opname = "";
        }
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();
        }

        // A stored true for isMsdn is kept. Only a false value is recomputed: is3g becomes true
        // when getSimOperator returns "41401" and the mobile network is connected or connecting,
        // and that result is saved back. For example, operator "41401" with mobile data off gives
        // false and stores false.
        is3g = pref.isMsdn();
        if (!is3g) {
            is3g = opname.equalsIgnoreCase("41401") && b;
            pref.setisMsdn(is3g);
        }

        // The pending status and "P" both show the landing first and then refresh the status. A
        // stored phone of "00000000" sends the flow to readHe to look the number up; any other
        // status just refreshes.
        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
            getUserInfo();
        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
            showLanding();
            getUserInfo();
        } else if (pref.getShweUser().equalsIgnoreCase("P")) {
            showLanding();
            getUserInfo();
        } else if (
                pref.getPhone().equalsIgnoreCase("00000000")) {
            readHe();
        } else {
            getUserInfo();
        }
    }


    /**
     * Full-screen dialog with one button, which opens the regular landing. It is made
     * non-cancelable after setup, so the back key does not close it.
     */
    public void showRechargeLanding() {
        Dialog md = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        md.requestWindowFeature(Window.FEATURE_NO_TITLE);
        md.setCancelable(true);
        md.setContentView(R.layout.landing_rechage);

        FancyButton btnlanding = md.findViewById(R.id.btn_landing);
        btnlanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLanding();
            }
        });
        md.setCancelable(false);
        md.show();
    }

    /**
     * Starts a new OTP transaction. The current time in milliseconds becomes both the transaction
     * id and the start time, and canRecall compares against that start time, so a resend is
     * refused for the next two minutes. The request carries the stored phone and the fixed product
     * and provider values from ApiCall.
     */
    public void callOtpService() {
        String transactionid = String.valueOf(System.currentTimeMillis());
        pref.setOtpTransiction(transactionid);
        pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));
        serviceApi = serviceInterface.callCgotp(pref.getPhone(), ApiCall.getproductID(), ApiCall.getpName(), ApiCall.pPrice(), ApiCall.pVal()
                , ApiCall.getcpId(), ApiCall.getCpPwd(), ApiCall.getCpName(), ApiCall.getreqMode()
                , ApiCall.reqType(), ApiCall.ismID(), transactionid, ApiCall.renewalPrice(), ApiCall.validity(), ApiCall.serviceType(), ApiCall.planId(), ApiCall.locale(), ApiCall.opId(), ApiCall.contentid());


        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody bodyContainer = response.body();
                if (response.isSuccessful()) {
                    try {
                        // The body is decoded as UTF-8 and converted from XML to JSON. An
                        // IOException while reading it is printed and otherwise ignored.
                        String stream = new String(bodyContainer.bytes(), "UTF-8");
                        XmlToJson xmlToJson = new XmlToJson.Builder(stream).build();
                        xmlToJson.toString();
                        Gson gson = new Gson();
                        stream.contains("SUCCESS");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On a failed request the call is cancelled if it is still active. No message is
                // shown, and the screen stays on whatever panel the caller chose.
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }

    /**
     * Asks for the code again under the stored transaction id instead of creating a new one. It
     * resets the stored start time, so canRecall blocks another resend for two minutes from now.
     */
    public void recallOtpService() {
        String transactionid = pref.getOtpTransaction();
        pref.setTransStartTime(String.valueOf(System.currentTimeMillis()));
        serviceApi = serviceInterface.regeneaterOtp(pref.getPhone(), ApiCall.getreqMode()
                , transactionid, ApiCall.productName(), ApiCall.pPrice(), ApiCall.pVal(), ApiCall.renewalPrice(), ApiCall.validity(), ApiCall.locale());
        serviceApi.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody bodyContainer = response.body();
                String san = response.toString();
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }

    /**
     * Copied from StateData in onCreate and cleared by showLandingPage. In the landings, a user
     * whose status matches ApiCall.isUser() on the is3g path has the dialog dismissed only when
     * this field is non-empty.
     */
    public String gologin = "";

    /**
     * Asks the service for the caller's number and status. A message starting with "9" is taken as
     * a phone number: for example "9591234567" sets isMsdn and is3g true, replaces a stored
     * "00000000" with that value, and puts "1234567" into an open login field. The status then
     * picks the branch, and each branch stores the matching user state through setShweUser.
     */
    public void readHe() {
        String day = String.valueOf(System.currentTimeMillis());
        heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(), ApiCall.getVasPsw()));
        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth result = response.body();
                if (response.isSuccessful()) {
                    if (!TextUtils.isEmpty(result.getMessage()) && result.getMessage().startsWith("9")) {
                        if (result.getMessage().contains("9")) {
                            pref.setisMsdn(true);
                            is3g = true;
                            if (pref.getPhone().equalsIgnoreCase("00000000")) {
                                pref.setPhone(result.getMessage());
                            }
                        }
                        // Fills the login field only when a landing dialog and its field already
                        // exist; otherwise the stored phone is used the next time a landing is
                        // built.
                        if (regdialog != null && edit_login != null) {
                            edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                        }

                        // For the status matching ApiCall.isUsingService() and is3g true, the
                        // stored state becomes ApiCall.isUser() and the landing is dismissed, but
                        // the activity stays; directGo runs later only through other paths.
                        if (result.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                            if (is3g) {
                                pref.setShweUser(ApiCall.isUser());
                                if (regdialog != null)
                                    regdialog.dismiss();
                            } else if (pref.getShweUser().equalsIgnoreCase("test_user") && !is3g) {
                                hideMainView();
                                if (otpR != null) {
                                    loginR.setVisibility(View.INVISIBLE);
                                    landingR.setVisibility(View.INVISIBLE);
                                    otpR.setVisibility(View.VISIBLE);
                                } else {
                                    showLanding();
                                    if (otpR != null) {
                                        loginR.setVisibility(View.INVISIBLE);
                                        landingR.setVisibility(View.INVISIBLE);
                                        otpR.setVisibility(View.VISIBLE);
                                    }
                                }
                                callOtpService();
                            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()) && !is3g) {
                                pref.setShweUser(ApiCall.isUser());
                                if (regdialog != null)
                                    regdialog.dismiss();
                                directGo();
                            }

                        } else if (result.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                            pref.setShweUser(ApiCall.pendingUser());
                            if (regdialog == null) {
                                showLanding();
                            }
                            if (regdialog != null && !regdialog.isShowing()) {
                                showLanding();
                            }

                        } else if (result.getStatus().equalsIgnoreCase("P")) {
                            pref.setShweUser("P");
                            if (regdialog == null) {
                                showLanding();
                            }
                            if (regdialog != null && !regdialog.isShowing()) {
                                showLanding();
                            }
                        } else if (result.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                            pref.setShweUser("test_user");
                            hideMainView();
                            if (regdialog == null) {
                                showLanding();
                            }
                            if (regdialog != null && !regdialog.isShowing()) {
                                showLanding();
                            }

                        }

                    } else {
                        // no phone number came back in the message
                        pref.setisMsdn(false);
                        // Without a number in the message, known users get a refreshed status, and
                        // isUser goes straight to directGo through showMainView. Anyone else gets
                        // a landing, but only if no landing has been built yet.
                        if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                            showMainView();
                            getUserInfo();
                        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                            getUserInfo();
                        } else if (pref.getShweUser().equalsIgnoreCase(("P"))) {
                            getUserInfo();
                        } else {
                            if (regdialog == null) {
                                showLanding();
                            }
                        }
                    }
                    // Runs after either branch for any successful reply, and only when the dialog
                    // field has been set.
                    if (dialog != null)
                        dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });

    }

    /**
     * Checks the status of the stored phone number. Unlike readHe, it cannot change the phone or
     * isMsdn. With is3g true, a using-service status stores ApiCall.isUser() and calls directGo,
     * which finishes the activity.
     */
    public void getUserInfo() {
        String day = String.valueOf(System.currentTimeMillis());
        userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(), ApiCall.getVasPsw(), pref.getPhone()));
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth result = response.body();
                if (response.isSuccessful()) {
                    if (result.getStatus().equalsIgnoreCase(ApiCall.isUsingService())) {
                        if (is3g) {
                            pref.setShweUser(ApiCall.isUser());
                            if (regdialog != null) {
                                regdialog.dismiss();
                            }
                            directGo();
                        } else if (pref.getShweUser().equalsIgnoreCase("test_user") && !is3g) {
                            hideMainView();
                        } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser()) && !is3g) {
                            pref.setShweUser(ApiCall.isUser());
                            if (regdialog != null)
                                regdialog.dismiss();
                        }
                    } else if (result.getStatus().equalsIgnoreCase(ApiCall.isPendingService())) {
                        pref.setShweUser(ApiCall.pendingUser());
                        if (regdialog == null) {
                            showLanding();
                        }

                    } else if (result.getStatus().equalsIgnoreCase(("P"))) {
                        pref.setShweUser("P");
                        if (regdialog == null) {
                            showLanding();
                        }
                        if (regdialog != null && !regdialog.isShowing()) {
                            showLanding();
                        }

                    } else if (result.getStatus().equalsIgnoreCase(ApiCall.isStopService())) {
                        pref.setShweUser("test_user");
                        if (regdialog == null) {
                            showLanding();
                        }
                        if (regdialog != null && !regdialog.isShowing()) {
                            showLanding();
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });

    }

    /**
     * Opens a fresh landing only when none exists or the current one is not showing; a visible
     * landing is left alone.
     */
    public void hideMainView() {
        if (regdialog == null) {
            showLanding();
        } else if (!regdialog.isShowing()) {
            showLanding();
        }
    }

    /**
     * Submits the code saved by pref.setCode under the stored transaction id, or under "" when no
     * transaction was stored. The XML reply is converted to JSON and mapped onto OtpResponse, and
     * the code counts as verified only when cgResponse.errorDesc equals "Verified" ignoring case.
     */
    public void sentOtpService() {
        String transactionid = !TextUtils.isEmpty(pref.getOtpTransaction()) ? pref.getOtpTransaction() : "";
        verifyOtpservice = serviceInterface.semtCgotp(pref.getPhone(), ApiCall.locale()
                , ApiCall.getreqMode(), transactionid, ApiCall.productName(), ApiCall.pPrice(), ApiCall.pVal(), pref.getCode(), ApiCall.contentid());
        verifyOtpservice.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody result = response.body();
                if (response.isSuccessful()) {
                    // Any successful HTTP reply resets retry, whether or not the code turns out to
                    // be accepted.
                    retry = true;
                    String fresult = "";
                    try {
                        fresult = new String(result.bytes(), "UTF-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    XmlToJson xmlToJson = new XmlToJson.Builder(fresult).build();
                    String json = xmlToJson.toString();
                    Gson gson = new Gson();
                    OtpResponse otpResponse = gson.fromJson(json, OtpResponse.class);
                    // Every level is null-checked, so a reply that does not map onto OtpResponse
                    // falls into the error toast instead of throwing.
                    if (otpResponse != null && otpResponse.getCgResponse() != null && "Verified".equalsIgnoreCase(otpResponse.getCgResponse().getErrorDesc())) {
                        // The landing and recharge dialogs are dismissed only while no success
                        // dialog has been built, then the user is marked as ApiCall.isUser() and
                        // forwarded through directGo.
                        if (regdialog != null) {
                            if (successDialog == null)
                                regdialog.dismiss();
                        }
                        if (rechargeDialog != null) {
                            if (successDialog == null)
                                rechargeDialog.dismiss();
                        }
                        pref.setShweUser(ApiCall.isUser());
                        showMainView();
                    } else {
                        Toasty.error(getApplicationContext(), "\u1019\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b \u1031\u1014\u102c\u1000\u1039\u1010\u107e\u1000\u102d\u1019\u1039 \u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1015\u102b\u1000\u102d\u102f \u1011\u1015\u1039\u1014\u102d\u1015\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
            }
        });
    }

    /**
     * The "p" extra from the starting Intent, passed on to ShowVideo under the same key.
     */
    String position;

    /**
     * Shows the given status text with one button that dismisses the dialog and forwards through
     * directGo. The dialog is kept in successDialog, and its presence stops sentOtpService from
     * dismissing the landing or recharge dialog.
     */
    public void showSuccessDialog(String statusCode) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.login_success_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(rootView);
        final ShweTextView textView = rootView.findViewById(R.id.successAlertTxt);
        FancyButton btnok = rootView.findViewById(R.id.btn_start);
        Button btns = rootView.findViewById(R.id.one_cancel);
        String msId = pref.getPhone();
        btnok.setText("\u107e\u1000\u100a\u1039\u1094\u1019\u100a\u1039");
        alertDialogBuilder.setCancelable(true);
        successDialog = alertDialogBuilder.create();
        successDialog.show();
        textView.setText(statusCode);
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                successDialog.dismiss();
                directGo();
            }
        });
    }

    TextView tosTxt, tosTxt1;
    RelativeLayout tosIn;
    LinearLayout vtos_holder;
    Button regSms, regBtn, regCance, sentSms;
    TextView moreTxtv;

    /**
     * Non-cancelable dialog with three stacked panels: confirm (relogin), phone entry (remsdn) and
     * code entry (reOtp). It opens on the confirm panel, and rechargeDialog keeps a reference so
     * the landings do not open a second one.
     */
    public void showRecharge() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.recharge_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(rootView);
        RelativeLayout relogin = rootView.findViewById(R.id.recharge_login_view);
        RelativeLayout reOtp = rootView.findViewById(R.id.recharge_otp_rel);
        RelativeLayout remsdn = rootView.findViewById(R.id.recharge_msdn_rel);
        reOtp.setVisibility(View.INVISIBLE);
        remsdn.setVisibility(View.INVISIBLE);
        rechargeTxt = rootView.findViewById(R.id.rechargeTxt);
        recharge_code = rootView.findViewById(R.id.recharge_otp_ed);
        ShweTextView textView11 = rootView.findViewById(R.id.otp_tos);
        ShweTextView textView1 = rootView.findViewById(R.id.tos_recharge_login);
        ShweTextView textView2 = rootView.findViewById(R.id.recharge_retryTxt);
        textView2.setClickable(true);
        textView11.setClickable(true);
        textView1.setClickable(true);
        Button btnconfirm = rootView.findViewById(R.id.btn_buy);
        Button btnreject = rootView.findViewById(R.id.btn_notbuy);
        Button btnok = rootView.findViewById(R.id.btn_otp_re);
        Button btnok1 = rootView.findViewById(R.id.btn_msdn_re);
        ImageView otpBackImg = rootView.findViewById(R.id.otp_ppv_back);
        ImageView msdnBackImg = rootView.findViewById(R.id.msdn_back_re);
        msdnBackImg.setClickable(true);
        otpBackImg.setClickable(true);

        String rechargephone = pref.getPhone();
        alertDialogBuilder.setCancelable(false);
        rechargeDialog = alertDialogBuilder.create();
        rechargeDialog.show();
        btnconfirm.setText("\u1006\u1000\u1039\u101c\u1000\u1039\u101b\u101a\u1030\u101b\u1014\u1039");
        rechargeTxt.setText(pref.getPhone());
        rechargeTxt.append("\n");
        if (pref.getShweUser().equalsIgnoreCase("p")) {
            rechargeTxt.append(getResources().getString(R.string.subscense_alert));
        } else {
            rechargeTxt.append(getResources().getString(R.string.subscense_alert));
        }

        // With a known phone (isMsdn), confirming requests a code, starts the resend countdown and
        // jumps to code entry; otherwise the phone-entry panel comes first.
        btnconfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.isMsdn()) {
                    callOtpService();
                    callRetryCount(textView2);
                    remsdn.setVisibility(View.INVISIBLE);
                    reOtp.setVisibility(View.VISIBLE);
                    relogin.setVisibility(View.INVISIBLE);
                } else {
                    remsdn.setVisibility(View.VISIBLE);
                    reOtp.setVisibility(View.INVISIBLE);
                    relogin.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Leaving the phone-entry panel requests a code for the phone that is already stored. This
        // panel does not read or store a new number.
        btnok1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                remsdn.setVisibility(View.INVISIBLE);
                reOtp.setVisibility(View.VISIBLE);
                relogin.setVisibility(View.INVISIBLE);
                callOtpService();
                callRetryCount(textView2);

            }
        });
        // Stores the typed code, even when it is empty, and submits it. Success dismisses this
        // dialog through sentOtpService; failure leaves it open with an error toast.
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pref.setCode(recharge_code.getText().toString());
                sentOtpService();
            }
        });
        btnreject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rechargeDialog.dismiss();
            }
        });

        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTosView();
            }
        });
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTosView();
            }
        });
        // Back from code entry returns to the panel this user came from: confirm when the phone is
        // known, phone entry otherwise. That panel slides in from the left.
        otpBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.isMsdn()) {
                    reOtp.setVisibility(View.INVISIBLE);
                    relogin.setVisibility(View.VISIBLE);
                    remsdn.setVisibility(View.INVISIBLE);
                    showOutAnimation(relogin);
                } else {
                    reOtp.setVisibility(View.INVISIBLE);
                    relogin.setVisibility(View.INVISIBLE);
                    remsdn.setVisibility(View.VISIBLE);
                    showOutAnimation(remsdn);
                }


            }
        });

        msdnBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relogin.setVisibility(View.VISIBLE);
                reOtp.setVisibility(View.INVISIBLE);
                remsdn.setVisibility(View.INVISIBLE);
                showOutAnimation(loginR);
            }
        });

        msdnBackImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // A resend is offered only after two minutes since the last request; before that, a toast
        // shows the time left from retryMillisLeft.
        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canRecall()) {
                    showRetry(textView2);
                } else {
                    codeWaitAlert(retryMillisLeft);
                }
            }
        });
    }


    /**
     * Splits milliseconds into minutes and seconds without zero padding. For example, 95000 gives
     * 95 % 60 = 35 seconds and 95000 / 60000 = 1 minute, shown as "1 : 35", while 65000 shows "1 :
     * 5". Under one minute the time is left out of the message.
     */
    private void codeWaitAlert(long millisUntilFinished) {
        int seconds = (int) (millisUntilFinished / 1000) % 60;
        int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
        if (minutes != 0) {
            Toasty.info(this, String.valueOf(minutes) + " : " + String.valueOf(seconds) + " \u1019\u102d\u1014\u1005\u1039\u1001\u1014\u1039\u1094 \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u102c\u1038 \u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b", Toast.LENGTH_LONG).show();
        } else {
            Toasty.info(this, " \u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1021\u102c\u1038 \u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Confirmation before a resend, showing the stored phone. The passed label gets its countdown
     * restarted on OK even when canRecall refuses the resend.
     */
    private void showRetry(final ShweTextView textView2) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.one_btn_alert, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(rootView);
        final TextView textView = rootView.findViewById(R.id.onealertTxt);
        Button btnok = rootView.findViewById(R.id.one_ok);
        Button btns = rootView.findViewById(R.id.one_cancel);
        String msId = pref.getPhone();
        btnok.setTypeface(tyface);
        btns.setTypeface(tyface);
        btnok.setText("\u1015\u102d\u102f\u1094\u1015\u102b");
        btns.setText("\u1019\u1015\u102d\u102f\u1094\u1015\u102b");
        alertDialogBuilder.setCancelable(false);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
        textView.setText(getResources().getString(R.string.resent) + "\n" + msId);
        btns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canRecall()) {
                    recallOtpService();
                } else {
                    codeWaitAlert(retryMillisLeft);
                }
                if (textView2 != null) {
                    callRetryCount(textView2);
                }
                alertDialog.dismiss();
            }
        });
    }

    // a new code may be requested once two minutes have passed since the last request
    public boolean canRecall() {
        // A missing or unparsable stored time is caught and leaves starttime at 0, which allows a
        // resend. The comparison is strict: exactly 120000 ms after the start returns false, and
        // 120001 ms returns true.
        long starttime = 0;
        try {
            String strt = pref.getTransStartTime();
            starttime = Long.parseLong(strt);
        } catch (Exception e) {
        }
        if ((System.currentTimeMillis() - starttime) > (2 * 60 * 1000) || starttime == 0) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * The timer counts down two minutes in one-second ticks. It is bound to the label passed on
     * the first call, and later calls restart the same timer, whose callbacks keep writing to that
     * first label.
     */
    public void callRetryCount(ShweTextView retryBtn1) {
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    retry = false;
                    // For 119000 ms left, seconds = 119 % 60 = 59 and minutes = 1, so the label
                    // reads "... (1 : 59 ...)". Seconds are not zero-padded.
                    int seconds = (int) (millisUntilFinished / 1000) % 60;
                    int minutes = (int) ((millisUntilFinished / (1000 * 60)) % 60);
                    retryBtn1.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039(" + String.valueOf(minutes) + " : " + String.valueOf(seconds) + " \u1019\u102d\u1014\u1005\u1039)");
                    retryMillisLeft = millisUntilFinished;
                }

                @Override
                public void onFinish() {
                    retryBtn1.setText("\u1000\u102f\u1012\u1039\u103b\u1015\u1014\u1039\u101a\u1030\u101b\u1014\u1039");
                    retry = true;
                }
            };
            countDownTimer.start();
        } else {
            countDownTimer.start();
        }
    }

    /**
     * Builds a new full-screen landing and stores it in regdialog, replacing any earlier one. It
     * binds the panel views into the shared fields, recomputes is3g without saving it, and uses
     * the stored user state to either dismiss at once, switch to the recharge dialog, or show the
     * first panel.
     */
    public void showLanding() {
        retry = true;
        StateData.getInstance().setGologin("");
        regdialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        regdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        regdialog.setCancelable(true);
        regdialog.setContentView(R.layout.activity_intro);

        // Reset before recomputation so a stale true from an earlier flow does not survive; the
        // same operator and network rule as callSplash then applies.
        is3g = false;
        shwe_logo = regdialog.findViewById(R.id.splash_logo);
        stvSplash = regdialog.findViewById(R.id.splash_txt);
        imgSplash = regdialog.findViewById(R.id.imgLogo);
        landingR = regdialog.findViewById(R.id.landing_layout);
        loginR = regdialog.findViewById(R.id.login_intro);
        otpR = regdialog.findViewById(R.id.intro_otp_rel);
        minitosLayout = regdialog.findViewById(R.id.mini_toslanding);
        RelativeLayout msdn = regdialog.findViewById(R.id.login_layout_msdn);
        msdn.setVisibility(View.GONE);
        TextView logo = regdialog.findViewById(R.id.landing_logo);
        logo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView logo1 = regdialog.findViewById(R.id.loginlogo);
        logo1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));

        retryTxt = regdialog.findViewById(R.id.intro_retryTxt);
        ShweTextView textView1 = regdialog.findViewById(R.id.tos_login);
        ShweTextView textView2 = regdialog.findViewById(R.id.tos_desc_landing);
        ShweTextView textView11 = regdialog.findViewById(R.id.otp_tos);
        minitosLayout.setVisibility(View.INVISIBLE);
        textView1.setClickable(true);
        textView2.setClickable(true);
        textView11.setClickable(true);
        retryTxt.setClickable(true);


        final Button btnlogin = regdialog.findViewById(R.id.btn_msdn);
        Button btnintro = regdialog.findViewById(R.id.btn_otpintro);
        FancyButton btnLanding = regdialog.findViewById(R.id.btn_landing);
        Button btntos = regdialog.findViewById(R.id.btn_tos);
        edit_login = regdialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zg.ttf"));

        edit_code = regdialog.findViewById(R.id.intro_otp_ed);
        landingProgress = regdialog.findViewById(R.id.introProgerss);
        WebView tosWebWifi = regdialog.findViewById(R.id.tos_web_wifi);
        ImageView btnCloseWebWifi = regdialog.findViewById(R.id.web_btn_close);

        // Loads the short terms page into the overlay's web view, and hands the progress bar and
        // the login button to CustomWeb.
        showTosMini(btnCloseWebWifi, regdialog, tosWebWifi, landingProgress, btnlogin);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), 3);
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean b = false;
        if (netInfo != null) {
            b = netInfo.isConnectedOrConnecting();
        }

        if (opname == null) {
            opname = "";
        }
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();
        }
        is3g = pref.isMsdn();
        if (!is3g) {
            is3g = opname.equalsIgnoreCase("41401") && b;
        }

        if (is3g) {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                if (!TextUtils.isEmpty(gologin)) {
                    landingR.setVisibility(View.INVISIBLE);
                    regdialog.dismiss();
                }
            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                // A pending user with a real stored phone, one not starting with "000", skips the
                // landing and gets the recharge dialog, opened only if none was built before. The
                // return skips all listener setup below.
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                    return;
                }
            } else {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(landingR);
                vt = vt + 1;
                Tool.getInstance().hideKeyboard(this);
            }
        } else {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                landingR.setVisibility(View.INVISIBLE);
                regdialog.dismiss();
            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                if (!pref.getPhone().startsWith("000")) {
                    regdialog.dismiss();
                    if (rechargeDialog == null) {
                        showRecharge();
                    }
                    return;
                }
            } else {
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt = vt + 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");
            }
        }

        // Any non-digit input shows an error and disables the login button; digits-only text,
        // including empty text, enables it again.
        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });

        // Validation order: empty, shorter than 7 characters, then Tool.isMpt; only input passing
        // all three is saved. For example, typing "9123456" stores "9599123456".
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Window window = regdialog.getWindow();
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.getInstance().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {
                    // Sets the dialog window's soft input mode to hidden 100 ms after the click,
                    // in addition to the hideKeyboard calls below.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (window != null) {
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }
                        }
                    }, 100);

                    pref.setPhone(start + edit_login.getText().toString().trim());
                    // Without is3g, the status of the new number is fetched and the landing panel
                    // follows. hideMainView does nothing here, because the landing is showing.
                    // With is3g, the code panel slides in with the terms overlay shown above it.
                    if (!is3g) {
                        hideKeyboard();
                        hideMainView();
                        getUserInfo();
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showInAnimation(landingR);
                        Tool.getInstance().hideKeyboard(Subscribe.this);
                        vt = vt + 1;
                        uilist.add(landingR);
                        uistr.remove("landing");
                        uistr.add("landing");
                    } else {
                        minitosLayout.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        hideKeyboard();
                        showInAnimation(otpR);
                        vt = vt + 1;
                        uilist.add(otpR);
                        uistr.remove("otp");
                        uistr.add("otp");
                    }
                }
            }
        });

        // Without is3g, this shows the terms overlay. With is3g, it goes to the login panel,
        // prefilled with the stored phone minus its first "959" unless the phone is still
        // "00000000".
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!is3g) {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.VISIBLE);
                    vt = vt + 1;
                    showInAnimation(otpR);
                    uilist.add(otpR);
                } else {
                    loginR.setVisibility(View.VISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    showInAnimation(loginR);
                    vt = vt + 1;
                    uilist.add(loginR);
                    uistr.remove("otp");
                    uistr.add("otp");
                    if (!pref.getPhone().equalsIgnoreCase("00000000")) {
                        edit_login.setText(pref.getPhone().replaceFirst("959", ""));
                    }
                }
            }
        });

        // Accepting the terms is what requests the code: it starts a transaction, starts the
        // resend countdown on retryTxt and reveals the code panel.
        btntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOtpService();
                callRetryCount(retryTxt);
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.VISIBLE);
                minitosLayout.setVisibility(View.INVISIBLE);
                vt = vt + 1;
                showInAnimation(otpR);
                uilist.add(otpR);
            }
        });

        btnCloseWebWifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginR.setVisibility(View.VISIBLE);
                minitosLayout.setVisibility(View.INVISIBLE);
            }
        });

        // A non-empty code is stored and submitted. An empty one shows an error toast and stores
        // "####" as the code.
        btnintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minitosLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    minitosLayout.setVisibility(View.GONE);
                    sentOtpService();
                } else {
                    minitosLayout.setVisibility(View.GONE);
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    pref.setCode("####");
                }
            }
        });

        // Same gating as the recharge dialog: a resend is confirmed only after two minutes, and a
        // wait toast is shown before that.
        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(retryMillisLeft);
                }
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });


        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        // Made non-cancelable so only the key listener below decides what the back key does.
        regdialog.setCancelable(false);
        if (!regdialog.isShowing()) {
            regdialog.show();
        }
        regdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                // Each back key event first steps back through landingBack. Then, if the first
                // panel for this mode is visible (landing with is3g, login without), the exit
                // dialog is also shown. The listener returns true, so the dialog never closes on
                // back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    landingBack();
                    if (is3g) {
                        if (landingR.getVisibility() == View.VISIBLE) {
                            showExitDialog();
                        }
                    } else {
                        if (loginR.getVisibility() == View.VISIBLE) {
                            showExitDialog();
                        }
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Variant of showLanding that first starts readHe and clears gologin, so the isUser check on
     * the is3g path never dismisses. It keeps the new dialog in both landing_dialog and regdialog,
     * so all shared handlers act on it.
     */
    public void showLandingPage() {
        readHe();
        gologin = "";
        StateData.getInstance().setGologin("");
        retry = true;
        StateData.getInstance().setGologin("");
        landing_dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        landing_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        landing_dialog.setCancelable(true);
        landing_dialog.setContentView(R.layout.activity_intro);
        // The views and flows below work on regdialog, so it is this landing from here on.
        regdialog = landing_dialog;

        is3g = false;
        shwe_logo = regdialog.findViewById(R.id.splash_logo);
        stvSplash = regdialog.findViewById(R.id.splash_txt);
        imgSplash = regdialog.findViewById(R.id.imgLogo);
        landingR = regdialog.findViewById(R.id.landing_layout);
        loginR = regdialog.findViewById(R.id.login_intro);
        otpR = regdialog.findViewById(R.id.intro_otp_rel);
        RelativeLayout tosLayout = regdialog.findViewById(R.id.mini_toslanding);
        minitosLayout = tosLayout;
        RelativeLayout msdn = regdialog.findViewById(R.id.login_layout_msdn);
        msdn.setVisibility(View.GONE);
        TextView logo = regdialog.findViewById(R.id.landing_logo);
        logo.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        TextView logo1 = regdialog.findViewById(R.id.loginlogo);
        logo1.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/Roboto-Bold.ttf"));
        retryTxt = regdialog.findViewById(R.id.intro_retryTxt);
        ShweTextView textView1 = regdialog.findViewById(R.id.tos_login);
        ShweTextView textView2 = regdialog.findViewById(R.id.tos_desc_landing);
        ShweTextView textView11 = regdialog.findViewById(R.id.otp_tos);
        // The overlay starts GONE here, whereas showLanding only hides it. No short terms page or
        // close button is wired in this variant.
        tosLayout.setVisibility(View.GONE);
        textView1.setClickable(true);
        textView2.setClickable(true);
        textView11.setClickable(true);
        retryTxt.setClickable(true);


        final FancyButton btnlogin = regdialog.findViewById(R.id.btn_msdn);
        FancyButton btnintro = regdialog.findViewById(R.id.btn_otpintro);
        FancyButton btnLanding = regdialog.findViewById(R.id.btn_landing);
        FancyButton btntos = regdialog.findViewById(R.id.btn_tos);
        edit_login = regdialog.findViewById(R.id.intro_phone);
        edit_login.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/zg.ttf"));
        edit_code = regdialog.findViewById(R.id.intro_otp_ed);
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), 3);
        ConnectivityManager conMan = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean b = false;
        if (netInfo != null) {
            b = netInfo.isConnectedOrConnecting();
        }


        if (opname == null) {
            opname = "";
        }
        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            opname = tm.getSimOperator();
        }
        is3g = pref.isMsdn();
        if (!is3g) {
            is3g = opname.equalsIgnoreCase("41401") && b;
        }

        if (is3g) {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                if (!TextUtils.isEmpty(gologin)) {
                    landingR.setVisibility(View.INVISIBLE);
                    regdialog.dismiss();
                }
            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                regdialog.dismiss();
                showMainView();
                if (rechargeDialog == null) {
                    showRecharge();
                }
            } else {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(landingR);
                vt = vt + 1;
                Tool.getInstance().hideKeyboard(this);
            }
        } else {
            if (pref.getShweUser().equalsIgnoreCase(ApiCall.isUser())) {
                landingR.setVisibility(View.INVISIBLE);
                regdialog.dismiss();
            } else if (pref.getShweUser().equalsIgnoreCase(ApiCall.pendingUser())) {
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt = vt + 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");
            } else if (pref.getShweUser().equalsIgnoreCase(("P"))) {

                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.VISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt = vt + 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");
            } else {
                loginR.setVisibility(View.VISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.INVISIBLE);
                showInAnimation(loginR);
                vt = vt + 1;
                uilist.add(loginR);
                uistr.remove("login");
                uistr.add("login");
            }
        }

        edit_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1037\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });

        edit_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!TextUtils.isDigitsOnly(edit_login.getText())) {
                    edit_login.setError("\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f\u101e\u102c \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                    btnlogin.setEnabled(false);
                } else {
                    btnlogin.setEnabled(true);
                }
            }
        });

        // Same validation as showLanding's login button, but here a valid number requests a code
        // and starts the countdown right away in both branches, and the code panel is shown.
        btnlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final Window window = regdialog.getWindow();
                if (TextUtils.isEmpty(edit_login.getText().toString())) {
                    edit_login.setError("\u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
                } else if (edit_login.getText().toString().length() < 7) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else if (!Tool.getInstance().isMpt(edit_login.getText().toString().trim())) {
                    edit_login.setError(getApplicationContext().getResources().getString(R.string.nompt_edit));
                } else {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (window != null) {
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                            }
                        }
                    }, 100);

                    pref.setPhone(start + edit_login.getText().toString().trim());
                    // Without is3g, the status of the new number is also fetched, and the
                    // animation and uilist entry use the landing panel even though the code panel
                    // is the one made visible.
                    if (!is3g) {
                        hideKeyboard();
                        hideMainView();
                        callOtpService();
                        callRetryCount(retryTxt);
                        getUserInfo();
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.VISIBLE);
                        showInAnimation(landingR);
                        Tool.getInstance().hideKeyboard(Subscribe.this);
                        vt = vt + 1;
                        uilist.add(landingR);
                        uistr.remove("landing");
                        uistr.add("landing");
                    } else {
                        callOtpService();
                        callRetryCount(retryTxt);
                        loginR.setVisibility(View.INVISIBLE);
                        landingR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.VISIBLE);
                        hideKeyboard();
                        showInAnimation(otpR);
                        vt = vt + 1;
                        uilist.add(otpR);
                        uistr.remove("otp");
                        uistr.add("otp");
                    }
                }
            }
        });

        // Both branches behave the same here: they show the terms overlay and slide in the code
        // panel.
        btnLanding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!is3g) {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.VISIBLE);
                    vt = vt + 1;
                    showInAnimation(otpR);
                    uilist.add(otpR);
                } else {
                    loginR.setVisibility(View.INVISIBLE);
                    landingR.setVisibility(View.INVISIBLE);
                    otpR.setVisibility(View.INVISIBLE);
                    minitosLayout.setVisibility(View.VISIBLE);
                    vt = vt + 1;
                    showInAnimation(otpR);
                    uilist.add(otpR);
                }
            }
        });

        btntos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callOtpService();
                callRetryCount(retryTxt);
                loginR.setVisibility(View.INVISIBLE);
                landingR.setVisibility(View.INVISIBLE);
                otpR.setVisibility(View.VISIBLE);
                minitosLayout.setVisibility(View.INVISIBLE);
                vt = vt + 1;
                showInAnimation(otpR);
                uilist.add(otpR);
            }
        });

        btnintro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                minitosLayout.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(edit_code.getText().toString())) {
                    pref.setCode(edit_code.getText().toString());
                    minitosLayout.setVisibility(View.GONE);
                    sentOtpService();
                } else {
                    minitosLayout.setVisibility(View.GONE);
                    Toasty.error(getApplicationContext(), "\u1000\u102f\u1012\u1039\u1014\u1036\u1015\u102b\u1010\u1039 \u1019\u103d\u102c\u1038\u101a\u103c\u1004\u1039\u1038\u1031\u1014\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                    pref.setCode("####");
                }
            }
        });

        retryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (canRecall()) {
                    showRetry(retryTxt);
                } else {
                    codeWaitAlert(retryMillisLeft);
                }
            }
        });

        textView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        textView11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleTos(regdialog);
            }
        });

        // Back is only routed to landingBack here; this variant does not call showExitDialog
        // directly from the key listener.
        landing_dialog.setCancelable(false);
        if (!landing_dialog.isShowing()) {
            landing_dialog.show();
        }
        landing_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    landingBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The bar argument is replaced by the dialog's own progress bar before use. Below API 20 the
     * web view is drawn in software and above API 21 in hardware; API 20 and 21 keep the default
     * layer type. The "more" button swaps the short page for the full terms page in the same view.
     */
    public void showTosMini(ImageView view, final Dialog dialog, final WebView tosWebWifi,
                            ProgressBar bar, final Button btnlogin) {

        bar = dialog.findViewById(R.id.tosProgresswifi);
        Button tostext = dialog.findViewById(R.id.tos_more);
        tosWebWifi.getSettings().setJavaScriptEnabled(true);
        tosWebWifi.getSettings().setLoadsImagesAutomatically(false);
        tosWebWifi.getSettings().getJavaScriptEnabled();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            tosWebWifi.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            tosWebWifi.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        tosWebWifi.setWebChromeClient(new WebChromeClient());
        tosWebWifi.setWebViewClient(new CustomWeb(bar, btnlogin));
        tosWebWifi.loadUrl("http://terms-host.example/movie/tandc_plain_short");
        tostext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosWebWifi.loadUrl("http://terms-host.example/movie/tandc_plain");
            }
        });
    }

    /**
     * Uses the focused view's window token, or a new detached view when nothing has focus, so the
     * call never reads from a null view.
     */
    public void hideKeyboard() {
        InputMethodManager keyboard = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        if (keyboard != null) {
            keyboard.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Slides a panel in with R.anim.right_enter, with the duration forced to 500 ms whatever the
     * resource sets.
     */
    public void showInAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.right_enter);
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Every terms link in the landings goes through here to the full-screen terms dialog.
     */
    public void handleTos(final Dialog dialog) {
        showTosView();
    }

    /**
     * Each call builds a new full-screen dialog with JavaScript enabled. Only the close button or
     * the back key dismisses it, since it is non-cancelable.
     */
    public void showTosView() {
        final Dialog tosdialog = new Dialog(Subscribe.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        tosdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        tosdialog.setCancelable(true);
        tosdialog.setContentView(R.layout.lanig_tos);
        tosdialog.setCancelable(false);
        tosR = tosdialog.findViewById(R.id.tos_landing);
        ImageView btnclose = tosdialog.findViewById(R.id.btn_close);
        tosR.setVisibility(View.VISIBLE);
        ProgressBar pb = new ProgressBar(Subscribe.this);
        WebView tosWebView = tosdialog.findViewById(R.id.landing_tos_web);
        tosWebView.getSettings().setJavaScriptEnabled(true);
        tosWebView.getSettings().getJavaScriptEnabled();
        tosWebView.loadUrl("http://tos-host.example/ss_tos.html");
        tosdialog.show();
        tosdialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    tosdialog.dismiss();
                    return true;
                }
                return false;
            }
        });

        btnclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tosdialog.dismiss();
            }
        });
    }

    /**
     * Forwards straight to directGo, so any call here also finishes the activity.
     */
    private void showMainView() {
        directGo();
    }

    /**
     * Panel names in the order they were last shown. Each add is preceded by a remove, so a name
     * appears at most once and the latest panel is at the end.
     */
    ArrayList<String> uistr = new ArrayList<>();


    // steps back one screen of the login flow, or asks to exit at the first one
    public void landingBack() {
        // Does nothing until some panel is recorded in uilist. Steps 3 and 2 restore login with
        // is3g or landing without it, step 1 restores the opposite panel, and 0 moves to -1 with
        // the exit dialog. For example, login (1) then landing (2), otp (3) and one more panel
        // gives 4, which hits the default case.
        if (uilist != null && uilist.size() > 0) {
            switch (vt) {
                case 3: {
                    if (is3g) {
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                        vt = 2;
                        break;
                    } else {
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);
                        vt = 2;
                        break;
                    }
                }
                case 2: {
                    if (is3g) {
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                        vt = 1;
                        break;
                    } else {
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);
                        vt = 1;
                        break;
                    }
                }
                case 1: {
                    if (is3g) {
                        landingR.setVisibility(View.VISIBLE);
                        loginR.setVisibility(View.INVISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(landingR);
                        vt = 0;
                        break;
                    } else {
                        landingR.setVisibility(View.INVISIBLE);
                        loginR.setVisibility(View.VISIBLE);
                        otpR.setVisibility(View.INVISIBLE);
                        showOutAnimation(loginR);
                        vt = 0;
                        break;
                    }
                }
                // The exit dialog is shown only while exitDialog is null. Nothing here sets it
                // back to null, so after the first exit dialog these cases show nothing more.
                case 0: {
                    vt = -1;
                    if (exitDialog == null) {
                        showExitDialog();
                    }
                    break;
                }
                case -1: {
                    if (exitDialog == null) {
                        showExitDialog();
                    }
                    break;
                }
                default: {
                    if (exitDialog == null) {
                        showExitDialog();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Slides a panel in from the left with R.anim.left_enter, used when going back, again forced
     * to 500 ms.
     */
    public void showOutAnimation(View v) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.left_enter);
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Yes dismisses and finishes the activity. No dismisses and sets vt to -1, so further back
     * presses in landingBack go to the -1 case.
     */
    public void showExitDialog() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(rootView);
        final ShweTextView textView = rootView.findViewById(R.id.exit_text);
        FancyButton btnok = rootView.findViewById(R.id.btn_yes);
        FancyButton btnno = rootView.findViewById(R.id.btn_no);
        Button btns = rootView.findViewById(R.id.one_cancel);
        String msId = pref.getPhone();
        alertDialogBuilder.setCancelable(false);
        exitDialog = alertDialogBuilder.create();
        exitDialog.show();
        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                finish();
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                vt = -1;
            }
        });
    }

    /**
     * Spins the view about its centre from 0 to the given angle over 250 ms at constant speed. No
     * fill-after is set, so the view returns to its original angle when the animation ends.
     */
    public void rotate(final View flImageView, float rotationVal) {
        RotateAnimation rotateAnimation = new RotateAnimation(0, rotationVal, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(250);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        flImageView.startAnimation(rotateAnimation);
    }

    public void goBack() {
        finish();

    }

    /**
     * Shows the same toast at the first tick, at about one second left and at the finish, one
     * second apart, so the message stays on screen longer than a single LENGTH_LONG toast.
     */
    public void longToast(final String tos) {
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Toasty.success(Subscribe.this, tos, Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                Toasty.success(Subscribe.this, tos, Toast.LENGTH_LONG).show();
            }
        };
        countDownTimer.start();


    }

    /**
     * Plain exit confirmation built around a ShweTextView. Yes closes the dialog and calls goBack,
     * which finishes; No only closes it.
     */
    public void backButton() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Dialog);
        ShweTextView tv = new ShweTextView(this);
        tv.setPadding(30, 30, 30, 30);
        tv.setTextColor(getResources().getColor(R.color.colorPrimary));
        tv.setTextSize(18);
        tv.setText(" \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u1019\u101a\u1030\u1015\u1032 \u1031\u1014\u102c\u1000\u1039\u103b\u1015\u1014\u1039\u1011\u103c\u1000\u1039\u1019\u103d\u102c\u101c\u102c\u1038");
        builder.setView(tv);
        builder.setTitle("Exit ?  ");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                goBack();
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.show();
    }

    /**
     * getCurrentFocus can return null; the resulting exception is caught and ignored, so this
     * never throws.
     */
    public void hidekey() {
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {

        }
    }

    public void showPb() {

    }

    public void stop() {
        finish();
    }

    public void hidePb() {
    }

    /**
     * Fades a view from fully transparent to opaque over 500 ms.
     */
    public void showAlpha(View v) {
        AlphaAnimation animation = new AlphaAnimation(0, 1);
        animation.setDuration(500);
        v.startAnimation(animation);
    }

    /**
     * Writes a received code into the latest landing's OTP field and hides the keyboard. It does
     * not submit; the user still presses the submit button.
     */
    public void callVerify(String code, String url) {
        if (edit_code != null) {
            edit_code.setText(code);
        }
        Tool.getInstance().hideKeyboard(this);

    }


    ProgressBar pd;

    public void startPb(int val) {

    }

    /**
     * Every call starts a new, independent 15-second timer that ends with a text alert, so
     * repeated calls can stack several alerts.
     */
    public void countTime() {
        CountDownTimer countDownTimer = new CountDownTimer(15000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Tool.getInstance().showTextAlert(Subscribe.this, "\u1031\u1000\u103a\u1038\u1007\u1088\u1038\u103b\u1015\u1033\u104d \u101e\u1004\u1039\u104f MPT \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u1000\u102d\u102f \n \u1011\u100a\u1039\u1094\u101e\u103c\u1004\u1039\u1038\u1015\u102b");
            }
        };
        countDownTimer.start();
    }


    /**
     * Opens the waiting dialog before handing off to the SMS app with a prefilled message. It then
     * records the "sms_flow" flow in preferences.
     */
    public void sentSMS() {
        waitingSMS();
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:8205"));
        smsIntent.putExtra("sms_body", "__movon");
        startActivity(smsIntent);
        pref.setFlow("sms_flow");
    }

    View dialogView;

    /**
     * Waiting dialog kept in dialogWait. The wait button checks the SMS text saved in preferences:
     * a match on the fixed phrase or on "Thank You" (ignoring case) counts as success and forwards
     * through directGo; anything else resets the text and starts another 15-second countdown.
     */
    public void waitingSMS() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.video_wait, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(rootView);
        dialogView = rootView;
        final ShweTextView textView1 = rootView.findViewById(R.id.waitTxt);
        Button btnwait = rootView.findViewById(R.id.btn_wait);
        Button btncancel = rootView.findViewById(R.id.btn_cancel);
        alertDialogBuilder.setCancelable(false);
        dialogWait = alertDialogBuilder.create();
        dialogWait.show();
        textView1.setText("SMS \u1015\u102d\u102f\u1094\u103b\u1015\u102e\u1031\u1014\u102c\u1000\u1039 \u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1001\u103a\u1000\u1039 SMS \u1021\u102c\u1038\u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b");
        countTime();
        btnwait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pref.getSms().contains("\u1031\u1000\u103a\u1038\u1007\u1030\u1038\u1010\u1004\u1039\u1015\u102b\u101e\u100a\u1039")) {
                    textView1.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1001\u103a\u1000\u1039 \u101b\u101b\u103d\u102d\u1015\u102b\u103b\u1015\u102e\n\u1031\u1010\u102c\u1004\u1039\u1006\u102d\u102f\u1019\u1088\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039");
                    // The phrase match also dismisses the wait dialog after directGo; the "Thank
                    // You" branch does not.
                    longToast("\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b \n");
                    directGo();
                    dialogWait.dismiss();
                } else if ("Thank You".equalsIgnoreCase(pref.getSms())) {
                    textView1.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1001\u103a\u1000\u1039 \u101b\u101b\u103d\u102d\u1015\u102b\u103b\u1015\u102e\n\u1031\u1010\u102c\u1004\u1039\u1006\u102d\u102f\u1019\u1088\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039");
                    longToast("\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b \n");
                    directGo();
                } else {
                    textView1.setText("");
                    textView1.setText("\u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1001\u103a\u1000\u1039 SMS \u1019\u1031\u101b\u102c\u1000\u1039\u101b\u103d\u102d\u1031\u101e\u1038\u1015\u102b\n\u1031\u1000\u103a\u1038\u1007\u1088\u1038\u103b\u1015\u1033\u104d \u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1001\u103a\u1000\u1039 SMS \u1021\u102c\u1038\u1031\u1005\u102c\u1004\u1039\u1094\u1006\u102d\u102f\u1004\u1039\u1038\u1031\u1015\u1038\u1015\u102b ");
                    countTime();
                }
            }
        });
        sentSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sentSMS();
            }
        });

        // Cancel only closes the wait dialog; the 15-second countdowns already started keep
        // running.
        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogWait.dismiss();
            }
        });

    }

    /**
     * Forwards through directGo three seconds after the call; the message argument is not shown.
     */
    public void successCount(String msg) {
        CountDownTimer countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                directGo();
            }
        };
        countDownTimer.start();
    }

    /**
     * Forwards the stored video extras to ShowVideo, with "link" set to the first URL or "" when
     * there is none. When cost is "pay" the intent is built but not started; both branches finish,
     * so callers should treat this as the end of the activity.
     */
    public void directGo() {
        Toasty.success(this, "\u101a\u1001\u102f\u1019\u103d\u1005\u104d ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038\u1000\u102f\u102d \u1005\u102d\u1010\u1039\u1080\u1000\u102d\u1033\u1000\u1039\u107e\u1000\u100a\u1039\u1037\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u107f\u1015\u102e\u104b \n", 4).show();
        Intent intent = new Intent(Subscribe.this, ShowVideo.class);
        intent.putStringArrayListExtra("resolution", reso);
        intent.putStringArrayListExtra("url", link);
        intent.putExtra("title_string", title_string);
        intent.putExtra("describtion", desc_string);
        intent.putExtra("epiDate", epi_time);
        intent.putExtra("cast_link", permalink);
        intent.putExtra("vthumb", vThumb);
        intent.putExtra("p",position);
        intent.putExtra("link", link.isEmpty() ? "" : link.get(0));
        if("pay".equalsIgnoreCase(cost)){
            finish();
        }else {
            startActivity(intent);
            finish();
        }
    }


    /**
     * These getters return the activity's own fields. The list getters hand out the same ArrayList
     * objects that directGo forwards, so a caller's changes show up in the extras.
     */
    public String getUserName() {
        return user;
    }

    public String getPass() {
        return pass;
    }

    public String getCode() {
        return code;
    }

    public ArrayList<String> getReso() {
        return reso;
    }

    public ArrayList<String> getLink() {
        return link;
    }


    public ArrayList<String> getEpi_Title() {
        return epi_Title;
    }

    public ArrayList<String> getEpi_Describe() {
        return epi_Describe;
    }

    public ArrayList<String> getEpi_Date() {
        return epi_Date;
    }

    public String getTitle_string() {
        return title_string;
    }

    public String getDesc_string() {
        return desc_string;
    }

    public String getEpi_time() {
        return epi_time;
    }

    public String getPermalink() {
        return permalink;
    }

    public String getvThumb() {
        return vThumb;
    }

    public String getNumberString() {
        return numberString;
    }

    /**
     * Returns the first errorDesc element's text with single quotes removed, or "" when the parser
     * cannot be built or parsing fails. DOCTYPE declarations are disallowed and entity references
     * are not expanded. DocumentBuilder.parse with a String argument reads the document found at
     * that URI. For example, a document holding <errorDesc>'Verified'</errorDesc> gives
     * "Verified".
     */
    public String readXml(String msg) {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        dbf.setExpandEntityReferences(false);
        DocumentBuilder db = null;
        try {
            db = dbf.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        Document doc = null;
        if (db != null) {
            try {
                doc = db.parse(msg);
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Element element = null;
        if (doc != null) {
            element = doc.getDocumentElement();
        }
        Element docElement = null;
        if (element != null) {
            docElement = ((Element) element.getElementsByTagName("errorDesc").item(0));
        }
        String textVal = "";
        if (docElement != null) {
            textVal = docElement.getFirstChild().getNodeValue().replace("'", "");
        }
        return textVal;
    }

    /**
     * True from API 23 on, the first level where permissions are granted at runtime.
     */
    private boolean usesRuntimePermissions()
    {
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    /**
     * Below API 23 every permission counts as granted, so findUnAskedPermissions returns an empty
     * list there.
     */
    private boolean hasPermission(String permission) {
        if (usesRuntimePermissions() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return (checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
        }
        return true;
    }


    /**
     * Lists every permission the package's manifest requests. Exceptions from the package manager
     * are passed to the caller.
     */
    public String[] retrievePermissions(Context context) throws Exception{
        PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
        return packageInfo.requestedPermissions;
    }

    /**
     * Re-checks each requested permission with hasPermission rather than reading grantResults.
     * permissionsRejected is never cleared, so it accumulates across repeated requests. Pressing
     * Cancel on the rationale dialog stops the flow: no splash or recharge screen follows.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ALL_PERMISSIONS_RESULT:
                for (String perms : permissionsToRequest) {
                    if (!hasPermission(perms)) {
                        permissionsRejected.add(perms);
                    }
                }

                if (permissionsRejected.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(permissionsRejected.get(0))) {
                            showMessageOKCancel("These permissions are mandatory for the application. Please allow access.",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                requestPermissions(permissionsRejected.toArray(new String[permissionsRejected.size()]), ALL_PERMISSIONS_RESULT);
                                            }
                                        }
                                    });
                            return;
                        } else {
                            if (TextUtils.isEmpty(StateData.getInstance().getGologin())) {
                                callSplash();
                            } else {
                                showRechargeLanding();
                            }
                        }
                    }
                } else {
                    numberString = getDeviceIMEI();
                    pref.setImei(numberString);
                    if (TextUtils.isEmpty(StateData.getInstance().getGologin())) {
                        callSplash();
                    } else {
                        showRechargeLanding();
                    }

                }
                break;
        }

    }

    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Keeps, in their original order, only the permissions that hasPermission reports as not
     * granted.
     */
    private ArrayList<String> findUnAskedPermissions(ArrayList<String> wanted) {
        ArrayList<String> result = new ArrayList<String>();
        for (String perm : wanted) {
            if (!hasPermission(perm)) {
                result.add(perm);
            }
        }

        return result;
    }

    /**
     * Prefers TelephonyManager.getDeviceId and falls back to Settings.Secure.ANDROID_ID when that
     * is null or empty. The result is also stored through pref.setImei by the callers.
     */
    public String getDeviceIMEI() {
        String deviceUniqueIdentifier = null;
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            deviceUniqueIdentifier = tm.getDeviceId();
        }
        if (null == deviceUniqueIdentifier || 0 == deviceUniqueIdentifier.length()) {
            deviceUniqueIdentifier = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return deviceUniqueIdentifier;
    }

    /**
     * Set in onStart, so getSubscribe returns the most recently started instance.
     */
    private static Subscribe subscribe;
    /**
     * Records this screen as the active object in preferences and adds "subscribe" to the shared
     * screen set.
     */
    @Override
    public void onStart() {
        super.onStart();
        subscribe = this;
        pref.setObj("subscribe");
        state.add("subscribe");
        StateData.getInstance().setActs(state);
    }

    public static Subscribe getSubscribe(){
        return subscribe;
    }

    /**
     * Removes "subscribe" from the shared set while the activity is not visible; onStart adds it
     * back.
     */
    @Override
    public void onStop() {
        super.onStop();
        state.remove("subscribe");
        StateData.getInstance().setActs(state);
    }

    /**
     * Marks that no screen object is active in preferences once this activity is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        pref.setObj("none");
    }

    /**
     * WebViewClient that shows the given progress bar as indeterminate while a page loads and
     * hides it when the page finishes. URL loading keeps the default WebViewClient behaviour.
     */
    static class CustomClient extends WebViewClient {
        ProgressBar pb;

        CustomClient(ProgressBar progressbar) {
            pb = progressbar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pb.setBackground(null);
            pb.incrementProgressBy(10);
            pb.setVisibility(View.VISIBLE);
            pb.setIndeterminate(true);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pb.setVisibility(View.INVISIBLE);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);

        }
    }
}
