/*
 * Gives SongsPageFactory server two's request and answer shape for one keyword fixed at
 * construction. songsCall builds the API call for one page, and songsOf returns the answer's list
 * of musics.
 */
package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.Server_two_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientTwo.TwoRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server two's search for one keyword.
 */
public class ServerTwoDataSorFactory extends SongsPageFactory<MusicsData, Server_two_res> {

    private final String keyword;
    private final TwoRetroClient retroClient = new TwoRetroClient();

    public ServerTwoDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Call<Server_two_res> songsCall(int page, int pageSize) {
        return retroClient.getApi().getSongs(page, pageSize, keyword);
    }

    @Override
    protected List<MusicsData> songsOf(Server_two_res response) {
        // A null list here is likewise turned into an empty, final page by SongsPageSource.
        return response.getMusics();
    }
}
