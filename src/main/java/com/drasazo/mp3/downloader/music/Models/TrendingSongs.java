/*
 * Holder for a song name and image URI, plus an id that is assigned separately.
 */
package com.drasazo.mp3.downloader.music.Models;

public class TrendingSongs {

    private String song_name;
    private String song_img_uri;
    private String id;

    /**
     * The constructor leaves id null, so getId returns null until setId has been called.
     */
    public TrendingSongs(String song_name, String song_img_uri) {
        this.song_name = song_name;
        this.song_img_uri = song_img_uri;

    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getSong_name() {
        return song_name;
    }

    public String getSong_img_uri() {
        return song_img_uri;
    }
}
