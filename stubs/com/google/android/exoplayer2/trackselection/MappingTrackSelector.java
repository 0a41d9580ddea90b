// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.ArrayList;
import java.util.List;

/** Maps each track group to the first renderer of its track type, then selects per renderer. */
public abstract class MappingTrackSelector extends TrackSelector {
    private volatile MappedTrackInfo currentMappedTrackInfo;

    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final TrackSelectionArray selectTracks(int[] rendererTypes, TrackGroupArray trackGroups) {
        List<List<TrackGroup>> mapped = new ArrayList<>();
        for (int r = 0; r < rendererTypes.length; r++) mapped.add(new ArrayList<>());
        // Each group goes to the first renderer whose track type matches its first format's type,
        // and a group that no renderer matches is dropped; ExoPlayer instead asks each renderer's
        // capabilities how well it supports the group and keeps groups no renderer takes as
        // unmapped.
        for (int g = 0; g < trackGroups.length; g++) {
            int type = trackType(trackGroups.get(g).getFormat(0));
            for (int r = 0; r < rendererTypes.length; r++) {
                if (rendererTypes[r] == type) {
                    mapped.get(r).add(trackGroups.get(g));
                    break;
                }
            }
        }
        TrackGroupArray[] rendererTrackGroups = new TrackGroupArray[rendererTypes.length];
        for (int r = 0; r < rendererTypes.length; r++) {
            rendererTrackGroups[r] = new TrackGroupArray(mapped.get(r).toArray(new TrackGroup[0]));
        }
        MappedTrackInfo info = new MappedTrackInfo(rendererTypes, rendererTrackGroups);
        currentMappedTrackInfo = info;
        return new TrackSelectionArray(selectTracks(info));
    }

    protected abstract TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo);

    private static int trackType(Format format) {
        int type = MimeTypes.getTrackType(format.sampleMimeType);
        if (type != C.TRACK_TYPE_UNKNOWN) return type;
        if (MimeTypes.getVideoMediaMimeType(format.codecs) != null || format.width != Format.NO_VALUE) return C.TRACK_TYPE_VIDEO;
        return MimeTypes.getAudioMediaMimeType(format.codecs) != null ? C.TRACK_TYPE_AUDIO : C.TRACK_TYPE_UNKNOWN;
    }

    public static final class MappedTrackInfo {
        public static final int RENDERER_SUPPORT_NO_TRACKS = 0;
        public static final int RENDERER_SUPPORT_UNSUPPORTED_TRACKS = 1;
        public static final int RENDERER_SUPPORT_PLAYABLE_TRACKS = 3;

        private final int[] rendererTypes;
        private final TrackGroupArray[] trackGroups;

        MappedTrackInfo(int[] rendererTypes, TrackGroupArray[] trackGroups) {
            this.rendererTypes = rendererTypes;
            this.trackGroups = trackGroups;
        }

        public int getRendererCount() {
            return rendererTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return trackGroups[rendererIndex];
        }

        /** Every track is playable here, so a renderer has playable tracks or none. */
        public int getRendererSupport(int rendererIndex) {
            return trackGroups[rendererIndex].length == 0 ? RENDERER_SUPPORT_NO_TRACKS : RENDERER_SUPPORT_PLAYABLE_TRACKS;
        }

        public int getTypeSupport(int trackType) {
            int support = RENDERER_SUPPORT_NO_TRACKS;
            for (int r = 0; r < rendererTypes.length; r++) {
                if (rendererTypes[r] == trackType) support = Math.max(support, getRendererSupport(r));
            }
            return support;
        }
    }
}
