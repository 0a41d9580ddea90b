/*
 * Gathers helpers used across screens: a random code builder, swapping between ASCII and Myanmar
 * digits, a prefix check on phone numbers, screen size in dp, short view animations, delayed runs
 * on a Handler, and dialogs for text alerts and exit prompts. One shared instance is reached
 * through getInstance. Some helpers keep state in its fields: getDPI fills dpHeight and dpWidth,
 * and the dialog helpers keep the last dialog they built so its buttons can dismiss it.
 */
package com.obnetro.shwestream.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Handler;
import androidx.appcompat.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShweTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

import mehdi.sakout.fancybuttons.FancyButton;

public class Tool {
    int width_dp, height_dp;
    private  AlertDialog alertDialog;
    public double dpHeight,dpWidth;

    AlertDialog exitDialog;
    private static Tool instance=new Tool();
    private Tool(){
    }

    public static Tool getInstance() {
        return instance;
    }
    /**
     * Builds a vertical gradient from color[0] at y=0 to color[1] at y=20 pixels; CLAMP repeats
     * the end colours past that span, so text taller than 20 pixels stays color[1] below it. The
     * array needs at least two entries, and any beyond the second are ignored.
     */
    public Shader getShader (int[] color){
        Shader textShader=new LinearGradient(0, 0, 0, 20,
                new int[]{color[0],color[1]},
                new float[]{0, 1}, Shader.TileMode.CLAMP);
        return textShader;
    }

    public String getRandomString (){
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        char[] chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz1234567890".toCharArray();
        // Draws exactly seven characters from the 62-character alphabet. nextFloat lies in [0,1),
        // so the index stays within 0..61; for example 0.5 gives index 31, which is 'f'.
        while (sb.length() < 7) {
            int index = (int) (random.nextFloat() * chars.length);
            sb.append(chars[index]);
        }

        return sb.toString();
    }
    /**
     * Maps each ASCII digit to the Myanmar digit at the same list index and drops every other
     * character, so "1a0" becomes "၁၀"; an empty input gives an empty string.
     */
    public String getMDigit(String din){
        StringBuilder mm=new StringBuilder();
        List<String> asciiDigits=new ArrayList<String>(Arrays.asList("1","2","3","4","5","6","7","8","9","0"));
        List<String> myanmarDigits=new ArrayList<String>(Arrays.asList("၁","၂","၃","၄","၅","၆","၇","၈","၉","၀"));

        for (int i=0;i<din.length();i++){
            if (asciiDigits.contains(din.substring(i,i+1))){
                mm.append(myanmarDigits.get(asciiDigits.indexOf(din.substring(i,i+1))));
            }
            Log.e("MDigit",din.substring(i,i+1));
        }

        return mm.toString();
    }

    /**
     * Reverses getMDigit for a string made only of Myanmar digits, so "၁၀" gives "10". Any other
     * character gets -1 from indexOf, and get(-1) throws IndexOutOfBoundsException, so the input
     * must hold nothing else.
     */
    public String getEnDigit(String mDig){
        StringBuilder mm=new StringBuilder("");
        List<String> asciiDigits=new ArrayList<String>(Arrays.asList("1","2","3","4","5","6","7","8","9","0"));
        List<String> myanmarDigits=new ArrayList<String>(Arrays.asList("၁","၂","၃","၄","၅","၆","၇","၈","၉","၀"));

        for (int i=0;i<mDig.length();i++){
            mm.append(asciiDigits.get(myanmarDigits.indexOf(mDig.substring(i,i+1))));

        }
        return mm.toString();
    }


    /**
     * Prefixes "959" to the number and checks whether its first five characters appear in the list
     * below. For "4012345" the key is "95940", which is listed, so the result is true. A null
     * input becomes "959null" and gives false. An input shorter than two characters leaves fewer
     * than five characters, and substring throws.
     */
    public boolean isMpt(String mptnum) {
        boolean istrue = false;
        mptnum = "959" + mptnum;
        String kw = mptnum.substring(0, 5);
        Log.e("MPT NUMLOGH", kw);
        String aryMpt = "95989;95920;95921;95922;95923;95924;95925;95926;95940;95941;95942;95943;95944;95945;95946;95947;95948;95949;95950;95951;95952;95953;95954;95955;95956;95960;95961;95962;95963;95964;95965;95966;95967;95968;95971;95970" +
                ";95972;95973;95986";
        String[] tempal = aryMpt.split(";");
        List<String> mPart = new ArrayList<String>(Arrays.asList(tempal));

        if (mPart.contains(kw)) {
            istrue = true;

        } else {
            istrue = false;

        }
        return istrue;
    }
    /**
     * Formats the current time in the default time zone, with the month unpadded and the day
     * always two digits.
     */
    public String getDateStr(){

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("M/dd/yyyy");
        return simpleDateFormat.format(new Date());
    }

    /**
     * tmc counts tenths of a second, so 5 gives a 500 ms delay. The Handler binds to the calling
     * thread's Looper, so this must be called from a thread that has one, such as the UI thread;
     * the same holds for startRun.
     */
    public void callRun(int tmc, Runnable runnable){
        int tmi=tmc*100;
        Handler handler=new Handler();
        handler.postDelayed(runnable,tmi);
    }

    public void startRun(Runnable runnable){
        Handler handler=new Handler();

        handler.post(runnable);
    }

    public void setScaleAnimation(View view)
    {
        // Grows the view from nothing to five times its size around its centre over 500 ms.
        // Without fillAfter, the view returns to its normal size when the animation ends.
        ScaleAnimation anim = new ScaleAnimation(0.0f, 5.0f, 0.0f, 5.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        anim.setDuration(500);
         view.startAnimation(anim);
    }

    public void showAlpha(View view){
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
    }

    public  void setBtnAnimation(View view){
        // Fades from invisible to half opacity, then the view returns to full opacity when the
        // animation ends.
        AlphaAnimation alphaAnimation=new AlphaAnimation(0.0f,0.5f);
        alphaAnimation.setDuration(500);
        view.startAnimation(alphaAnimation);
    }
    public void translateAnim(View view){
        // These deltas are absolute pixels, so the view moves by one pixel over one second.
        TranslateAnimation translateAnimation=new TranslateAnimation(0.0f,1.0f,0.0f,1.0f);
        translateAnimation.setDuration(1000);

        view.startAnimation(translateAnimation);
    }

    /**
     * Does nothing when progressBar is null; otherwise the bar is shown with the given progress.
     */
    public void showPb(final Activity activity, ProgressBar progressBar, int progress){

        if (progressBar!=null){
            progressBar.setIndeterminate(false);
            progressBar.setProgress(progress);
            progressBar.setBackground(activity.getResources().getDrawable(R.drawable.mark_48));
            progressBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The context is cast to Activity to reach the window manager, so it must be an Activity. The
     * results are left in dpHeight and dpWidth for later readers.
     */
    public void getDPI(Context context){
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The dpi bucket only picks the log line below. density2 is the scale factor used for dp:
        // 1920 pixels at 3.0 give a dpHeight of 640.
        int density = dm.densityDpi;
        double density2 = context.getResources().getDisplayMetrics().density;

        //Find the size of the current display in dp
        Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        dpHeight = outMetrics.heightPixels / density2;
        dpWidth  = outMetrics.widthPixels / density2;
        Log.d("Login", "height-" + dpHeight + ",Width:-" + dpWidth);

        //Log the size together with the density bucket
        switch (density)
        {
            case DisplayMetrics.DENSITY_LOW:
                Log.d("Login", "LDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_MEDIUM:
                Log.d("Login", "MDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_TV:
                Log.d("Login", "TVDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_HIGH:
                Log.d("Login", "HDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_XHIGH:
                Log.d("Login", "XHDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
                Log.d("Login", "XXHDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
            case DisplayMetrics.DENSITY_XXXHIGH:
                Log.d("Login", "XXXHDPI height-" + dpHeight + ",Width:-" + dpWidth);
                break;
        }
    }


    /**
     * Returns the full display width in dp, rounded up, from the system-wide metrics rather than
     * the activity's window: 1080 pixels at 480 dpi give 1080*160/480 = 360.
     */
    public int getW(Activity activity){
        Configuration config = activity.getResources().getConfiguration();
        width_dp = config.screenWidthDp;
        int sc_s=config.smallestScreenWidthDp ;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);


        Resources resources = Resources.getSystem();
        int dw = resources.getDisplayMetrics().widthPixels;
        int dh = resources.getDisplayMetrics().heightPixels;
        int dpi = resources.getDisplayMetrics().densityDpi;
        int dp = width_dp;
        // Multiplied by 160 before dividing, so no integer division truncates the pixels per dpi.
        int hh = (int) Math.ceil(dh * 160.0 / dpi);
        int ww = (int) Math.ceil(dw * 160.0 / dpi);
        return ww;
    }

    /**
     * Works like getW but for height: 1920 pixels at 480 dpi give 640 dp.
     */
    public int getH(Activity activity){
        Configuration config = activity.getResources().getConfiguration();
        width_dp = config.screenWidthDp;
        int sc_s=config.smallestScreenWidthDp ;

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);


        Resources resources = Resources.getSystem();
        int dw = resources.getDisplayMetrics().widthPixels;
        int dh = resources.getDisplayMetrics().heightPixels;
        int dpi = resources.getDisplayMetrics().densityDpi;
        int dp = width_dp;
        int hh = (int) Math.ceil(dh * 160.0 / dpi);
        return hh;
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();

         // If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }

        // getSystemService can return null, and then the call is skipped; flag 0 hides the
        // keyboard however it was opened.
        if (inputMethodManager!=null){
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }


    public void showTextAlert(Activity activity,String msg)
{
    LayoutInflater layoutInflater = LayoutInflater.from(activity);
    View alertview = layoutInflater.inflate(R.layout.text_alert, null);
    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    builder.setView(alertview);
    final TextView alertTxt=alertview.findViewById(R.id.alertTxt);
    alertTxt.setMinLines(3);

    final Button btnyes = alertview.findViewById(R.id.txt_ok);
    builder.setCancelable(true);
    // The text_alert layout must contain alertTxt and txt_ok. The message is set after show, and
    // the visible dialog still picks it up.
    alertDialog = builder.create();
    alertDialog.show();
    alertTxt.setText(msg);

    btnyes.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            alertDialog.dismiss();
        }
    });

}

    public void showExitDialog(final Activity activity, final Intent intent, String msgg)
    {

        final LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View alertview = layoutInflater.inflate(R.layout.exit_dialog,null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(alertview);
        final ShweTextView txtmsg=alertview.findViewById(R.id.exit_text);
        final FancyButton btnyes = alertview.findViewById(R.id.btn_yes);
        final FancyButton btnno = alertview.findViewById(R.id.btn_no);
        final Button onecancel = alertview.findViewById(R.id.one_cancel);
        txtmsg.setText(msgg);
        // Not cancelable, so back presses and outside taps leave it open; only the yes or no
        // button closes it.
        builder.setCancelable(false);

        // A new dialog is shown only when none has been made yet or the stored one is no longer
        // showing, so repeated calls do not stack dialogs.
        if (exitDialog==null) {
            //show exit alert
            exitDialog = builder.create();
            exitDialog.show();
        }else {
            if (!exitDialog.isShowing()){
                exitDialog = builder.create();
                exitDialog.show();
            }
        }



        btnyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
                // Yes starts the given screen when an intent is supplied, and otherwise finishes
                // the calling activity.
                if (intent!=null){
                    activity.startActivity(intent);
                }else {
                    activity.finish();
                }
            }
        });

        btnno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exitDialog.dismiss();
            }
        });
    }

    public void generateTran(){
    }

}
