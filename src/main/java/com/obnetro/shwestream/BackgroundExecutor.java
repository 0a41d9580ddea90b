package com.obnetro.shwestream;

import com.obnetro.shwestream.utils.CallThreadPool;

import java.util.concurrent.ExecutorService;

/**
 * One process-wide executor for background work such as subtitle downloads.
 */
public class BackgroundExecutor {
    private static final BackgroundExecutor instance = new BackgroundExecutor();
    /**
     * Taken once, when the singleton is built. Every caller shares this one executor.
     */
    public final ExecutorService executor = CallThreadPool.callThread().executorService;

    public static BackgroundExecutor getInstance() {
        return instance;
    }
}
