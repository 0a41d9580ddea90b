/*
 * Callback contract receiving bytes read so far, the total content length and a completion flag.
 */
package com.obnetro.shwestream.download;

public interface DownloadProgressListener {
    void update(long bytesRead, long contentLength, boolean done);
}
