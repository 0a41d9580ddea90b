// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Format;

/** Formats of one content in different qualities (e.g. the variants of an HLS stream). */
public final class TrackGroup {
    /**
     * There is no equals here, so groups match only by identity; ExoPlayer's TrackGroup compares
     * formats.
     */
    public final int length;
    private final Format[] formats;

    public TrackGroup(Format... formats) {
        this.formats = formats;
        length = formats.length;
    }

    public Format getFormat(int index) {
        return formats[index];
    }
}
