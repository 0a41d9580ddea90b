// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.BandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory implements TrackSelection.Factory {
        public Factory() {
        }

        /**
         * The meter is ignored here; ExoPlayer's selection adapts to its estimate.
         */
        public Factory(BandwidthMeter bandwidthMeter) {
        }
    }
}
