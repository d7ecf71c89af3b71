/*
 * Gives SongsPageFactory server one's request and answer shape for one keyword fixed at
 * construction. songsCall builds the API call for a page, and songsOf digs the songs out of the
 * answer's data object.
 */
package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.Server_one_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClient.OneRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server one's search for one keyword.
 */
public class ServerOneDataSorFactory extends SongsPageFactory<DataItems, Server_one_res> {

    private final String keyword;
    private final OneRetroClient retroClient = new OneRetroClient();

    public ServerOneDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Call<Server_one_res> songsCall(int page, int pageSize) {
        return retroClient.getApi().getSongs(page, pageSize, keyword);
    }

    @Override
    protected List<DataItems> songsOf(Server_one_res response) {
        // An answer without a data object gives null, which SongsPageSource turns into an empty
        // page that ends the list.
        return response.getData() == null ? null : response.getData().getSong();
    }
}
