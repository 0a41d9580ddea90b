/*
 * Reads the app's package name from a context, and returns an empty string when the context is
 * null or the lookup throws.
 */
package app.core;

import android.content.Context;

public final class AppInfo {
    public static String getPackageNameSafe(Context context) {
        String packageName = "";

        try {
            if (context != null) {
                packageName = context.getPackageName();
            }
        } catch (Exception ignore) {
        }

        return packageName;
    }
}
