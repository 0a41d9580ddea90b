// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source.hls.playlist;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.List;

/** Keeps only the variants named by the stream keys (an offline copy holds just those). */
public final class DefaultHlsPlaylistParserFactory {
    public final List<StreamKey> streamKeys;

    public DefaultHlsPlaylistParserFactory(List<StreamKey> streamKeys) {
        this.streamKeys = streamKeys;
    }
}
