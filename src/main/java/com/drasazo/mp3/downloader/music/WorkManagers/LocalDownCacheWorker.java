/*
 * Rescans the MediaStore for songs newer than the date the previous scan saved under
 * pref_last_date. It reuses InsertLocalSongsWorker's static scan, so both workers update the same
 * two preferences.
 */
package com.drasazo.mp3.downloader.music.WorkManagers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;

/**
 * Later launches: adds to the local table the phone's songs that came after the last scan.
 */
public class LocalDownCacheWorker extends Worker {

    public LocalDownCacheWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context context = getApplicationContext();
        // The date is read before scanning; the scan itself writes the new newest date when it
        // ends.
        InsertLocalSongsWorker.storeSongsAddedAfter(context,
                SharedPreferencesManager.getSomeLongValue(context, context.getString(R.string.pref_last_date)));
        return Result.success();
    }
}
