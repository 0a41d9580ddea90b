package com.obnetro.shwestream;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class VideoUtil {
    /**
     * Formats as mm:ss, with a leading minus when negative is true; 125000 ms gives "02:05". Minutes
     * are not capped at 59, so 3725000 ms gives "62:05".
     */
    public static String getTimeString(long millis,boolean negative) {
        return String.format(Locale.getDefault(), "%s%02d:%02d",
                (negative)?"-":"",
                TimeUnit.MILLISECONDS.toMinutes(millis),
                TimeUnit.MILLISECONDS.toSeconds(millis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))
        );
    }
}
