/*
 * Holds the list of Music3Data items from one response, exposed through a plain getter and setter.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server3Res;

import java.util.ArrayList;

public class Server_three_res {

    private ArrayList<Music3Data> data;

    public ArrayList<Music3Data> getData() {
        return data;
    }

    public void setData(ArrayList<Music3Data> data) {
        this.data = data;
    }
}
