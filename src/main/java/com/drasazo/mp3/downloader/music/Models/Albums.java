/*
 * Read-only holder for a song name, image URI string and id; all three are fixed by the
 * constructor and have no setters.
 */
package com.drasazo.mp3.downloader.music.Models;

public class Albums {

    private String song_name, song_img_uri;
    private String id;

    public Albums(String song_name, String song_img_uri, String id) {
        this.song_name = song_name;
        this.song_img_uri = song_img_uri;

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
