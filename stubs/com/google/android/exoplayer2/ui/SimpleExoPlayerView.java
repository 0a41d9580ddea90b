// Stand-in for ExoPlayer 2.9 (not served): only the members this app calls.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.Player;

/** Shows no video; holds the player and a controller with the app's id "exo_controller". */
public class SimpleExoPlayerView extends FrameLayout {
    private Player player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PlaybackControlView controller = new PlaybackControlView(context);
        int id = getResources().getIdentifier("exo_controller", "id", context.getPackageName());
        if (id != 0) controller.setId(id);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        // This only stores the player, unlike ExoPlayer's view, which also attaches it to the
        // video surface and the controller.
        this.player = player;
    }

    public Player getPlayer() {
        return player;
    }
}
