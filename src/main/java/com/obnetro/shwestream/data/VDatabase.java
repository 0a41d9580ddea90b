/*
 * Room database at schema version 1 with Progress as its only entity, exposing VideoDao for
 * queries.
 */
package com.obnetro.shwestream.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.obnetro.shwestream.viewmodel.Progress;

@Database(entities = Progress.class, version = 1)
public abstract class VDatabase extends RoomDatabase {
    public abstract VideoDao getVideoDAO();
}
