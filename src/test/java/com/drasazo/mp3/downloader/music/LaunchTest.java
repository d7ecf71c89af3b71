/*
 * Exercises app start-up through SplashActivity: the storage permission request, the first-launch
 * MediaStore scan marked by pref_def_insert, later incremental scans, and what the local tab
 * shows. Songs go into the test MediaStore through addPhoneSong before launch. Each test then
 * checks preferences, the app's media lists or the views once Host.idleUntil sees the expected
 * state.
 */
package com.drasazo.mp3.downloader.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Activities.SplashActivity;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.ViewModels.SettingsViewModel;

import java.util.Arrays;
import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import standin.Host;

public class LaunchTest extends AppTestBase {

    @Test
    public void firstLaunchScansThePhoneAndTheLocalTabListsItsSongs() {
        // A fresh install starts with the insert flag, which the first granted launch turns into
        // Not Insert.
        assertEquals("insert", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_def_insert)));
        addPhoneSong(1, "Alpha", "Ann", 100);
        addPhoneSong(2, "Bravo", "Bob", 200);
        addPhoneSong(3, "Charlie", "Cid", 300);

        ActivityController<SplashActivity> splash = Host.launch();
        // The first launch asks for permission with request code 1; a refused answer makes the app
        // ask again with 200, as the refusal test shows.
        assertEquals(1, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        Host.answerPermissions(splash.get(), true);
        MainActivity main = Host.mainFrom(splash);
        assertTrue(splash.get().isFinishing());
        assertEquals("Not Insert", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_def_insert)));

        RecyclerView local = openLocalTab(main);
        Host.idleUntil(() -> local.getChildCount() == 3);
        // Rows read title | artist, in the DATE_ADDED order in which the scan inserted them.
        assertEquals(Arrays.asList("Alpha | Ann", "Bravo | Bob", "Charlie | Cid"), Host.rows(local));
        // With songs present the empty-list image stays hidden; the empty-tab test checks the
        // reverse.
        assertEquals(View.GONE, main.findViewById(R.id.back_img).getVisibility());
        assertEquals("Local", main.getTitle().toString());
    }

    @Test
    public void laterLaunchAddsOnlyNewSongsAndPublishesTheLists() {
        addPhoneSong(1, "Alpha", "Ann", 100);
        addPhoneSong(2, "Bravo", "Bob", 200);
        // This first launch scans the songs dated 100 and 200, storing date 200 and count 2.
        Host.launchToMain();
        // This song is added after the scan with a later date, so only the next launch's
        // incremental scan can pick it up.
        addPhoneSong(3, "Charlie", "Cid", 300);

        // The database answers only once the finished splash is gone: its four query threads (the disk IO pool) are busy till then.
        CountDownLatch busy = new CountDownLatch(1);
        for (int thread = 0; thread < 4; thread++) {
            // Each task holds one thread until countDown releases the latch further down.
            ArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
                try {
                    busy.await();
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            });
        }
        ActivityController<SplashActivity> splash = Host.launch();
        // A later launch makes no permission request.
        assertNull(shadowOf(splash.get()).getLastRequestedPermission());
        Host.idleUntil(() -> splash.get().isFinishing());
        // The splash is destroyed before the latch opens, so the app's database reads complete
        // only after the splash is gone.
        splash.pause().stop().destroy();
        busy.countDown();
        Host.idleUntil(() -> Mp3DownApp.getmMediaListLocals().size() == 3);
        assertEquals("Charlie", Mp3DownApp.getmMediaListLocals().get(2).getDescription().getTitle().toString());
        // Date 300 is the newest one above 200, and the count is 2 from the first scan plus 1 now.
        assertEquals(300, SharedPreferencesManager.getSomeLongValue(app, app.getString(R.string.pref_last_date)));
        assertEquals(3, SharedPreferencesManager.getSomeIntValue(app, app.getString(R.string.pref_last_cursor_count)));
    }

    @Test
    public void refusingThePermissionAsksAgainAndKeepsTheSplash() {
        addPhoneSong(1, "Alpha", "Ann", 100);
        ActivityController<SplashActivity> splash = Host.launch();
        Host.answerPermissions(splash.get(), false);
        Host.idleUntil(() -> true);
        assertEquals(200, shadowOf(splash.get()).getLastRequestedPermission().requestCode);
        assertFalse(splash.get().isFinishing());
        // No activity was started, so the app stays on the splash while permission is refused.
        assertNull(Host.nextScreen(splash.get()));
        // The flag is still insert, so the first-launch scan has not happened.
        assertEquals("insert", SharedPreferencesManager.getSomeStringValue(app, app.getString(R.string.pref_def_insert)));
    }

    @Test
    public void localTabWithNoSongsShowsTheEmptyImage() {
        MainActivity main = Host.launchToMain();
        RecyclerView local = openLocalTab(main);
        // The list is hidden rather than left empty, and the fallback image shows in its place.
        Host.idleUntil(() -> local.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, main.findViewById(R.id.back_img).getVisibility());
    }

    @Test
    public void theMainScreenAppliesTheChosenLanguage() {
        // The language is saved before launch, so MainActivity must apply it while it is created.
        new SettingsViewModel(app).setLangString("fr");
        MainActivity main = Host.launchToMain();
        assertEquals("fr", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }
}
