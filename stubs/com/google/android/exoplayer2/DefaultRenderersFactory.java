// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2;

import android.content.Context;

/** The player's renderers are fixed (see SimpleExoPlayer). */
public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
