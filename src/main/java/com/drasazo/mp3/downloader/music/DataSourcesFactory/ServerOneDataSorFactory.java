package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.DataItems;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server1Res.Server_one_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClient.OneRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server one's search for one keyword.
 */
public class ServerOneDataSorFactory extends DataSource.Factory<Integer, DataItems> {

    private final String keyword;
    private final MutableLiveData<PageKeyedDataSource<Integer, DataItems>> itemLiveDataSource = new MutableLiveData<>();

    public ServerOneDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public DataSource<Integer, DataItems> create() {
        OneRetroClient oneRetroClient = new OneRetroClient();
        PageKeyedDataSource<Integer, DataItems> source = new SongsPageSource<DataItems, Server_one_res>() {
            @Override
            protected Call<Server_one_res> songsCall(int page, int pageSize) {
                return oneRetroClient.getApi().getSongs(page, pageSize, keyword);
            }

            @Override
            protected List<DataItems> songsOf(Server_one_res response) {
                return response.getData() == null ? null : response.getData().getSong();
            }
        };
        itemLiveDataSource.postValue(source);
        return source;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, DataItems>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
