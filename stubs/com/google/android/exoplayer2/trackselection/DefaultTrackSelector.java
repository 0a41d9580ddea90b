// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Per renderer: nothing if disabled, else the first track of its override, else for video the
 * highest bitrate within the size and bitrate limits (the lowest if none fits), for text the track
 * in the preferred language (none without one), for others the first track.
 */
public class DefaultTrackSelector extends MappingTrackSelector {
    private volatile Parameters parameters = new ParametersBuilder().build();

    /**
     * The adaptive factory is ignored here, so each renderer gets one fixed track. ExoPlayer uses
     * the factory to switch adaptively among the video tracks of a group, such as HLS variants.
     */
    public DefaultTrackSelector(TrackSelection.Factory adaptiveTrackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public ParametersBuilder buildUponParameters() {
        return parameters.buildUpon();
    }

    public void setParameters(Parameters parameters) {
        this.parameters = parameters;
        invalidate();
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        setParameters(parametersBuilder.build());
    }

    @Override
    protected TrackSelection[] selectTracks(MappedTrackInfo mappedTrackInfo) {
        Parameters p = parameters;
        TrackSelection[] selections = new TrackSelection[mappedTrackInfo.getRendererCount()];
        for (int r = 0; r < selections.length; r++) {
            TrackGroupArray groups = mappedTrackInfo.getTrackGroups(r);
            if (p.disabledRenderers.contains(r) || groups.length == 0) continue;
            SelectionOverride override = p.getSelectionOverride(r, groups);
            // Only the first track of an override is used here. ExoPlayer builds an adaptive
            // selection over all of an override's tracks when it names more than one.
            Format format = override != null && override.length > 0 ? groups.get(override.groupIndex).getFormat(override.tracks[0])
                    : select(mappedTrackInfo.getRendererType(r), groups, p);
            if (format != null) selections[r] = () -> format;
        }
        return selections;
    }

    private static Format select(int trackType, TrackGroupArray groups, Parameters p) {
        Format best = null;
        Format lowest = null;
        for (int g = 0; g < groups.length; g++) {
            TrackGroup group = groups.get(g);
            for (int t = 0; t < group.length; t++) {
                Format f = group.getFormat(t);
                if (trackType == C.TRACK_TYPE_VIDEO) {
                    boolean fits = f.width <= p.maxVideoWidth && f.height <= p.maxVideoHeight && f.bitrate <= p.maxVideoBitrate;
                    if (fits && (best == null || f.bitrate > best.bitrate)) best = f;
                    if (lowest == null || f.bitrate < lowest.bitrate) lowest = f;
                } else if (trackType == C.TRACK_TYPE_TEXT) {
                    if (best == null && f.language != null && f.language.equalsIgnoreCase(p.preferredTextLanguage)) best = f;
                } else if (best == null) {
                    best = f;
                }
            }
        }
        return best != null ? best : lowest;
    }

    public static final class Parameters {
        final int maxVideoWidth;
        final int maxVideoHeight;
        final int maxVideoBitrate;
        final String preferredTextLanguage;
        final Set<Integer> disabledRenderers;
        final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        private Parameters(ParametersBuilder builder) {
            maxVideoWidth = builder.maxVideoWidth;
            maxVideoHeight = builder.maxVideoHeight;
            maxVideoBitrate = builder.maxVideoBitrate;
            preferredTextLanguage = builder.preferredTextLanguage;
            disabledRenderers = new HashSet<>(builder.disabledRenderers);
            selectionOverrides = copy(builder.selectionOverrides);
        }

        public ParametersBuilder buildUpon() {
            return new ParametersBuilder(this);
        }

        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            return overrides == null ? null : overrides.get(groups);
        }

        public boolean getRendererDisabled(int rendererIndex) {
            return disabledRenderers.contains(rendererIndex);
        }
    }

    public static final class ParametersBuilder {
        private int maxVideoWidth = Integer.MAX_VALUE;
        private int maxVideoHeight = Integer.MAX_VALUE;
        private int maxVideoBitrate = Integer.MAX_VALUE;
        private String preferredTextLanguage;
        private final Set<Integer> disabledRenderers;
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> selectionOverrides;

        public ParametersBuilder() {
            disabledRenderers = new HashSet<>();
            selectionOverrides = new HashMap<>();
        }

        private ParametersBuilder(Parameters p) {
            maxVideoWidth = p.maxVideoWidth;
            maxVideoHeight = p.maxVideoHeight;
            maxVideoBitrate = p.maxVideoBitrate;
            preferredTextLanguage = p.preferredTextLanguage;
            disabledRenderers = new HashSet<>(p.disabledRenderers);
            selectionOverrides = copy(p.selectionOverrides);
        }

        public ParametersBuilder setMaxVideoSizeSd() {
            return setMaxVideoSize(1279, 719);
        }

        public ParametersBuilder setMaxVideoSize(int maxVideoWidth, int maxVideoHeight) {
            this.maxVideoWidth = maxVideoWidth;
            this.maxVideoHeight = maxVideoHeight;
            return this;
        }

        public ParametersBuilder setMaxVideoBitrate(int maxVideoBitrate) {
            this.maxVideoBitrate = maxVideoBitrate;
            return this;
        }

        public ParametersBuilder setPreferredTextLanguage(String preferredTextLanguage) {
            this.preferredTextLanguage = preferredTextLanguage;
            return this;
        }

        /** Every track is within the renderers' capabilities here. */
        public ParametersBuilder setExceedRendererCapabilitiesIfNecessary(boolean exceedRendererCapabilitiesIfNecessary) {
            return this;
        }

        public ParametersBuilder setRendererDisabled(int rendererIndex, boolean disabled) {
            if (disabled) {
                disabledRenderers.add(rendererIndex);
            } else {
                disabledRenderers.remove(rendererIndex);
            }
            return this;
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> overrides = selectionOverrides.get(rendererIndex);
            if (overrides == null) selectionOverrides.put(rendererIndex, overrides = new HashMap<>());
            overrides.put(groups, override);
            return this;
        }

        public ParametersBuilder clearSelectionOverrides(int rendererIndex) {
            selectionOverrides.remove(rendererIndex);
            return this;
        }

        public Parameters build() {
            return new Parameters(this);
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;
        public final int length;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            this.tracks = tracks;
            length = tracks.length;
        }
    }

    private static Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy(
            Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
        Map<Integer, Map<TrackGroupArray, SelectionOverride>> copy = new HashMap<>();
        for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : overrides.entrySet()) {
            copy.put(e.getKey(), new HashMap<>(e.getValue()));
        }
        return copy;
    }
}
