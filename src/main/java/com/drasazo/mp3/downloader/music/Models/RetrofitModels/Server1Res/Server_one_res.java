/*
 * Outer wrapper holding one ServerOneData, whose getSong list carries the DataItems entries.
 */
package com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res;

public class Server_one_res {

    private ServerOneData data;

    public ServerOneData getData() {
        return data;
    }

    public void setData(ServerOneData data) {
        this.data = data;
    }
}
