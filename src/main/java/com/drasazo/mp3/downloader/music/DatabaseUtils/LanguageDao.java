/*
 * Room generates the query that returns every languages row sorted by name, as LiveData that
 * refreshes when the table changes.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LanguageDao {
    @Query("SELECT * FROM languages ORDER BY name")
    LiveData<List<LanguageEntity>> getAllLangs();
}
