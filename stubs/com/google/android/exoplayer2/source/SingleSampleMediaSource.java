// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;

import java.io.IOException;

/** One sample file of the given format, e.g. an SRT subtitle track. */
public final class SingleSampleMediaSource implements MediaSource {
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;
    private final Format format;
    private final long durationUs;

    public SingleSampleMediaSource(Uri uri, DataSource.Factory dataSourceFactory, Format format, long durationUs) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
        this.format = format;
        this.durationUs = durationUs;
    }

    @Override
    public Timeline load() throws IOException {
        Loading.read(dataSourceFactory, uri, new DefaultLoadErrorHandlingPolicy(), C.DATA_TYPE_MEDIA, 1);
        return new Timeline(durationUs == C.TIME_UNSET ? C.TIME_UNSET : durationUs / 1000,
                new TrackGroupArray(new TrackGroup(format)));
    }

    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public SingleSampleMediaSource createMediaSource(Uri uri, Format format, long durationUs, Handler eventHandler,
                                                         MediaSourceEventListener eventListener) {
            // The event handler and listener are dropped here, so no load events reach them.
            // ExoPlayer reports loads to that listener on that handler.
            return new SingleSampleMediaSource(uri, dataSourceFactory, format, durationUs);
        }
    }
}
