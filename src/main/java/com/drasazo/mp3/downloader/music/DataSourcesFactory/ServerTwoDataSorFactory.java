package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.Server_two_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientTwo.TwoRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server two's search for one keyword.
 */
public class ServerTwoDataSorFactory extends DataSource.Factory<Integer, MusicsData> {

    private final String keyword;
    private final MutableLiveData<PageKeyedDataSource<Integer, MusicsData>> itemLiveDataSource = new MutableLiveData<>();

    public ServerTwoDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public DataSource<Integer, MusicsData> create() {
        TwoRetroClient twoRetroClient = new TwoRetroClient();
        PageKeyedDataSource<Integer, MusicsData> source = new SongsPageSource<MusicsData, Server_two_res>() {
            @Override
            protected Call<Server_two_res> songsCall(int page, int pageSize) {
                return twoRetroClient.getApi().getSongs(page, pageSize, keyword);
            }

            @Override
            protected List<MusicsData> songsOf(Server_two_res response) {
                return response.getMusics();
            }
        };
        itemLiveDataSource.postValue(source);
        return source;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, MusicsData>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
