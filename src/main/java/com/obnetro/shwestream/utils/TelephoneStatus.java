package com.obnetro.shwestream.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the SIM operator (MCC+MNC, e.g. "41401") of the phone once per call of getInstance.
 */
public class TelephoneStatus {
    private static final TelephoneStatus ourInstance = new TelephoneStatus();
    public String operator = "";

    public static TelephoneStatus getInstance(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service or no operator, the last read value stays (at first ""); every
        // caller shares this one instance.
        if (tm != null && tm.getSimOperator() != null) ourInstance.operator = tm.getSimOperator();
        return ourInstance;
    }

    private TelephoneStatus() {
    }
}
