/*
 * Gives the UI access to DatabaseRepository. The constructor creates the repository and caches its
 * language, local-song and downloaded-song LiveData lists once, so each getter returns the same
 * object for the ViewModel's lifetime. The insert methods pass entities straight to the
 * repository.
 */
package com.drasazo.mp3.downloader.music.ViewModels;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LanguageEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.Repositories.DatabaseRepository;

import java.util.List;

public class DatabaseViewModel extends AndroidViewModel {

    private DatabaseRepository repository;
    private LiveData<List<LanguageEntity>> allLangsList;
    private LiveData<List<LocalEntity>> localSongsList;
    private LiveData<List<DownloadEntity>> downloadSongsList;


    public DatabaseViewModel(Application application) {
        super(application);
        repository = new DatabaseRepository(application);
        // The lists are fetched here and not in the getters, so observers that register at
        // different times share one LiveData per list.
        allLangsList = repository.getAllLangsList();
        localSongsList = repository.getLiveLocalSongsList();
        downloadSongsList = repository.getDownSongsList();
    }


    /**
     * Passes the entity unchanged; whether the insert runs off the main thread depends on
     * DatabaseRepository.
     */
    public void insertLocalSong(LocalEntity localEntity){
        repository.insertLocalSong(localEntity);
    }


    public void insertDownloadSong(DownloadEntity downloadEntity){
        repository.insertDownloadSong(downloadEntity);
    }

    public LiveData<List<DownloadEntity>> getDownloadSongsList() {
        return downloadSongsList;
    }

    public LiveData<List<LocalEntity>> getLocalSongsList() {
        return localSongsList;
    }


    public LiveData<List<LanguageEntity>> getAllLangsList() {
        return allLangsList;
    }
}
