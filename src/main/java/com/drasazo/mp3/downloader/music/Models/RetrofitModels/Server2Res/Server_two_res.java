package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res;

import java.util.List;

/**
 * Server two's answer: one page of songs under musics.
 */
public class Server_two_res {
    private List<MusicsData> musics;

    public List<MusicsData> getMusics() {
        return musics;
    }
}
