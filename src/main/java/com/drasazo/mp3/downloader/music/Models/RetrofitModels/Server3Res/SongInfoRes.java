/*
 * Wraps a single SongInfo under data, read and replaced through its accessors.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res;

public class SongInfoRes {
    private SongInfo data;

    public SongInfo getData() {
        return data;
    }

    public void setData(SongInfo data) {
        this.data = data;
    }
}
