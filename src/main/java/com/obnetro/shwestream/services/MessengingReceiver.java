/*
 * Routes incoming SMS and MMS broadcasts to MessengingService under a wake lock. When OsVersion
 * reports KitKat or later and the app is the default SMS app, it accepts the deliver actions;
 * otherwise it accepts the older received actions. Each match rewrites the intent's action and
 * target class before starting the service.
 */
package com.obnetro.shwestream.services;

import android.content.Context;
import android.content.Intent;
import android.provider.Telephony;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.obnetro.shwestream.utils.OsVersion;

public class MessengingReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent leaves action null, so no branch matches and no service starts.
        String action = intent == null ? null : intent.getAction();
        if (OsVersion.hasKitKat() && OsVersion.isDefaultSmsApp( context)) {
            if (Telephony.Sms.Intents.SMS_DELIVER_ACTION.equals(action)) {
                // 4.4+ Handles incoming SMS here
                handleIncomingSms(context, intent);
            } else if (Telephony.Sms.Intents.WAP_PUSH_DELIVER_ACTION.equals(action)) {
                // 4.4+ Handles incoming MMS here
                handleIncomingMms(context, intent);
            }
        }

        else {
            // This branch also runs on KitKat and later when the app is not the default SMS app,
            // matching the received action strings directly.
            if ("android.provider.Telephony.SMS_RECEIVED".equals(action)) {
                // Pre-4.4 Handles incoming SMS here
                handleIncomingSms(context, intent);
            } else if ("android.provider.Telephony.WAP_PUSH_RECEIVED".equals(action)) {
                // Pre-4.4 Handles incoming MMS here
                handleIncomingMms(context, intent);
            }
        }

    }

    private void handleIncomingSms(Context context, Intent intent) {
// Start service to handle in the available implementation
        intent.setAction("com.example.android.smssample.RECEIVE_SMS");
        intent.setClass(context, MessengingService.class);
        // startWakefulService holds a wake lock until the service calls completeWakefulIntent with
        // this intent.
        startWakefulService(context, intent);
    }

    private void handleIncomingMms(Context context, Intent intent) {
// Start service to handle in the available implementation
        intent.setAction("com.example.android.smssample.RECEIVE_MMS");
        intent.setClass(context, MessengingService.class);
        startWakefulService(context, intent);
    }
}
