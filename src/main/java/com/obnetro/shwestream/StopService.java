/*
 * An unsubscribe screen. Its in-app button sends an unsubscribe request through Retrofit and turns
 * the XML reply into JSON so Gson can map it to StopData. On the expected result it clears
 * preferences, cancels all WorkManager work, deletes the VideoDb database and, after a 4000 ms
 * delay, relaunches MainActivity as a fresh task. Between onStart and onStop the activity adds a
 * "stopper" marker to the shared StateData activity set, and a static field exposes the last
 * started instance. The preference object is set to "stopservice" in onCreate and reset to "none"
 * in onDestroy.
 */
package com.obnetro.shwestream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.work.WorkManager;

import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.StopData;
import com.obnetro.shwestream.netcall.ServiceCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.utils.StateData;
import com.google.gson.Gson;

import es.dmoral.toasty.Toasty;

import fr.arnaudguyon.xmltojsonlib.XmlToJson;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.IOException;
import java.util.HashSet;

import mehdi.sakout.fancybuttons.FancyButton;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class StopService extends AppCompatActivity {
    /**
     * These are read once, when the activity object is constructed before onCreate, so later
     * changes in ApiCall are not reflected here.
     */
    String user = ApiCall.getUserName(), pass = ApiCall.getPassword(), code;
    Button byApp, btnCancel;
    AppBarLayout appBarLayout;
    Typeface tyface;
    Toolbar toolbar;
    FancyButton stopBtn, cancelStop;
    RelativeLayout stop_chooser, stop_layout;
    GetPref stopPref;
    /**
     * A working copy of the shared activity set; onStart and onStop hand this same set back to
     * StateData after adding or removing "stopper".
     */
    private HashSet<String> state = new HashSet<>();
    private AlertDialog alertDialog;
    private ProgressBar stoppd;
    ShweTextView stopTxt;
    private ApiInterface apiInterface, serviceInterface;
    Call<Auth> stopCall;
    /**
     * Holds the most recently started instance; it is not cleared in onStop or onDestroy, so
     * callers of getStopper may receive a stopped or destroyed activity.
     */
    private static StopService stopper;
    Call<ResponseBody> cancelCall;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop_service);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        appBarLayout = findViewById(R.id.detail_bar);
        toolbar.setNavigationIcon(R.drawable.back_black);
        stoppd = findViewById(R.id.stopPb);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancelStop = findViewById(R.id.stop_cancel);
        stopBtn = findViewById(R.id.stop_btn);
        btnCancel = findViewById(R.id.stop_sms);
        byApp = findViewById(R.id.stop_app);
        stopTxt = findViewById(R.id.stop_text);
        apiInterface = ShweCall.getClient().create(ApiInterface.class);
        // Two Retrofit clients come from different factories, and the unsubscribe request in
        // stopService goes through serviceInterface.
        serviceInterface = ServiceCall.getClient().create(ApiInterface.class);

        stopPref = new GetPref(this);
        stopPref.getPhone();
        // Marks this screen in preferences; onDestroy sets it back to "none".
        stopPref.setObj("stopservice");
        // Other screens' markers are copied in first, so republishing the set in onStart keeps
        // their entries instead of replacing them with only "stopper".
        if (StateData.getInstance().getActs().size() > 0) {
            state.addAll(StateData.getInstance().getActs());
        }

        stop_chooser = findViewById(R.id.stop_chooser);
        stop_layout = findViewById(R.id.stop_layout);
        tyface = Typeface.createFromAsset(getAssets(), "fonts/zawgyi.ttf");
        // Toasty.Config holds static settings, so these colours and this typeface also apply to
        // Toasty toasts shown later from other screens.
        Toasty.Config.getInstance()
                .setSuccessColor(getResources().getColor(R.color.colorPrimaryDark))
                .setTextColor(Color.WHITE)
                .setToastTypeface(tyface)
                .apply();
        // This button, with view id stop_sms, only closes the screen and sends no request.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        byApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopService();
            }
        });
    }

    /**
     * The null checks let network callbacks call this safely even if the view lookup returned
     * null.
     */
    public void startPb() {
        if (stoppd != null) {
            stoppd.setIndeterminate(true);
            stoppd.setVisibility(View.VISIBLE);
        }
    }

    public void hidePb() {
        if (stoppd != null) {
            // INVISIBLE rather than GONE keeps the bar's layout space, so surrounding views do not
            // shift.
            stoppd.setIndeterminate(false);
            stoppd.setVisibility(View.INVISIBLE);
        }
    }

    public void stopSMS() {
        // ACTION_VIEW with an sms: URI opens a messaging app with the recipient and body
        // prefilled, and the user still has to send the message.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:8205"));
        smsIntent.putExtra("sms_body", "movoff");
        startActivity(smsIntent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reassigned on every start, so getStopper returns whichever instance started most
        // recently.
        stopper = this;
        // The marker is present only while this activity is started, because onStop removes it.
        state.add("stopper");
        StateData.getInstance().setActs(state);
    }

    public static StopService getStopper() {
        return stopper;
    }

    @Override
    public void onStop() {
        super.onStop();
        state.remove("stopper");
        StateData.getInstance().setActs(state);
    }

    public void stopBySms() {
        // All preferences are cleared before the dialog appears, and the dialog's OK button then
        // calls callRestart.
        stopPref.prefs.edit().clear().apply();
        showConfirm(this, "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u1015\u1039\u1006\u102f\u102d\u1004\u1039\u1038\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u1010\u101a\u1039\u104b ShweStream \u101b\u102f\u1015\u1039\u101b\u103d\u1004\u1039\u1007\u1010\u1039\u101c\u1019\u1039\u1038\u1010\u103c\u1032\u1019\u103a\u102c\u1038 \u103b\u1015\u1014\u1039\u101c\u100a\u1039\u107e\u1000\u100a\u1039\u1037\u101b\u1088\u1014\u102f\u102d\u1004\u1039\u101b\u1014\u1039  MPT \u1016\u102f\u1014\u1039\u1038\u1014\u1036\u1015\u102b\u1010\u1039\u103b\u1016\u1004\u1039\u1037 \u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u103b\u1015\u1014\u1039\u101c\u100a\u1039\u101b\u101a\u1030\u108f\u102f\u102d\u1004\u1039\u1015\u102b\u1010\u101a\u1039\u104b (\u1041 \u101b\u1000\u1039 \u1049\u1049 \u1000\u103a\u1015\u1039\u101e\u102c)");
    }

    public void stopService() {
        startPb();
        // The transaction reference is the decimal form of the current epoch milliseconds and is
        // saved to preferences before the request goes out.
        String tranRef = String.valueOf(System.currentTimeMillis());
        stopPref.setRmTransaction(tranRef);
        // Only the phone number and the reference vary per call; every other argument comes from
        // ApiCall getters.
        cancelCall = serviceInterface.rmService(stopPref.getPhone(), ApiCall.getproductID(),
                ApiCall.getpName(),
                ApiCall.getcpId(),
                ApiCall.getCpPwd(),
                ApiCall.getreqMode(),
                ApiCall.reqType(),
                tranRef,
                ApiCall.serviceType(),
                ApiCall.planId(),
                ApiCall.locale(),
                ApiCall.opId());
        // enqueue runs the request off the main thread, and on Android Retrofit delivers both
        // callbacks on the main thread, so they can update views directly.
        cancelCall.enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                if (response.isSuccessful()) {
                    // If reading the body fails, the empty string still goes to the XML parser
                    // below and ends in the error branch.
                    String xmlstring = "";
                    try {
                        xmlstring = new String(responseBody.bytes(), "utf-8");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The XML reply becomes a JSON string whose keys follow the element names,
                    // which Gson then maps onto StopData.
                    XmlToJson xmlToJson = new XmlToJson.Builder(xmlstring).build();
                    String jsonstring = xmlToJson.toString();
                    Gson stopGson = new Gson();
                    StopData stopData = stopGson.fromJson(jsonstring, StopData.class);
                    // Only this exact description, ignoring case, counts as success; any other
                    // value, or none, leaves preferences untouched and shows an error.
                    String resCode = stopData == null || stopData.getCgResponse() == null ? null : stopData.getCgResponse().getErrorDesc();
                    if ("UNSUBSCRIPTION_REQ_SUBMITTED".equalsIgnoreCase(resCode)) {
                        // On success the progress bar stays visible, because callRestart replaces
                        // this screen 4000 ms later.
                        stopPref.prefs.edit().clear().apply();
                        StateData.getInstance().setSplash("no");
                        Toasty.success(getApplicationContext(), "\u101d\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088\u101b\u1015\u1039\u1006\u102d\u102f\u1004\u1039\u1038\u103b\u1001\u1004\u1039\u1038 \u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b\u101e\u100a\u1039", Toast.LENGTH_LONG).show();
                        callRestart();
                    } else {
                        hidePb();
                        Toasty.error(getApplicationContext(), "\u1019\u1031\u1021\u102c\u1004\u1039\u103b\u1019\u1004\u1039\u1015\u102b \u1031\u1014\u102c\u1000\u1039\u1010\u107e\u1000\u102d\u1019\u1039 \u1011\u1015\u1039\u1019\u1036\u101c\u102f\u1015\u1039\u1031\u1006\u102c\u1004\u1039\u1015\u102b", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // A non-2xx HTTP status only hides the progress bar and shows no message.
                    hidePb();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Cancelling marks the call as cancelled and is skipped if it already is.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                hidePb();
            }
        });
    }


    public void exit() {
        finish();
    }

    public void callRestart() {
        // Background jobs and the cached video database are removed before the restart, so the new
        // session starts without them.
        androidx.work.WorkManager.getInstance().cancelAllWork();
        deleteDatabase("VideoDb");
        final Intent mainIntent = new Intent(getApplicationContext(), MainActivity.class);
        // CLEAR_TASK together with NEW_TASK removes every activity in the task, so MainActivity
        // starts as the only screen.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The Handler binds to the calling thread's looper, here the main thread from a click or a
        // Retrofit callback, and both the launch and finish run 4000 ms after this call.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(mainIntent);
                finish();
            }
        }, 4000L);
    }

    public void showLog(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * The dialog is built from text_alert and cannot be cancelled, so its OK button is the only
     * way out, and that button always triggers callRestart.
     */
    public void showConfirm(Activity act, String text) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View formValuesView = mInflater.inflate(R.layout.text_alert, null);
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setView(formValuesView);
        ShweTextView alertText = formValuesView.findViewById(R.id.alertTxt);
        Button alertOk = formValuesView.findViewById(R.id.txt_ok);
        builder1.setCancelable(false);
        alertDialog = builder1.create();
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        // Setting the text after show still updates the visible dialog, because alertText belongs
        // to the view already placed in it.
        alertText.setText(text);
        alertOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                callRestart();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the marker set in onCreate, so the stored value no longer names this screen once
        // it is destroyed.
        stopPref.setObj("none");
    }
}
