/*
 * Room access to the download_songs table: insert one song, or watch the whole list sorted by
 * name.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface DownloadSongsDao {
    /**
     * Inserting a row whose key already exists replaces that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(DownloadEntity downloadEntity);

    /**
     * Room runs the query again and emits a new list whenever download_songs changes, sorted by
     * song_name in ascending order.
     */
    @Query("SELECT * FROM download_songs ORDER BY song_name")
    LiveData<List<DownloadEntity>> getLiveDownloadSongs();
}
