/*
 * Shows a short message with an image on a coloured strip pinned to the top of the screen as a
 * dialog, then closes it after a given delay using a Timer. One shared instance is reached through
 * getInstance, and show builds a fresh dialog on each call.
 */
package com.obnetro.shwestream.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obnetro.shwestream.R;
import com.obnetro.shwestream.ShweTextView;

import java.util.Timer;
import java.util.TimerTask;

public class ToastDialog {

    private static ToastDialog instance=new ToastDialog();

    Dialog dialog;
    private AlertDialog alertDialog;
    Activity act;
    int gravitt;
    private ToastDialog() {
    }

    public static ToastDialog getInstance() {
        return instance;
    }

    public void setGrevity(int gravity){
    }
    /**
     * Each call replaces the dialog field; the timer task dismisses the dialog shown by its own
     * call, so an older timer does not close a newer toast.
     */
    public  void show(Context con,String msg,int resImg,int resBgColor,long tim){
        // Content comes from dialog_toast, which must hold views with ids toastTxt, toastImg and
        // toastHolder; if one is missing, findViewById gives null and the setter after it throws.
        dialog=new Dialog(con,R.style.MyToastStyle);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_toast);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.TOP);
        ShweTextView txtMsg=dialog.findViewById(R.id.toastTxt);
        ImageView toastImg=dialog.findViewById(R.id.toastImg);
        LinearLayout toastHolder=dialog.findViewById(R.id.toastHolder);
        toastHolder.setBackgroundResource(resBgColor);
        toastImg.setImageResource(resImg);
        txtMsg.setText(msg);

        dialog.setCancelable(true);
        dialog.show();
        Timer timer = new Timer();
        final Dialog shown = dialog;
        TimerTask ts = new TimerTask() {
            @Override
            public void run() {
                shown.dismiss();
            }
        };
        // tim is in milliseconds, so 2000 closes the toast two seconds after it is shown. The task
        // runs on the Timer's own thread, not the UI thread.
        timer.schedule(ts,tim);

    }
}
