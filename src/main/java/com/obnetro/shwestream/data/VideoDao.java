/*
 * Room DAO whose insert takes a VideoStore and whose queries read the VideoStore table, returning
 * LiveData that Room refreshes when the table changes.
 */
package com.obnetro.shwestream.data;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.obnetro.shwestream.viewmodel.Progress;

@Dao
public interface VideoDao {

    @Insert
    void insertVideo(VideoStore videoStore);


    @Query("SELECT * FROM VideoStore")
    LiveData<Progress> retrieveProgress();

    /**
     * Compares percent with the text '100', so the match depends on how percent is stored in the
     * column.
     */
    @Query("SELECT * FROM VideoStore WHERE percent != '100'")
    LiveData<Progress> getActiveProgress();


    @Query("DELETE FROM VideoStore")
    void deleteAll();
}
