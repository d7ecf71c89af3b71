package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.MusicList;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server4Res.Server_four_res;
import com.drasazo.mp3.downloader.music.Utils.RetrofitUtils.ServerRetroClientFour.FourRetroClient;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of server four's search for one keyword.
 */
public class ServerFourDataSorFactory extends DataSource.Factory<Integer, MusicList> {

    private final String keyword;
    private final MutableLiveData<PageKeyedDataSource<Integer, MusicList>> itemLiveDataSource = new MutableLiveData<>();

    public ServerFourDataSorFactory(String keyword) {
        this.keyword = keyword;
    }

    @NonNull
    @Override
    public DataSource<Integer, MusicList> create() {
        FourRetroClient fourRetroClient = new FourRetroClient();
        PageKeyedDataSource<Integer, MusicList> source = new SongsPageSource<MusicList, Server_four_res>() {
            @Override
            protected Call<Server_four_res> songsCall(int page, int pageSize) {
                return fourRetroClient.getApi().getSongs(page, pageSize, keyword);
            }

            @Override
            protected List<MusicList> songsOf(Server_four_res response) {
                return response.getMusic_list();
            }
        };
        itemLiveDataSource.postValue(source);
        return source;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, MusicList>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
