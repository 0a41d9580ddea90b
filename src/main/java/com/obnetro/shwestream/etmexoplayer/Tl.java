package com.obnetro.shwestream.etmexoplayer;

import android.util.Log;

/**
 * Debug logger used by tools.GetPref.
 */
public class Tl {

    public static void el(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
