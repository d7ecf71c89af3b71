/*
 * A Room row of the download_songs table, taking all its columns from SongEntity.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.drasazo.mp3.downloader.music.DatabaseUtils.SongEntity;

/**
 * A downloaded song, under its saved file as id.
 */
@Entity(tableName = "download_songs")
public class DownloadEntity extends SongEntity {
    /**
     * songId is the saved file and is marked non-null.
     */
    public DownloadEntity(@NonNull String songId, String song_name, String artist_name, String song_url, String albumId) {
        super(songId, song_name, artist_name, song_url, albumId);
    }
}
