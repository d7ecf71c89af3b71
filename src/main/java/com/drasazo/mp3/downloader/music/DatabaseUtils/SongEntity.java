/*
 * Columns a song table inherits by extending this class with its own @Entity table name. Rows are
 * filled only through the constructor and read only through getters, since no setters exist.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.room.PrimaryKey;

/**
 * The columns of a song table: the song's id, title, artist, file and album id.
 */
public class SongEntity {
    /**
     * songId is the primary key of each subclass table, so two rows with one id clash; the local
     * DAO's REPLACE strategy keeps the newer row.
     */
    @PrimaryKey
    @NonNull
    private String songId;
    private String song_name;
    private String artist_name;
    private String song_url;
    private String albumId;

    /**
     * Room can build rows through this constructor because its parameter names match the private
     * fields.
     */
    public SongEntity(@NonNull String songId, String song_name, String artist_name, String song_url, String albumId) {
        this.songId = songId;
        this.song_name = song_name;
        this.artist_name = artist_name;
        this.song_url = song_url;
        this.albumId = albumId;
    }

    @NonNull
    public String getSongId() {
        return songId;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getSong_url() {
        return song_url;
    }

    public String getAlbumId() {
        return albumId;
    }
}
