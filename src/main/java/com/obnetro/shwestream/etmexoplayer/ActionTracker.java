package com.obnetro.shwestream.etmexoplayer;

import android.net.Uri;

import com.google.android.exoplayer2.offline.StreamKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Offline stream keys per media uri. Downloads here are whole files (services/CallDownload), never
 * HLS copies kept by a download manager, so no uri has any and the player streams online.
 */
public class ActionTracker {

    /**
     * Always returns a new empty list, whatever the uri.
     */
    public List<StreamKey> getItems(Uri uri) {
        return new ArrayList<>();
    }
}
