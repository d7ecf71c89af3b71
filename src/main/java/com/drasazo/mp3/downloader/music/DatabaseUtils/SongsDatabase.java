/*
 * Room database at schema version 1 whose DAO implementations Room generates from the abstract
 * methods. getInstance creates the database once under the file name songs_database and returns
 * that same object to every later caller.
 */
package com.drasazo.mp3.downloader.music.DatabaseUtils;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadSongsDao;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalSongsDao;

/**
 * The app's one database: local songs, downloaded songs and languages.
 */
@Database(entities = {LocalEntity.class, DownloadEntity.class, LanguageEntity.class}, version = 1, exportSchema = false)
public abstract class SongsDatabase extends RoomDatabase {

    private static SongsDatabase instance;

    public abstract LocalSongsDao localSongsDao();

    public abstract DownloadSongsDao downloadSongsDao();

    public abstract LanguageDao languageDao();

    // Synchronized so two threads calling first at the same moment cannot build two databases. The
    // application context is kept so the singleton holds no activity.
    public static synchronized SongsDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), SongsDatabase.class, "songs_database").build();
        }
        return instance;
    }
}
