/*
 * Gson fills these private fields from server one's JSON song entries, matching each field to the
 * key with the same name. The getters are the only way to read the values.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res;

/**
 * A song of server one.
 */
public class DataItems {
    private String song_id;
    private String song_name;
    private String artist_name;
    private String listen_file;
    private String album_logo;

    public String getSong_id() {
        return song_id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getArtist_name() {
        return artist_name;
    }

    public String getListen_file() {
        return listen_file;
    }

    public String getAlbum_logo() {
        return album_logo;
    }
}
