/*
 * Gives each Robolectric test a reset environment and shared navigation helpers. startHost runs
 * before each test and stopHost after it. Static singletons that capture an Application are nulled
 * so the next test builds them against its own app. The test WorkManager is initialised before app
 * code can enqueue work, and the music server is restarted for every test. The helpers wait
 * through Host.idleUntil for a view or row to appear before using it.
 */
package com.drasazo.mp3.downloader.music;

import android.app.Application;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.DatabaseUtils.SongsDatabase;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.DeviceMediaStore;
import standin.Host;
import standin.MusicServer;

/**
 * Each test gets a fresh phone: the stand-in server, an empty MediaStore, a test WorkManager, and
 * none of the singletons an earlier test's app left behind.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected Application app;
    protected MusicServer server;
    protected DeviceMediaStore phoneSongs;

    @Before
    public void startHost() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // This is cleared before any ViewModel is built, because the factory's static instance
        // would still hold the previous test's Application.
        clearStatic(ViewModelProvider.AndroidViewModelFactory.class, "sInstance");
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
        startServer("US");
        phoneSongs = DeviceMediaStore.install(null);
        Host.playableSongs();
        // Resets the local media list kept on the app object, which would otherwise carry songs
        // over from an earlier test.
        Mp3DownApp.getInstance().setMediaItemLocal(new ArrayList<>());
    }

    @After
    public void stopHost() throws Exception {
        server.shutdown();
        phoneSongs.shutdown();
        // The database is closed first and only then nulled; calling getInstance after clearing
        // would open a new database instead of closing the old one.
        SongsDatabase.getInstance(app).close();
        clearStatic(SongsDatabase.class, "instance");
    }

    /** A singleton that would otherwise keep an earlier test's app. */
    private static void clearStatic(Class<?> owner, String field) throws Exception {
        // This works only for static fields, since the value is set with a null receiver; a
        // misspelled name makes getDeclaredField throw and fails setup.
        Field singleton = owner.getDeclaredField(field);
        singleton.setAccessible(true);
        singleton.set(null, null);
    }

    protected void startServer(String countryCode) throws Exception {
        // Tests that switch region call this again, so the server started in startHost is shut
        // down before its replacement starts.
        if (server != null) {
            server.shutdown();
        }
        server = MusicServer.start(countryCode);
        server.pointJvmAtMe();
    }

    protected static RecyclerView openLocalTab(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.bottom_local);
        // Selecting the tab does not attach the fragment at once, so the list is looked up only
        // after it exists.
        Host.idleUntil(() -> main.findViewById(R.id.local_recyclerView) != null);
        return main.findViewById(R.id.local_recyclerView);
    }

    /** Home → Artists → the entry, as a user taps them; returns server one's list once it shows rows. */
    protected RecyclerView openServerTabs(MainActivity main, String artist) {
        tapRow(main.findViewById(R.id.home_recyclerView), "Artists");
        tapRow(main.findViewById(R.id.alb_art_recyclerView), artist);
        RecyclerView serverOne = main.findViewById(R.id.recycler_server_1);
        Host.idleUntil(() -> serverOne.getChildCount() > 0);
        return serverOne;
    }

    protected static void tapRow(RecyclerView list, String text) {
        // Rows match by prefix, so the text Bravo finds a row shown as Bravo | Bob.
        Host.idleUntil(() -> Host.rows(list).stream().anyMatch(row -> row.startsWith(text)));
        for (int i = 0; i < list.getChildCount(); i++) {
            // Assumes the i-th row text belongs to the i-th child; if no child matches, nothing is
            // clicked and the method returns quietly.
            if (Host.rows(list).get(i).startsWith(text)) {
                list.getChildAt(i).performClick();
                Host.idleUntil(() -> true);
                return;
            }
        }
    }

    protected void addPhoneSong(int id, String title, String artist, long dateAdded) {
        ContentValues song = new ContentValues();
        song.put("_id", id);
        song.put("title", title);
        song.put("artist", artist);
        // PlaybackTest registers its failing data source at this same path for id 1, so the two
        // must agree.
        song.put("_data", "/sdcard/Music/" + id + ".mp3");
        song.put("album_id", 1);
        song.put("date_added", dateAdded);
        // is_music 1 lets the row pass the local-song scan's IS_MUSIC != 0 filter, and date_added
        // feeds that scan's greater-than selection.
        song.put("is_music", 1);
        phoneSongs.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
    }
}
