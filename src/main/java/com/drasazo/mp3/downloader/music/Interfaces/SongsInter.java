/*
 * Callback that receives a list of Music3Data items through its single getList call.
 */
package com.drasazo.mp3.downloader.music.Interfaces;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res.Music3Data;

import java.util.ArrayList;

public interface SongsInter {
    public void getList(ArrayList<Music3Data> arrayList);
}
