package com.obnetro.shwestream.netcall;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import com.obnetro.shwestream.tools.Tl;

public class NetCheck {
    /**
     * @param context the context used to reach the connectivity service
     * @return true if the active network is available and connected
     */
    public static boolean hasConnect(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnect(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = null;
            if (connectivityManager != null) {
                networks = connectivityManager.getAllNetworks();
            }
            NetworkInfo networkInfo;
            // On Lollipop and later a null manager leaves networks null, and iterating it then
            // throws.
            for (Network network : networks) {
                // every known network is checked; the first available, connected one gives true
                networkInfo = connectivityManager.getNetworkInfo(network);
                Tl.el("Network", "NETWORKNAME: " + (networkInfo != null ? networkInfo.getTypeName() : null));
                if (networkInfo != null && networkInfo.isAvailable()) {
                    if (networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        } else {
            if (connectivityManager != null) {

                // Before Lollipop every reported network is scanned and the first connected,
                // available WIFI or MOBILE one gives true.
                NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
                if (networkInfos != null) {
                    for (NetworkInfo networkInfo : networkInfos) {
                        String NetName = networkInfo.getTypeName();
                        // a connected and available WIFI or MOBILE network counts
                        if (NetName.equalsIgnoreCase("WIFI") || NetName.equalsIgnoreCase("MOBILE")) {
                            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                                Tl.el("Network", "NETWORKNAME: " + networkInfo.getTypeName());
                                return true;
                            }
                        }
                    }
                }
            }

        }
        return false;
    }
}
