/*
 * Mutable wrapper for one DataItems list, kept in the songs field and reached through getSong and
 * setSong.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res;

import java.util.List;

public class ServerOneData {
    private List<DataItems> songs;

    public List<DataItems> getSong() {
        return songs;
    }

    public void setSong(List<DataItems> song) {
        this.songs = song;
    }
}
