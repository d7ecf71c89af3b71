/*
 * Gson fills all three fields from JSON, but only the song name can be read.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res;

/**
 * A song of server three.
 */
public class Music3Data {
    private String song_id;
    private String song_name;
    private String artist_name;

    public String getSong_name() {
        return song_name;
    }
}
