// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.C;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A missing resource (HTTP 404 or 410) is blacklisted for a minute. An HTTP error status or a
 * missing file fails at once; other failures are retried after (errors - 1) s, at most 5 s.
 */
public class DefaultLoadErrorHandlingPolicy implements LoadErrorHandlingPolicy {
    @Override
    public long getBlacklistDurationMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        if (exception instanceof HttpDataSource.InvalidResponseCodeException) {
            int responseCode = ((HttpDataSource.InvalidResponseCodeException) exception).responseCode;
            if (responseCode == 404 || responseCode == 410) return 60000;
        }
        return C.TIME_UNSET;
    }

    @Override
    public long getRetryDelayMsFor(int dataType, long loadDurationMs, IOException exception, int errorCount) {
        // ExoPlayer retries these two kinds of error, and stops at once only on a ParserException.
        return exception instanceof HttpDataSource.InvalidResponseCodeException || exception instanceof FileNotFoundException
                ? C.TIME_UNSET : Math.min((errorCount - 1) * 1000L, 5000L);
    }

    @Override
    public int getMinimumLoadableRetryCount(int dataType) {
        return 3;
    }
}
