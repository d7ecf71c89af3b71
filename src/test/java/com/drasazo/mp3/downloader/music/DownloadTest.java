/*
 * Checks the download path from a server tab's download button to a saved file, a database row and
 * the downloads list. Downloads are enqueued on the test WorkManager and wait until networkUp
 * marks each one's constraints met, which runs DownloadWorker. networkUp also mirrors the download
 * table into records through a forever observer. The tests also cover the permission check and the
 * share prompt, which stop a tap before any work is enqueued, and a URL the server refuses.
 */
package com.drasazo.mp3.downloader.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.Repositories.DatabaseRepository;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.WorkManagers.DownloadWorker;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import standin.Host;

public class DownloadTest extends AppTestBase {

    /**
     * Holds the latest contents of the download table, replaced wholesale by the observer in
     * networkUp; it stays empty until that observer has fired.
     */
    private final List<DownloadEntity> records = new ArrayList<>();

    private List<WorkInfo> downloads() throws Exception {
        // WorkManager tags every request with its worker's class name, so this finds all
        // DownloadWorker jobs; get blocks on the returned future.
        return WorkManager.getInstance(app).getWorkInfosByTag(DownloadWorker.class.getName()).get();
    }

    /** The network is there: each waiting download runs. */
    private void networkUp() throws Exception {
        for (WorkInfo download : downloads()) {
            WorkManagerTestInitHelper.getTestDriver(app).setAllConstraintsMet(download.getId());
        }
        // The observer is registered after the constraints are met, and LiveData delivers the
        // current table to a new observer, so records catches up even if the work already
        // finished.
        new DatabaseRepository(app).getDownSongsList().observeForever(saved -> {
            records.clear();
            records.addAll(saved);
        });
        Host.idleUntil(() -> true);
    }

    private static File saved(String title) {
        // Mirrors the worker's own path; the titles used here contain none of the characters the
        // worker replaces, so the file names match.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), title + ".mp3");
    }

    private static void tapDownload(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.download_btn).performClick();
        Host.idleUntil(() -> true);
    }

    @Test
    public void twoTappedSongsAreSavedRecordedAndListedAtTheNextLaunch() throws Exception {
        RecyclerView serverOne = openServerTabs(Host.launchToMain(), "Nora Vale");
        tapDownload(serverOne, 0);
        tapDownload(serverOne, 1);
        networkUp();
        // Two rows means both workers completed, because the worker writes its row only after the
        // whole file is on disk.
        Host.idleUntil(() -> records.size() == 2);

        // Byte-for-byte equality with the files the server serves shows the copy loop wrote every
        // chunk.
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/songs/1001.mp3").toPath()),
                Files.readAllBytes(saved("Love in the Rain").toPath()));
        assertArrayEquals(Files.readAllBytes(new File("stubs/server/songs/1002.mp3").toPath()),
                Files.readAllBytes(saved("Paper Boats").toPath()));
        // The record holds the absolute path of the saved file, not the remote URL.
        assertEquals(saved("Love in the Rain").getAbsolutePath(), records.get(0).getSong_url());

        // A fresh launch must rebuild the app's download media list from the table, in record
        // order, with Paper Boats second.
        Host.mainFrom(Host.launch());
        Host.idleUntil(() -> Mp3DownApp.getInstance().getMediaItemDownloads().size() == 2);
        assertEquals("Paper Boats", Mp3DownApp.getInstance().getMediaItemDownloads().get(1).getDescription().getTitle().toString());
    }

    @Test
    public void aTapOnlyAsksWithoutPermissionAndTheTenthCountedOneShowsTheSharePrompt() throws Exception {
        MainActivity main = Host.launchToMain();
        RecyclerView serverOne = openServerTabs(main, "Nora Vale");
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tapDownload(serverOne, 0);
        // Without storage permission the tap only requests it, with request code 200, and enqueues
        // nothing.
        assertEquals(200, shadowOf(main).getLastRequestedPermission().requestCode);
        assertTrue(downloads().isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String shareCount = app.getString(R.string.pref_share_us);
        // Nine taps already counted makes this tap the tenth: the share dialog shows, the counter
        // returns to 0, and again no download is queued.
        SharedPreferencesManager.setSomeIntValue(app, shareCount, 9);
        tapDownload(serverOne, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, SharedPreferencesManager.getSomeIntValue(app, shareCount));
        assertTrue(downloads().isEmpty());
    }

    @Test
    public void aRefusedUrlFailsAndLeavesNoFileAndNoRecord() throws Exception {
        // Skips the UI and calls the activity's download entry point directly with a URL the
        // server refuses.
        Host.launchToMain().onDownloadClicked("http://files.example.com/songs/missing.mp3", "Missing");
        networkUp();
        // The worker returns failure on a non-successful response before creating the music folder
        // or the file.
        assertEquals(WorkInfo.State.FAILED, downloads().get(0).getState());
        assertFalse(saved("Missing").exists());
        assertTrue(records.isEmpty());
    }
}
