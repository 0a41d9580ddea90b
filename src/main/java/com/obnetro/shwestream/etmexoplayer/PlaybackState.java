/*
 * Holds playback details in one eagerly created shared instance reached through getInstance: the
 * player, its engine listener, title, source URL, and ready and paused flags. Several of these are
 * public, so they can be changed directly without going through the setters.
 */
package com.obnetro.shwestream.etmexoplayer;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.offline.TrackKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PlaybackState {
    private static PlaybackState instance = new PlaybackState();

    public SimpleExoPlayer player;

    ShwePlayer.ExoPlayerEngine listener;

    public boolean ready=false;


    private String state = "no";

    private String title = "";
    public String sourceUrl = "";
    public boolean paused = false;

    private PlaybackState() {
    }

    public static PlaybackState getInstance() {
        return instance;
    }


    public SimpleExoPlayer getPlayer() {
        return player;
    }

    public String getTitle() {
        return title;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }


    public void setListener(ShwePlayer.ExoPlayerEngine listener) {
        this.listener = listener;
    }


    public void setTitle(String title) {
        this.title = title;
    }

    private HashSet<String> seenUrls = new HashSet<String>();

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }
    /**
     * These static collections belong to the class rather than the instance and start empty.
     * Nothing here clears them, so their contents persist across players for the life of the
     * process.
     */
    public static Map<String,String> extras= new HashMap <String, String>();
    public static List<Format> formats= new ArrayList<Format>();
    public static List<String> keys= new ArrayList<String>();
    public static List<TrackKey> trackKeys= new ArrayList<TrackKey>();
}
