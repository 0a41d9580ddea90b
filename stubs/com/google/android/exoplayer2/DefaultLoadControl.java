// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

/** Nothing is buffered ahead: a source is read whole when the player is prepared. */
public class DefaultLoadControl implements LoadControl {
    public DefaultLoadControl() {
    }

    /**
     * All arguments are ignored here, unlike ExoPlayer, which buffers within these limits.
     */
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
                              int bufferForPlaybackAfterRebufferMs, int targetBufferBytes,
                              boolean prioritizeTimeOverSizeThresholds) {
    }
}
