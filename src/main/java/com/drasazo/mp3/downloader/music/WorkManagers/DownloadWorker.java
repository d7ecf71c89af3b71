/*
 * Downloads one song as a background WorkManager job. doWork reads the URL, title and artist from
 * the work's input data and streams the HTTP body into an .mp3 under the public music directory.
 * Only after the whole body is written does it add a row through DatabaseRepository. If an
 * IOException or IllegalArgumentException is thrown during the request or the copy, the partly
 * written file is removed and failure is returned before the database is touched.
 */
package com.drasazo.mp3.downloader.music.WorkManagers;

import android.content.Context;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.Repositories.DatabaseRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches SONG_URL, saves it in the phone's music folder as a file named from TITLE, and records
 * it as a downloaded song. A refused URL or a failed transfer leaves no file and no record.
 */
public class DownloadWorker extends Worker {

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        String songUrl = getInputData().getString("SONG_URL");
        String title = getInputData().getString("TITLE");
        File musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // Each of \ / : * ? " < > | in the title becomes an underscore, so the title Rock/Pop:
        // Live is saved as Rock_Pop_ Live.mp3.
        File songFile = new File(musicDir, title.replaceAll("[\\\\/:*?\"<>|]", "_") + ".mp3");
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(songUrl).build()).execute()) {
            if (!response.isSuccessful()) {
                return Result.failure();
            }
            // The folder is created only after a successful response, so the FileOutputStream
            // below can open the file even when the folder did not exist yet.
            musicDir.mkdirs();
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(songFile)) {
                byte[] buffer = new byte[8192];
                // read may fill only part of the buffer, so only read bytes are written each time;
                // a 20000-byte body arrives as 8192, 8192 and 3616.
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // This is also reached when the URL is malformed and no file was ever opened; delete
            // then just returns false.
            songFile.delete();
            return Result.failure();
        }
        new DatabaseRepository(getApplicationContext()).insertDownloadSong(new DownloadEntity(songFile.getAbsolutePath(),
                title, getInputData().getString("ARTIST"), songFile.getAbsolutePath(), null));
        return Result.success();
    }
}
