/*
 * Broadcast receiver that handles only the action Download_Pause, matched without regard to case.
 * For it, the receiver reads the id and value extras and logs value. Other actions are ignored,
 * and a Listener can be attached through setListener.
 */
package com.obnetro.shwestream.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ProgressReceiver extends BroadcastReceiver
{
    Listener listener;
    @Override
    public void onReceive(Context context, Intent intent) {
        String action=intent.getAction();
        if(action.equalsIgnoreCase("Download_Pause")){
            String id=intent.getStringExtra("id");
            String value=intent.getStringExtra("value");
            Log.e("PPP!!!!",intent.getStringExtra("value"));
        }
    }

    public interface Listener{
        void onProgrssUpdate(String progress);
    }

    public void setListener(Listener listener){
        this.listener=listener;
    }
}
