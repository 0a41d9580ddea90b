// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.Timeline;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Plays its sources side by side: the first one's duration, the tracks of all. */
public final class MergingMediaSource implements MediaSource {
    private final MediaSource[] sources;

    public MergingMediaSource(MediaSource... sources) {
        this.sources = sources;
    }

    @Override
    public Timeline load() throws IOException {
        long durationMs = 0;
        List<TrackGroup> groups = new ArrayList<>();
        for (int i = 0; i < sources.length; i++) {
            Timeline timeline = sources[i].load();
            if (i == 0) durationMs = timeline.durationMs;
            for (int g = 0; g < timeline.trackGroups.length; g++) groups.add(timeline.trackGroups.get(g));
        }
        return new Timeline(durationMs, new TrackGroupArray(groups.toArray(new TrackGroup[0])));
    }
}
