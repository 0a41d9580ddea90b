package com.obnetro.shwestream.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helper for pay-per-view validity.
 */
public class MyTool {
    private static final MyTool ourInstance = new MyTool();

    public static MyTool getInstance() {
        return ourInstance;
    }

    private MyTool() {
    }

    /**
     * Seconds from start (GMT, "M/dd/yyyy H:mm:ss a" as the PPV server writes it, or
     * "yyyy-MM-dd HH:mm:ss") until now; Integer.MAX_VALUE (long expired) when start cannot be read.
     */
    public int getDateDiff(String start) {
        // Formats are tried in order; the first that parses returns, and each failed format logs
        // start once.
        for (String f : new String[]{"M/dd/yyyy H:mm:ss a", "yyyy-MM-dd HH:mm:ss"}) {
            SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                // Example: a start 90 s before now gives 90; a start in the future gives a
                // negative value.
                return (int) ((System.currentTimeMillis() - format.parse(start).getTime()) / 1000);
            } catch (ParseException | NullPointerException e) {
                // A null start also lands here via NullPointerException and ends at
                // Integer.MAX_VALUE.
                Tl.el("date", String.valueOf(start));
            }
        }
        return Integer.MAX_VALUE;
    }
}
