package com.obnetro.shwestream.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared cached thread pool for the download screen's background tasks.
 */
public class CallThreadPool {
    private static final CallThreadPool ourInstance = new CallThreadPool();
    /**
     * Cached pool: threads start on demand with no upper bound, and idle ones are reused.
     */
    public ExecutorService executorService = Executors.newCachedThreadPool();

    public static CallThreadPool callThread() {
        return ourInstance;
    }

    private CallThreadPool() {
    }
}
