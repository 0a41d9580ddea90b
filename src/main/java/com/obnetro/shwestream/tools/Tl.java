package com.obnetro.shwestream.tools;

import android.util.Log;

/**
 * Debug logger of the app.
 */
public class Tl {

    public static void el(String tag, String message) {
        // String.valueOf logs a null message as the text "null".
        Log.e(tag, String.valueOf(message));
    }
}
