// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.drm;

/** No stream here is encrypted. */
public final class DrmInitData {
    private DrmInitData() {
    }
}
