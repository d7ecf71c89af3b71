/*
 * Holds the response's music_list as a List of MusicList entries; the accessors return and replace
 * that reference.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res;

import java.util.List;

public class Server_four_res {

    private List<MusicList> music_list;

    public List<MusicList> getMusic_list() {
        return music_list;
    }

    public void setMusic_list(List<MusicList> music_list) {
        this.music_list = music_list;
    }

}
