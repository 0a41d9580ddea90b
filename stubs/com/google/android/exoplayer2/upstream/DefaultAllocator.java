// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.upstream;

/** Nothing is buffered ahead (see DefaultLoadControl). */
public final class DefaultAllocator {
    /**
     * Both arguments are ignored, whereas ExoPlayer's allocator hands out real buffers.
     */
    public DefaultAllocator(boolean trimOnReset, int individualAllocationSize) {
    }
}
