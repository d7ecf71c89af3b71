/*
 * Gson fills one entry of server two's musics list, matching each field to the JSON key of the
 * same name. Getters expose the id, title, artist, file and cover.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res;

/**
 * A song of server two.
 */
public class MusicsData {
    private String id;
    private String songName;
    private String artist;
    private String mp3;
    private String cover;

    public String getId() {
        return id;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtist() {
        return artist;
    }

    public String getMp3() {
        return mp3;
    }

    public String getCover() {
        return cover;
    }
}
