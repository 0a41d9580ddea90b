/*
 * Screen where a user asks for the streaming service, toggles notifications and resets the
 * device's saved account. On creation it wires three buttons. When a stored phone and an IMEI
 * longer than nine characters exist, it also runs checkUser in the background to refresh the user
 * kind saved in GetPref. The request button either opens Subscribe or calls checkService, whose
 * status code sets prefs, shows a toast or opens Subscribe; the change button goes through
 * showNetAlert to callRestart, which wipes prefs and restarts MainActivity after a delay. Every
 * network call is a Retrofit enqueue, so results arrive later in callbacks that write to the
 * shared prefs.
 */
package com.obnetro.shwestream;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnetro.shwestream.Model.Auth;
import com.obnetro.shwestream.Model.TestUser;
import com.obnetro.shwestream.netcall.HeCall;
import com.obnetro.shwestream.netcall.ShweCall;
import com.obnetro.shwestream.postmodel.UserBean;
import com.obnetro.shwestream.postmodel.UserInfo;
import com.obnetro.shwestream.utils.StateData;

import es.dmoral.toasty.Toasty;

import mehdi.sakout.fancybuttons.FancyButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceRequest extends AppCompatActivity {

    /**
     * Bound in onCreate; the listeners set there rely on these being found in the layout.
     */
    Button request,stop,change;
    /**
     * Read once when the activity object is built, then put into each TestUser sent from the
     * request button.
     */
    String user = ApiCall.getUserName();
    String pass = ApiCall.getPassword();
    /**
     * Spinner set up in onCreate and shown by checkService; every answer and failure path of that
     * call dismisses it.
     */
    private ProgressDialog pd;
    Typeface tyface;
    GetPref pref;
    ApiInterface shweInterface;
    //Shwestream Apis
    ApiInterface apiInterface;
    ApiInterface heInterface;
    /**
     * Holds the call last started by readHe and is replaced on each run.
     */
    public Call<Auth> heTest;
    Call<Auth> checkUser;
    Call<Auth> userInfoCall;
    /**
     * Set true by readHe when the returned message contains a 9.
     */
    boolean is3g = false;
    boolean isnoti = false;

    /**
     * The confirm dialog from showNetAlert; its yes and no handlers dismiss it through this field.
     */
    private AlertDialog alertDialog;
    /**
     * Created by callRestart and dismissed by its delayed task just before MainActivity starts.
     */
    ProgressDialog progressDialog;

    /**
     * Builds the screen; the font must be loaded before the buttons and the Toasty config use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_request);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        toolbar.setNavigationIcon(R.drawable.back_black);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow just closes this screen and returns to the previous activity.
                finish();
            }
        });

        request = findViewById(R.id.req_service);
        stop = findViewById(R.id.req_stop);
        change = findViewById(R.id.change);
        // Loads the Zawgyi font from assets once; the three buttons and the Toasty toasts all
        // share this Typeface.
        tyface = Typeface.createFromAsset(getAssets(),"fonts/zawgyi.ttf");
        request.setTypeface(tyface);
        stop.setTypeface(tyface);
        change.setTypeface(tyface);
        pd = new ProgressDialog(this);
        pref = new GetPref(this);

        // Client used only by checkService; checkUser and readHe build their own HeCall client
        // instead.
        apiInterface = ShweCall.getClient().create(ApiInterface.class);

        pd.setMessage("Loading..");
        pd.setIcon(R.mipmap.shwe_launcher);
        pd.setIndeterminate(true);
        pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Sets Toasty's global config, so every success toast made after this uses the dark
        // primary colour, white text and this font.
        Toasty.Config.getInstance().setSuccessColor(getResources().getColor(R.color.colorPrimaryDark))
                .setTextColor(Color.WHITE).setToastTypeface(tyface)
                .apply();

        // Runs the background refresh only with a stored phone other than "00000000" and an IMEI
        // of ten or more characters; for example, a nine-character IMEI skips it.
        if (!pref.getPhone().equalsIgnoreCase("00000000") && pref.getImei().length() > 9) {
            checkUser();
        }

        request.setTypeface(tyface);
        request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With phone "00000000" the user goes straight to Subscribe with action "request",
                // and no server check runs.
                if (pref.getPhone().equalsIgnoreCase("00000000")) {

                    Intent i = new Intent(ServiceRequest.this, Subscribe.class);
                    i.putExtra("action", "request");
                    startActivity(i);

                } else if(!pref.getImei().equalsIgnoreCase("0000000")){
                    // Otherwise the server check runs with the stored credentials, phone and IMEI;
                    // if the IMEI equals "0000000" the tap does nothing.
                    checkService(new TestUser(user,pass,pref.getPhone(),pref.getImei()));
                }

            }
        });
        stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored canNoti flag: from false it saves true and shows the
                // noti_stop_pink icon, and from true it saves false and shows noti_pink; the label
                // changes with it.
                if(!pref.getCanNoti()) {
                    stop.setText("အသိေပးခ်က္မ်ား ပိတ္ရန္");
                Drawable img = getResources().getDrawable(R.drawable.noti_stop_pink);
                // setCompoundDrawables draws nothing without bounds, so the icon is given an
                // explicit 48 by 48 pixel box.
                img.setBounds(0,0,48,48);
                stop.setCompoundDrawables(img,null,null,null);

                pref.setCanNoti(true);
                }else{
                    stop.setText("အသိေပးခ်က္မ်ား လက္ခံမည္");
                    Drawable img = getResources().getDrawable(R.drawable.noti_pink);
                    img.setBounds(0,0,48,48);
                    stop.setCompoundDrawables(img,null,null,null);

                    pref.setCanNoti(false);
                }
            }
        });
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for confirmation first; only the yes button in that dialog goes on to
                // callRestart.
                showNetAlert("\u1010\u103b\u1001\u102c\u1038\u1016\u102f\u1014\u1039\u1038\u1019\u103d\u102c \u1031\u103b\u1015\u102c\u1004\u1039\u1038\u101e\u102f\u1036\u1038\u1019\u103d\u102c \u1031\u101e\u1001\u103a\u102c \u1015\u102b\u101e\u101c\u102c\u1038 ");
            }
        });
    }

    /**
     * Asks the HeCall server about the stored phone and maps the returned status to a user kind in
     * pref: in-use to ApiCall.isUser(), pending to ApiCall.pendingUser(), "P" to "P", and stopped
     * to "test_user". Any other status leaves pref unchanged, and nothing is shown to the user.
     */
    public void checkUser(){
        // Builds a fresh interface on each call and stores it in heInterface.
        heInterface = HeCall.getClient().create(ApiInterface.class);
        userInfoCall = heInterface.getUserInfo(new UserInfo(ApiCall.getHeUser(),
                ApiCall.getVasPsw(),pref.getPhone()));
        userInfoCall.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {

                Auth userResponse = response.body();

                if (response.isSuccessful()) {
                    // Statuses are compared without case, so "p" also takes the "P" branch.
                    if(userResponse.getStatus().equalsIgnoreCase(ApiCall.isUsingService())){
                        pref.setShweUser(ApiCall.isUser());
                    }else if(userResponse.getStatus().equalsIgnoreCase(ApiCall.isPendingService())){
                        pref.setShweUser(ApiCall.pendingUser());
                    }
                    else if(userResponse.getStatus().equalsIgnoreCase("P")){
                        pref.setShweUser("P");
                    }
                    else if(userResponse.getStatus().equalsIgnoreCase(ApiCall.isStopService())){
                        pref.setShweUser("test_user");
                    }

                }
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                // On failure the call is cancelled if it is still active, and the saved user kind
                // is left as it was.
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
            }
        });




    }
    /**
     * Asks the HeCall server for a header id without sending a phone. A message containing the
     * digit 9 marks the session as msdn and 3G and may store that message as the phone; any other
     * message falls back to checkUser. The status is then mapped to a user kind by the same rules
     * as checkUser.
     */
    public void readHe() {
        long currentDateTime = System.currentTimeMillis();

        String current = String.valueOf(currentDateTime);

        heInterface = HeCall.getClient().create(ApiInterface.class);

        heTest = heInterface.getHeid(new UserBean(ApiCall.getHeUser(),
                ApiCall.getVasPsw()));
        heTest.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth auth = response.body();

                if (response.isSuccessful()) {
                    // TextUtils.isEmpty also covers null; for example, a message "19" passes,
                    // while "123" or an empty message goes to checkUser.
                    if(!TextUtils.isEmpty(auth.getMessage()) && auth.getMessage().contains("9") ) {
                        pref.setisMsdn(true);
                        is3g = true;
                        // Stores the phone only in place of the "00000000" placeholder, so a
                        // registered number is kept.
                        if(pref.getPhone().equalsIgnoreCase("00000000")) {
                            pref.setPhone(auth.getMessage());

                        }

                    }else{
                        checkUser();
                    }

                    // Runs whether or not the message held a 9; checkUser's request is only queued
                    // above, so its later answer can overwrite what this mapping writes.
                    if(auth.getStatus().equalsIgnoreCase(ApiCall.isUsingService())){
                        pref.setShweUser(ApiCall.isUser());
                    }else if(auth.getStatus().equalsIgnoreCase(ApiCall.isPendingService())){
                        pref.setShweUser(ApiCall.pendingUser());
                    }
                    else if(auth.getStatus().equalsIgnoreCase("P")){
                        pref.setShweUser("P");
                    }
                    else if(auth.getStatus().equalsIgnoreCase(ApiCall.isStopService())){
                        pref.setShweUser("test_user");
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
     * Shows pd while the Shwe server checks the subscription and hides it once the check has
     * answered or failed.
     */
    public void checkService(TestUser u){
        pd.show();
        // Posts the TestUser through the Shwe client built in onCreate; statuses below are matched
        // exactly and with case.
        checkUser = apiInterface.checkUser(u);
        checkUser.enqueue(new Callback<Auth>() {
            @Override
            public void onResponse(Call<Auth> call, Response<Auth> response) {
                Auth userResponse = response.body();

                // For an error code, or for a status other than 0 to 3, pd is hidden after the
                // branches below.
                if (response.isSuccessful()) {

                    // Status "1" saves the status and the in-use user kind, then shows the
                    // server's message through longToast.
                    if(userResponse.getStatus().equals("1")){

                        pref.setStatus(userResponse.getStatus());
                        pref.setShweUser(ApiCall.isUser());
                        if (pd != null && pd.isShowing())
                            pd.dismiss();

                        longToast(userResponse.getMessage());
                    }else if(userResponse.getStatus().equals("2")){
                        //not shwe user

                        pref.setShweUser("test_user");

                        // Status "2" only records "test_user" and closes pd, with no message.
                        pd.dismiss();

                    }else if(userResponse.getStatus().equals("3")){
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // Status "3" leaves pref unchanged and shows the server's message once.
                        normalToast(userResponse.getMessage());
                    }else if(userResponse.getStatus().equals("0")){
                        //not shwe user

                        pref.setShweUser("test_user");

                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                        // Status "0" records "test_user" and, like a tap with no phone, opens
                        // Subscribe with action "request".
                        Intent i = new Intent(ServiceRequest.this,Subscribe.class);
                        i.putExtra("action","request");
                        startActivity(i);

                    }

                }
                if (pd != null && pd.isShowing())
                    pd.dismiss();
            }

            @Override
            public void onFailure(Call<Auth> call, Throwable t) {
                if (call != null && !call.isCanceled()) {
                    call.cancel();
                }
                if (pd != null && pd.isShowing())
                    pd.dismiss();
                // Failures reach the user as a plain Toast, while server answers use Toasty.
                showToast("Error Checking Phone"+ t.getMessage());
            }
        });
    }
    /**
     * Shows the message as a success toast on each tick of a 2000 ms timer with 1000 ms steps and
     * once more at finish. The queued LENGTH_LONG toasts keep the text up longer than one toast
     * would.
     */
    public void longToast(final String tos){
        new CountDownTimer(2000,1000){
            @Override
            public void onTick(long l) {
                Toasty.success(ServiceRequest.this,tos,Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                Toasty.success(ServiceRequest.this,tos,Toast.LENGTH_LONG).show();
            }
        }.start();


    }
    public void normalToast(String s){
        Toasty.success(this,s,Toast.LENGTH_LONG).show();
    }
    public void showToast(String err){
        Toast.makeText(ServiceRequest.this,err,Toast.LENGTH_LONG).show();
    }

    //Change Phone Alert
    public void showNetAlert(String ms) {
        // Inflates change_device into a dialog that cannot be cancelled, so back or an outside tap
        // cannot close it; only yes or no can.
        final View dialog = LayoutInflater.from(this).inflate(R.layout.change_device,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialog);
        TextView message = dialog.findViewById(R.id.netalertTxt);
        FancyButton yes = dialog.findViewById(R.id.yes_change);
        FancyButton no = dialog.findViewById(R.id.cancel_change);


        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.show();
        // The text is set after show(); the views are the same objects the dialog displays, so the
        // message still appears.
        message.setText(ms);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // callRestart starts before this dialog closes, and its own spinner then shows
                // while the reset waits.
                callRestart();
                alertDialog.dismiss();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

    }

    /**
     * Clears every saved preference and shows a spinner. After 4000 ms it sets splash to "no" in
     * StateData, starts MainActivity in a new task that replaces the whole back stack, and closes
     * this screen.
     */
    private void callRestart(){
        progressDialog = new ProgressDialog(this);

        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("\u1031\u1010\u102c\u1004\u1039\u1038\u1006\u102d\u102f\u1019\u1030\u1000\u102d\u102f \u1031\u1006\u102c\u1004\u1039\u101b\u103c\u1000\u1039\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
        progressDialog.show();

        GetPref g = new GetPref(this);

        // apply() updates the in-memory prefs at once, so anything reading GetPref afterwards sees
        // them empty.
        g.prefs.edit().clear().apply();

        final Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair removes every activity in
        // the task, this one included.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                StateData.getInstance().setSplash("no");
                progressDialog.dismiss();
                startActivity(intent);
                finish();
            }
        }, 4000);
    }
}
