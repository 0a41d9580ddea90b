package com.obnetro.shwestream.etmexoplayer;

import d.j.a.b.q0.w;
import d.j.a.b.s0.c_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton sharing the player, track selector and adaptive factory between screens;
 * nothing is reset between uses.
 */
public class PlayerHolder {

    private static PlayerHolder instance = new PlayerHolder();
    /**
     * Static list shared by every caller; callers must clear it themselves before refilling.
     */
    public static List<w> items = new ArrayList<w>();
    private PlayerController player;
    /**
     * Public and unchecked; it is not kept within the bounds of items.
     */
    public int selectedIndex;
    private c_2 trackSelector;

    public d.j.a.b.s0.e_2.a_2 adaptiveFactory;
    private String userAgent;

    private PlayerHolder() {
    }

    public static PlayerHolder getInstance() {
        return instance;
    }


    public PlayerController getPlayer() {
        return player;
    }

    public c_2 getTrackSelector() {
        return trackSelector;
    }

    public void setAdaptiveFactory(d.j.a.b.s0.e_2.a_2 adaptiveFactory) {
        this.adaptiveFactory = adaptiveFactory;
    }

    public void setPlayer(PlayerController player) {
        this.player = player;
    }

    public void setTrackSelector(c_2 trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }
}
