package com.drasazo.mp3.downloader.music.DataSourcesFactory;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;
import androidx.paging.PageKeyedDataSource;

import java.util.List;

import retrofit2.Call;

/**
 * Makes the pages of one song server's search: the server's call for a page, and the songs in its
 * answer. The last data source made is kept in getItemLiveDataSource.
 */
public abstract class SongsPageFactory<T, R> extends DataSource.Factory<Integer, T> {

    private final MutableLiveData<PageKeyedDataSource<Integer, T>> itemLiveDataSource = new MutableLiveData<>();

    protected abstract Call<R> songsCall(int page, int pageSize);

    protected abstract List<T> songsOf(R response);

    @NonNull
    @Override
    public DataSource<Integer, T> create() {
        PageKeyedDataSource<Integer, T> source = new SongsPageSource<>(this);
        itemLiveDataSource.postValue(source);
        return source;
    }

    public MutableLiveData<PageKeyedDataSource<Integer, T>> getItemLiveDataSource() {
        return itemLiveDataSource;
    }
}
