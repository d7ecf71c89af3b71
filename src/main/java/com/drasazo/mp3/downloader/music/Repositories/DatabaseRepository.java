package com.drasazo.mp3.downloader.music.Repositories;

import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LanguageEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.SongsDatabase;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads the database as LiveData lists. A write asked for on the main thread runs on a background
 * thread; one asked for by a worker runs at once, so the worker ends after its rows are stored.
 */
public class DatabaseRepository {

    private static final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final SongsDatabase database;

    public DatabaseRepository(Context context) {
        database = SongsDatabase.getInstance(context);
    }

    public LiveData<List<LanguageEntity>> getAllLangsList() {
        return database.languageDao().getAllLangs();
    }

    public LiveData<List<LocalEntity>> getLiveLocalSongsList() {
        return database.localSongsDao().getLiveLocalSongs();
    }

    public LiveData<List<DownloadEntity>> getDownSongsList() {
        return database.downloadSongsDao().getLiveDownloadSongs();
    }

    public void insertLocalSong(LocalEntity localEntity) {
        write(() -> database.localSongsDao().insert(localEntity));
    }

    public void insertDownloadSong(DownloadEntity downloadEntity) {
        write(() -> database.downloadSongsDao().insert(downloadEntity));
    }

    private void write(Runnable insert) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            writer.execute(insert);
        } else {
            insert.run();
        }
    }
}
