package com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import com.drasazo.mp3.downloader.music.DatabaseUtils.SongEntity;

/**
 * A song found on the phone, under its MediaStore id.
 */
@Entity(tableName = "local_songs")
public class LocalEntity extends SongEntity {
    public LocalEntity(@NonNull String songId, String song_name, String artist_name, String song_url, String albumId) {
        super(songId, song_name, artist_name, song_url, albumId);
    }
}
