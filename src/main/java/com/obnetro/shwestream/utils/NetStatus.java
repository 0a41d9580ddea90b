/*
 * Checks network connectivity and shows a blocking dialog through one eagerly created shared
 * instance. netCheck shows the dialog only when isConnect reports no connection, while netStatus
 * always shows it with a service-unavailable message. showNetAlert inflates the net_alert layout
 * into a non-cancelable AlertDialog and wires its three buttons: one opens the system settings,
 * one dismisses the dialog and finishes the activity, and one reloads only once a connection is
 * back.
 */
package com.obnetro.shwestream.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import androidx.appcompat.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnetro.shwestream.R;

public class NetStatus {

    Context con;
    /**
     * Eagerly created single instance; alertDialog holds the latest dialog, while each dialog's
     * buttons close their own.
     */
    private static NetStatus instance = new NetStatus();
    private AlertDialog alertDialog;
    public static NetStatus getInstance() {
        return instance;
    }

    private NetStatus() {

    }

    /**
     * Reports a connection only when an active network exists and is both available and connected,
     * and if the lookup throws, the error is logged and true is returned.
     */
    public boolean isConnect(Context con) {
        try {
            ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isAvailable() && netInfo.isConnected()) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.v("connectivity", e.toString());
        }
        return true;
    }

    public void netCheck(final Activity con){
        if (!isConnect(con)){
            showNetAlert(con, "\u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039 \u1016\u103c\u1004\u1039\u1094\u1011\u102c\u1038\u103b\u1001\u1004\u1039\u1038 \u1019\u101b\u103d\u102d\u1015\u102b \n SETTING \u1019\u103d\u1010\u1006\u1004\u1039\u1094 \u1021\u1004\u1039\u1010\u102c\u1014\u1000\u1039\u1016\u103c\u1004\u1039\u1094\u103b\u1015\u102e\u1038 \nRELOAD\u1000\u102d\u102f \u1014\u102d\u1015\u1039\u1015\u102b");

        }
    }

    public void netStatus(final Activity con){
        showNetAlert(con,"503 Service Unavailable\nThe server is temporarily unable to service your\nrequest due to maintenance downtime or capacity\nproblems. Please try again later");
    }

   /**
    * Every call builds a new dialog and overwrites alertDialog, so repeated calls can stack
    * several dialogs on screen.
    */
   public void showNetAlert(final Activity con,String msg){
            LayoutInflater inflater= LayoutInflater.from(con);
            View v=inflater.inflate(R.layout.net_alert,null);
            AlertDialog.Builder builder=new AlertDialog.Builder(con);
            builder.setView(v);
            TextView netalertTxt=v.findViewById(R.id.netalertTxt);
            Button netSetting=v.findViewById(R.id.net_setting);
            Button netCancel=v.findViewById(R.id.net_cancel);
            Button netReload=v.findViewById(R.id.net_reload);

        // With cancelling disabled, the back key or a tap outside cannot close the dialog, which
        // leaves the three buttons as the only way out.
        builder.setCancelable(false);
        alertDialog = builder.create();
        // Each listener captures this dialog rather than reading alertDialog, because a later call
        // may replace that field.
        final AlertDialog shown = alertDialog;
            alertDialog.show();
            netalertTxt.setText(msg);

        netSetting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                con.startActivity(intent);


            }
        });

        netCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shown.dismiss();
                con.finish();
            }
        });

        netReload.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // While the device is still offline the tap is ignored and the dialog stays open,
                // and once it is connected the activity is rebuilt from scratch.
                if (isConnect(con)){
                    shown.dismiss();
                    con.recreate();
                }
            }
        });

    }

}
