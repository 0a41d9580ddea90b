package com.obnetro.shwestream.viewmodel;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Download progress of one item: its id, the size text ("read/totalMB") and the percent;
 * also the row of table VideoStore in data.VDatabase.
 */
@Entity(tableName = "VideoStore")
public class Progress {
    /**
     * Room needs a non-null primary key, so there is one row per download id.
     */
    @PrimaryKey
    @NonNull
    private String id;
    private String progress;
    private String percent;

    /**
     * Room builds rows through this constructor by matching parameter names to fields, e.g.
     * "12/48MB" and "25".
     */
    public Progress(@NonNull String id, String progress, String percent) {
        this.id = id;
        this.progress = progress;
        this.percent = percent;
    }

    @NonNull
    public String getId() {
        return id;
    }

    public String getProgress() {
        return progress;
    }

    public String getPercent() {
        return percent;
    }
}
