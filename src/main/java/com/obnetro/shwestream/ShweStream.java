/*
 * Application subclass that builds one DownloadCaller and one ActionTracker lazily on first
 * request. Both getters synchronize on the application object, so concurrent first calls share one
 * instance. createDataSourceFactory instead builds a new factory on every call. That factory uses
 * the random.code setting, read through MainActivity.newRandomKey, as its user agent.
 */
package com.obnetro.shwestream;

import android.app.Application;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.obnetro.shwestream.etmexoplayer.ActionTracker;
import com.obnetro.shwestream.etmexoplayer.DownloadCaller;

/**
 * The Application: holds the app-wide helpers.
 */
public class ShweStream extends Application {
    private DownloadCaller downloadCaller;
    private ActionTracker trackedActions;

    public synchronized DownloadCaller getDownloadCaller() {
        if (downloadCaller == null) {
            downloadCaller = new DownloadCaller();
        }
        return downloadCaller;
    }

    public DataSource.Factory createDataSourceFactory() {
        return new DefaultDataSourceFactory(this, MainActivity.newRandomKey());
    }

    public synchronized ActionTracker getTrackedActions() {
        if (trackedActions == null) {
            trackedActions = new ActionTracker();
        }
        return trackedActions;
    }
}
