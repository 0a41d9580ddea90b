// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;

/** One window: the duration and the tracks its media source found. */
public final class Timeline {
    public final long durationMs;
    public final TrackGroupArray trackGroups;

    public Timeline(long durationMs, TrackGroupArray trackGroups) {
        this.durationMs = durationMs;
        this.trackGroups = trackGroups;
    }
}
