/*
 * Singleton that reports true only when ConnectivityManager has an active network and that network
 * reports itself connected.
 */
package com.obnetro.shwestream.tools;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkChecker {
    private static NetworkChecker INSTANCE = new NetworkChecker();
    private NetworkChecker() {}
    public boolean isNetworkConnected(Context mContext) {
        ConnectivityManager conMgr = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The && short-circuit skips the second lookup when no network is active, so a missing
        // network gives false rather than a call on null.
        return conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isConnected();
    }
    public static NetworkChecker getInstance() {
        return INSTANCE;
    }
}
