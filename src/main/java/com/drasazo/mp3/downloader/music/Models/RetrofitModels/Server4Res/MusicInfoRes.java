/*
 * Wraps a single MusicInfo under music_info, read and replaced through its getter and setter.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res;

public class MusicInfoRes {
    private MusicInfo music_info;

    public MusicInfo getMusic_info() {
        return music_info;
    }

    public void setMusic_info(MusicInfo music_info) {
        this.music_info = music_info;
    }
}
