// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.SystemClock;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.LoadErrorHandlingPolicy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** The stand-in's own helper (not ExoPlayer API): reads up to limit bytes of a uri, retrying as the policy says. */
public final class Loading {
    private Loading() {
    }

    public static byte[] read(DataSource.Factory factory, Uri uri, LoadErrorHandlingPolicy policy, int dataType, int limit)
            throws IOException {
        for (int errorCount = 1; ; errorCount++) {
            long start = SystemClock.elapsedRealtime();
            try (InputStream in = factory.createDataSource().openStream(uri)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while (out.size() < limit && (n = in.read(buffer, 0, Math.min(buffer.length, limit - out.size()))) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                long delayMs = policy.getRetryDelayMsFor(dataType, SystemClock.elapsedRealtime() - start, e, errorCount);
                if (delayMs == C.TIME_UNSET || errorCount >= policy.getMinimumLoadableRetryCount(dataType)) throw e;
                SystemClock.sleep(delayMs);
            }
        }
    }
}
