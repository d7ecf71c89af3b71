/*
 * Copies the device's MediaStore music rows into the app's local-song table in ascending
 * DATE_ADDED order, and records scan progress in shared preferences. doWork runs the shared
 * storeSongsAddedAfter from date 0 and always reports success. LocalDownCacheWorker calls the same
 * method with the stored date, so each later scan resumes where the previous one stopped.
 */
package com.drasazo.mp3.downloader.music.WorkManagers;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Repositories.DatabaseRepository;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;

/**
 * First launch: reads every song on the phone (MediaStore) into the local table.
 */
public class InsertLocalSongsWorker extends Worker {

    public InsertLocalSongsWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        storeSongsAddedAfter(getApplicationContext(), 0);
        return Result.success();
    }

    /**
     * Stores the phone's songs added after lastDate (seconds), then remembers the newest date and
     * how many songs have been read so far under pref_last_date and pref_last_cursor_count.
     */
    static void storeSongsAddedAfter(Context context, long lastDate) {
        // The column order fixes the cursor indexes used below: indexes 0 to 4 go to LocalEntity
        // as strings, and index 5, DATE_ADDED, is read as a long.
        String[] projection = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
                MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DATE_ADDED};
        // The match is strictly greater, so the song whose date was stored last time is not
        // inserted again. With lastDate 200 and songs dated 100, 200 and 300, only the one at 300
        // is read.
        String selection = MediaStore.Audio.Media.IS_MUSIC + " != 0 AND " + MediaStore.Audio.Media.DATE_ADDED + " > ?";
        DatabaseRepository databaseRepository = new DatabaseRepository(context);
        // Starting at lastDate means an empty result stores the same date back instead of lowering
        // it.
        long newestDate = lastDate;
        int count = 0;
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection,
                selection, new String[]{String.valueOf(lastDate)}, MediaStore.Audio.Media.DATE_ADDED + " ASC")) {
            if (cursor == null) {
                // A null cursor also skips the preference updates, leaving the stored date and
                // count unchanged.
                return;
            }
            while (cursor.moveToNext()) {
                databaseRepository.insertLocalSong(new LocalEntity(cursor.getString(0), cursor.getString(1),
                        cursor.getString(2), cursor.getString(3), cursor.getString(4)));
                newestDate = Math.max(newestDate, cursor.getLong(5));
                count++;
            }
        }
        String countKey = context.getString(R.string.pref_last_cursor_count);
        // The count adds to the stored total rather than replacing it: two songs on the first scan
        // and one on the next leave 3.
        SharedPreferencesManager.setSomeIntValue(context, countKey, SharedPreferencesManager.getSomeIntValue(context, countKey) + count);
        SharedPreferencesManager.setSomeLongValue(context, context.getString(R.string.pref_last_date), newestDate);
    }
}
