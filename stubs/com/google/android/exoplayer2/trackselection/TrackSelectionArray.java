// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

/** The selection of each renderer (null where it plays nothing). */
public final class TrackSelectionArray {
    public final int length;
    private final TrackSelection[] selections;

    public TrackSelectionArray(TrackSelection... selections) {
        this.selections = selections;
        length = selections.length;
    }

    public TrackSelection get(int index) {
        return selections[index];
    }
}
