/*
 * Wraps the second search server in a paged list tied to one keyword. ServerTwoDataSorFactory
 * holds the keyword, LivePagedListBuilder builds MusicsData data sources from it, and
 * itemPagedListOthers delivers the loaded pages. The keyword cannot change after construction, so
 * a fresh search needs a fresh ViewModel, made through a factory that supplies the keyword.
 */
package com.drasazo.mp3.downloader.music.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PageKeyedDataSource;
import androidx.paging.PagedList;

import com.drasazo.mp3.downloader.music.DataSourcesFactory.ServerTwoDataSorFactory;
import com.drasazo.mp3.downloader.music.Models.RetrofitModels.Server2Res.MusicsData;

public class ServerTwoViewModel extends AndroidViewModel {

    private static final String TAG = "ServerTwoViewModel";


    /**
     * Mirrors the factory's LiveData of its current data source, giving access to the source that
     * is loading MusicsData pages.
     */
    public LiveData<PageKeyedDataSource<Integer, MusicsData>> liveDataSourceOther;
    public LiveData<PagedList<MusicsData>> itemPagedListOthers;
    private ServerTwoDataSorFactory serverTwoDataSorFactory;


    public ServerTwoViewModel(Application application , String keyword) {
        super(application);

        //getting our data source factory
        serverTwoDataSorFactory = new ServerTwoDataSorFactory(keyword);

        //getting the live data source from data source factory
        liveDataSourceOther = serverTwoDataSorFactory.getItemLiveDataSource();

        //Getting PagedList config
        PagedList.Config pagedListConfig =
                (new PagedList.Config.Builder())
                        .setEnablePlaceholders(false)
                        .setPageSize(5).build();

        //Building the paged list others
        itemPagedListOthers = (new LivePagedListBuilder(serverTwoDataSorFactory, pagedListConfig))
                .build();
    }
}
