// Stand-in for android-youtube-player 8.x (not served): only the members this app calls.
// No video: the view shows the cued or playing video id; a tap on it toggles full screen, as the
// real player's full-screen button does.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView screen;
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<>();
    private boolean fullScreen;
    private boolean released;

    public YouTubePlayerView(Context context) {
        super(context);
        screen = new TextView(context);
        screen.setGravity(Gravity.CENTER);
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) exitFullScreen();
                else {
                    // Only the flag changes and listeners hear of it; the library's view also
                    // stretches itself to fill its parent.
                    fullScreen = true;
                    for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerEnterFullScreen();
                }
            }
        });
    }

    /** Hands a player to the listener, then tells the player's listeners it is ready. */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        final YouTubePlayer player = new YouTubePlayer() {
            @Override
            public void loadVideo(String videoId, float startSeconds) {
                // Shows the id and ignores startSeconds, whereas the library loads and plays the
                // video from that second.
                if (!released) screen.setText("\u25B6 " + videoId);
            }

            @Override
            public void cueVideo(String videoId, float startSeconds) {
                if (!released) screen.setText(videoId);
            }

            @Override
            public boolean addListener(YouTubePlayerListener listener) {
                return !released && !listeners.contains(listener) && listeners.add(listener);
            }
        };
        // handleNetworkEvents is ignored here; the library uses it to decide whether to watch
        // network changes.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) return;
                initListener.onInitSuccess(player);
                for (YouTubePlayerListener l : new ArrayList<>(listeners)) l.onReady();
            }
        });
    }

    public boolean addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        return fullScreenListeners.add(listener);
    }

    public void exitFullScreen() {
        if (!fullScreen) return;
        fullScreen = false;
        for (YouTubePlayerFullScreenListener l : new ArrayList<>(fullScreenListeners)) l.onYouTubePlayerExitFullScreen();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        released = true;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        screen.setText("");
    }
}
