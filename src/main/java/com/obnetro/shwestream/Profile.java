/*
 * Shows the user's stored phone number and a subscription status line, with a renew button for
 * some statuses. onCreate reads phone and status from GetPref, picks one of several fixed status
 * texts by comparing the status with ApiCall values and literal codes, and makes the renew button
 * visible or invisible to match. Tapping renew inflates the recharge dialog layout and passes it
 * to AuthCaller, which shows the landing page. onCreate also reads stored watch details from
 * GetPref and works out a thumbnail height from the screen width.
 */
package com.obnetro.shwestream;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.obnetro.shwestream.utils.AuthCaller;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

public class Profile extends AppCompatActivity {

    private ShweTextView phoneText;
    private ShweTextView statusText;

    private ShweTextView renewBtn;
    private ShweTextView actionText;
    private ShweTextView stopText;
    private String permalink;
    private String vThumb;
    GetPref getPref;
    int widthpx;
    String po;
    String userphone;
    String userstatus;
    int imghigh;

    /**
     * Wrapping the base context lets ViewPump intercept view inflation for this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar =  findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back_black);
        // The toolbar's back icon simply finishes the activity through close.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        setTitle("\u1000\u102d\u102f\u101a\u1039\u1015\u102d\u102f\u1004\u1039\u1021\u1001\u103a\u1000\u1039\u1021\u101c\u1000\u1039");
        phoneText = findViewById(R.id.username);
        statusText = findViewById(R.id.password);
        renewBtn = findViewById(R.id.btn_renew);
        renewBtn.setClickable(true);

        // Width of the whole display in pixels, taken from system resources rather than the
        // activity's own context.
        widthpx = Resources.getSystem().getDisplayMetrics().widthPixels;


        getPref = new GetPref(this);

        userphone = getPref.getPhone();

        // If reading the status throws, the stack trace is printed and userstatus keeps whatever
        // value it already had.
        try {
            userstatus = getPref.getShweUser();
        }catch (Exception e){
            e.printStackTrace();
        }


        // The phone text is set only when the stored phone differs, ignoring case, from
        // "00000000"; otherwise the layout's own text stays.
        if (!userphone.equalsIgnoreCase("00000000")) {
            phoneText.setText(getPref.getPhone());
        }
        // The first matching branch wins. ApiCall.isUser shows one text and hides renew; "P",
        // ApiCall.isPendingService and ApiCall.pendingUser share one text and show renew;
        // "test_user", ApiCall.isStopService and "FALSE" hide renew. Any other status leaves the
        // text and the button as the layout set them.
        if (userstatus.equalsIgnoreCase(ApiCall.isUser())) {
            statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u1040\u1014\u1039\u1031\u1006\u102c\u1004\u1039\u1019\u1088 \u101b\u101a\u1030\u103b\u1015\u102e\u1038");
            renewBtn.setVisibility(View.INVISIBLE);
        }else if (userstatus.equalsIgnoreCase("P")) {
            statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b");
            renewBtn.setVisibility(View.VISIBLE);
        } else {
            if (userstatus.equalsIgnoreCase(ApiCall.isPendingService())) {
                statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b");
                renewBtn.setVisibility(View.VISIBLE);
            } else if (userstatus.equalsIgnoreCase(ApiCall.pendingUser())) {
                statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u101c\u1000\u1039\u1000\u103a\u1014\u1039\u1031\u1004\u103c\u1019\u101c\u1036\u102f\u1031\u101c\u102c\u1000\u1039\u1015\u102b");
                renewBtn.setVisibility(View.VISIBLE);
            } else if (userstatus.equalsIgnoreCase("test_user")) {
                statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
                renewBtn.setVisibility(View.INVISIBLE);
            } else if (userstatus.equalsIgnoreCase(ApiCall.isStopService())) {
                statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u1021\u1001\u1019\u1032\u1037\u107e\u1000\u100a\u1039\u1037\u103b\u1001\u1004\u1039\u1038");
                renewBtn.setVisibility(View.INVISIBLE);
            } else if (userstatus.equalsIgnoreCase("FALSE")) {
                statusText.setText("\u1021\u101e\u102f\u1036\u1038\u103b\u1015\u1033\u1019\u1030 : \u1021\u1010\u100a\u1039\u103b\u1015\u1033\u1031\u1014\u1015\u102b\u101e\u100a\u1039");
                renewBtn.setVisibility(View.INVISIBLE);
            }
        }
        po = getPref.getEpi(permalink);
        // Only when GetPref reports a watch entry are its permalink and thumbnail loaded.
        if (getPref.isWatch()) {
            permalink = getPref.getWperama();
            vThumb = getPref.getWimg();
            // Height for a thumbnail spanning the screen width: 1080 px gives 1080 / 1.795 =
            // 601.67, which the int cast truncates to 601.
            imghigh = (int) (widthpx / 1.795);


            if(imghigh > 0 && !TextUtils.isEmpty(vThumb)) {
            }
        }



        // Renew starts the recharge flow with no intent and an empty message.
        renewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSubAlert(null, "");
            }
        });



    }


    /**
     * Inflates recharge_dialog with no parent and hands the view and message to AuthCaller, whose
     * showLandingPage puts it on screen.
     */
    public void showSubAlert(Intent intent, String message) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialog_template = inflater.inflate(R.layout.recharge_dialog, null);

        AlertDialog.Builder myDialog = new AlertDialog.Builder(this).setView(dialog_template);

        AuthCaller call = new AuthCaller(this, dialog_template,null,message,"");
        call.showLandingPage();
    }


    private void close() {
        finish();
    }


    /**
     * True for a non-null string of four or more characters: "abc" fails, "abcd" passes.
     */
    private boolean isValidPassword(String password) {
        return (password != null && password.length() >= 4);
    }
}
