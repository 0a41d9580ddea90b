// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/** Holds the app's controller layout "exo_playback_control_view" when the app has one. */
public class PlaybackControlView extends FrameLayout {
    public PlaybackControlView(Context context) {
        this(context, null);
    }

    public PlaybackControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int layout = getResources().getIdentifier("exo_playback_control_view", "layout", context.getPackageName());
        // Without the app's layout nothing is inflated, unlike ExoPlayer, which falls back to its
        // own controller layout.
        if (layout != 0) LayoutInflater.from(context).inflate(layout, this);
    }
}
