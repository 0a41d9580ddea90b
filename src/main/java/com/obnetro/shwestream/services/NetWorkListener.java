/*
 * Broadcast receiver whose onReceive has an empty body, so received broadcasts have no effect.
 */
package com.obnetro.shwestream.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetWorkListener  extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
