/*
 * Thin gate over Android logging: each method writes only while the shared enabled flag is true,
 * and a null tag or message is logged as the text "null".
 */
package app.core;

import android.util.Log;

public final class LogHelper {
    public static boolean enabled = false;

    public static void logError(String message) {
        if (enabled) {
            Log.e("PGWSDK LogHelper", String.valueOf(message));
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled) {
            Log.i(String.valueOf(tag), String.valueOf(message));
        }
    }

    public static void logErrorWithTag(String tag, String message) {
        if (enabled) {
            Log.e(String.valueOf(tag), String.valueOf(message));
        }
    }
}
