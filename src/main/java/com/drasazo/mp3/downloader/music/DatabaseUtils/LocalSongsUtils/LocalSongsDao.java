/*
 * Room-generated access to the local_songs table: insert replaces any row that has the same
 * primary key, and reads return all rows ordered by song_name as LiveData.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface LocalSongsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LocalEntity localEntity);

    @Query("SELECT * FROM local_songs ORDER BY song_name")
    LiveData<List<LocalEntity>> getLiveLocalSongs();
}
