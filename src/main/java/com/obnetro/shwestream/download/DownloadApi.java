/*
 * Declares a private log tag and a default timeout constant of 15, with no unit given.
 */
package com.obnetro.shwestream.download;

public class DownloadApi {

    private static final String TAG = "DownloadAPI";

    private static final int DEFAULT_TIMEOUT = 15;

    public DownloadApi(String url, DownloadProgressListener progressListener) {
    }
}
