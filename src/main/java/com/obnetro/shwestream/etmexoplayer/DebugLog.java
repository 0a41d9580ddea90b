package com.obnetro.shwestream.etmexoplayer;

/**
 * Every call is a no-op, so output passed here never reaches logcat.
 */
public class DebugLog {

    // Logging is disabled; messages are discarded.
    public static void log(String tag,String message){
    }

}
