/*
 * Stores player setup objects on one eagerly created instance. Each setter assigns its argument
 * directly, with no checks or copies, and the matching getter or public field returns that same
 * reference.
 */
package com.obnetro.shwestream.etmexoplayer;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton sharing the video size, track selector and mapped track info between screens;
 * nothing is reset between uses.
 */
public class PlayerHolder {

    private static PlayerHolder instance = new PlayerHolder();
    /**
     * Static, so the list is reachable through the class itself, not only through getInstance, and
     * it starts empty.
     */
    public static List<MediaSource> mediaSources = new ArrayList<MediaSource>();
    /**
     * Holds a PlayerController object, returned by getVideoSize and replaced by setVideoSize.
     */
    private PlayerController videoSize;
    /**
     * Public and unchecked; it is not kept within the bounds of mediaSources.
     */
    public int selectedIndex;
    private DefaultTrackSelector trackSelector;

    /**
     * Public and also settable through setMappedTrackInfo; it stays null until a value is stored.
     */
    public MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    private String userAgent;

    private PlayerHolder() {
    }

    public static PlayerHolder getInstance() {
        return instance;
    }


    public PlayerController getVideoSize() {
        return videoSize;
    }

    public DefaultTrackSelector getTrackSelector() {
        return trackSelector;
    }

    public void setMappedTrackInfo(MappingTrackSelector.MappedTrackInfo mappedTrackInfo) {
        this.mappedTrackInfo = mappedTrackInfo;
    }

    public void setVideoSize(PlayerController videoSize) {
        this.videoSize = videoSize;
    }

    public void setTrackSelector(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
