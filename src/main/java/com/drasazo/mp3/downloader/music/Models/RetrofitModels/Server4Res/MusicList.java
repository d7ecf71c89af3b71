/*
 * Gson maps each song entry of server four onto these fields by JSON key name. The getters return
 * the id, title, artist, playable file and cover image.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res;

/**
 * A song of server four.
 */
public class MusicList {
    private String music_id;
    private String music_title;
    private String music_artist;
    private String file_uri;
    private String cover_img;

    public String getMusic_id() {
        return music_id;
    }

    public String getMusic_title() {
        return music_title;
    }

    public String getMusic_artist() {
        return music_artist;
    }

    public String getFile_uri() {
        return file_uri;
    }

    public String getCover_img() {
        return cover_img;
    }
}
