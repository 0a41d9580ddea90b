// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;

import java.io.IOException;

public interface MediaSource {
    /** Reads the media (blocking, called on the player's loader thread); throws when it cannot be played. */
    default Timeline load() throws IOException {
        return new Timeline(C.TIME_UNSET, new TrackGroupArray());
    }
}
