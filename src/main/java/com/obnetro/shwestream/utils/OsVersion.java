package com.obnetro.shwestream.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Telephony;

/**
 * Platform checks for SMS handling.
 */
public class OsVersion {

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    // True when this app is the phone's default SMS app (KitKat and later).
    public static boolean isDefaultSmsApp(Context context) {
        // getDefaultSmsPackage is a KitKat API; a null answer just makes the check false.
        return context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }
}
