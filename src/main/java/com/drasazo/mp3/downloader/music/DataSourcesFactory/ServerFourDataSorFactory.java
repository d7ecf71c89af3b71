/*
 * Gives SongsPageFactory server four's request and answer shape for one keyword fixed at
 * construction. songsCall builds the API call for a single page of a given size, and songsOf takes
 * the song list out of the answer.
 */
package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.Server_four_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientFour.FourRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server four's search for one keyword.
 */
public class ServerFourDataSorFactory extends SongsPageFactory<MusicList, Server_four_res> {

    private final String keyword;
    /**
     * One client per factory, reused for every page that this factory's data sources load.
     */
    private final FourRetroClient retroClient = new FourRetroClient();

    public ServerFourDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected Call<Server_four_res> songsCall(int page, int pageSize) {
        // Only builds the Call, and SongsPageSource is what executes it.
        return retroClient.getApi().getSongs(page, pageSize, keyword);
    }

    @Override
    protected List<MusicList> songsOf(Server_four_res response) {
        return response.getMusic_list();
    }
}
