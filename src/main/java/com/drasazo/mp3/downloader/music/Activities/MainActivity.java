/*
 * Hosts the app's screens and is the hub that fragments reach through IMainActivity. onCreate
 * applies the saved language before inflating the layout, wires the bottom bar to the
 * NavController and the player bar's buttons, then connects a MediaBrowserCompat to
 * MediaServiceDown. Once connected, a MediaControllerCompat sends play, pause and skip as
 * transport controls, and controllerCallback reports title and play state back into the player
 * bar. A song picked before the connection waits in pendingSong and plays on connect, and
 * downloads are handed to WorkManager instead of running here.
 */
package com.drasazo.mp3.downloader.music.Activities;

import android.content.ComponentName;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.Interfaces.IMainActivity;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Services.DownloadSongService.MediaServiceDown;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesMedia;
import com.drasazo.mp3.downloader.music.ViewModels.SettingsViewModel;
import com.drasazo.mp3.downloader.music.WorkManagers.DownloadWorker;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.Locale;

/**
 * The main screen: toolbar, the navigation host with Home and Local on the bottom bar, and a small
 * player bar that drives MediaServiceDown through a media controller.
 */
public class MainActivity extends Mp3Downloader implements IMainActivity {

    private NavController navController;
    private SharedPreferencesMedia sharedPreferencesMedia;
    private MediaBrowserCompat mediaBrowser;
    /**
     * Null until the browser connects, so every transport method checks it and taps made before
     * then do nothing.
     */
    private MediaControllerCompat mediaController;
    /**
     * The last song picked before the controller existed. A second pick before connecting replaces
     * the first, and onConnected clears it after playing it.
     */
    private Bundle pendingSong;
    private TextView playerTitle;
    private Button playPauseBtn;

    /**
     * Both methods write to the player views, so they must already have been found. That holds
     * because the callback is only registered in onConnected, after onCreate has looked them up.
     */
    private final MediaControllerCompat.Callback controllerCallback = new MediaControllerCompat.Callback() {
        @Override
        public void onMetadataChanged(MediaMetadataCompat metadata) {
            // A null metadata clears the title.
            playerTitle.setText(metadata == null ? null : metadata.getString(MediaMetadataCompat.METADATA_KEY_TITLE));
        }

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            // Any state but playing, such as paused, buffering or a null state, shows the play
            // label.
            boolean playing = state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING;
            playPauseBtn.setText(playing ? R.string.pause : R.string.play);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView so that the layout's strings are inflated under the chosen
        // locale. Views built before this call would keep the old language.
        setLanguage();
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        sharedPreferencesMedia = new SharedPreferencesMedia(this);
        navController = Navigation.findNavController(this, R.id.nav_host_fragment);

        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom_nav);
        bottomNavigationView.setOnNavigationItemSelectedListener(item -> {
            // Pops back to the home destination, keeping it, before moving on, so tabs never
            // stack. For example, Home, then Local, then Home leaves only Home on the back stack.
            navController.popBackStack(R.id.bottom_home, false);
            if (item.getItemId() != R.id.bottom_home) {
                // The menu item's id doubles as the destination id in the navigation graph.
                navController.navigate(item.getItemId());
            }
            // Returning true marks the tapped item as selected.
            return true;
        });

        playerTitle = findViewById(R.id.player_title);
        playPauseBtn = findViewById(R.id.play_pause_btn);
        playPauseBtn.setOnClickListener(v -> playPause());
        findViewById(R.id.next_btn).setOnClickListener(v -> skipNext());
        findViewById(R.id.prev_btn).setOnClickListener(v -> skipPrevious());

        // Connecting is asynchronous, so the controller is only built in onConnected. The last
        // argument passes no root hints.
        mediaBrowser = new MediaBrowserCompat(this, new ComponentName(this, MediaServiceDown.class),
                new MediaBrowserCompat.ConnectionCallback() {
                    @Override
                    public void onConnected() {
                        // The session token only exists once the browser has connected to the
                        // service.
                        mediaController = new MediaControllerCompat(MainActivity.this, mediaBrowser.getSessionToken());
                        mediaController.registerCallback(controllerCallback);
                        // Plays a pick that arrived before the connection, then drops it so it is
                        // not played again.
                        if (pendingSong != null) {
                            play(pendingSong);
                            pendingSong = null;
                        }
                    }
                }, null);
        mediaBrowser.connect();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A controller, and so a registered callback, exists only if the browser ever connected.
        if (mediaController != null) {
            mediaController.unregisterCallback(controllerCallback);
        }
        // Releases the connection to MediaServiceDown made in onCreate.
        mediaBrowser.disconnect();
    }

    @Override
    public void skipNext() {
        if (mediaController != null) {
            mediaController.getTransportControls().skipToNext();
        }
    }

    @Override
    public void skipPrevious() {
        if (mediaController != null) {
            mediaController.getTransportControls().skipToPrevious();
        }
    }

    @Override
    public void playPause() {
        if (mediaController == null) {
            return;
        }
        // Toggles by the session's current state: playing pauses, and anything else, including no
        // reported state, plays.
        PlaybackStateCompat state = mediaController.getPlaybackState();
        if (state != null && state.getState() == PlaybackStateCompat.STATE_PLAYING) {
            mediaController.getTransportControls().pause();
        } else {
            mediaController.getTransportControls().play();
        }
    }

    @Override
    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    public Mp3DownApp getMyMp3DownApp() {
        return (Mp3DownApp) getApplication();
    }

    @Override
    public SharedPreferencesMedia getMediaPref() {
        return sharedPreferencesMedia;
    }

    /**
     * Applies the language kept under pref_language, if one was chosen, to this screen's
     * configuration.
     */
    @Override
    public void setLanguage() {
        // Reads the current value of the settings language LiveData. If nothing is set or loaded
        // yet, the value is null or empty and the locale is left alone.
        String language = ViewModelProviders.of(this).get(SettingsViewModel.class).getLangString().getValue();
        if (language == null || language.isEmpty()) {
            return;
        }
        Locale locale = new Locale(language);
        // Also changes the process-wide default locale, so locale-dependent formatting elsewhere
        // follows the choice.
        Locale.setDefault(locale);
        Configuration configuration = new Configuration(getResources().getConfiguration());
        configuration.setLocale(locale);
        // Alters this activity's resources in place, so strings looked up afterwards come in the
        // new language.
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());
    }

    /**
     * Hands the download to DownloadWorker, which runs once a network is there.
     */
    @Override
    public void onDownloadClicked(String link, String title) {
        // The worker gets the link and title only through this input data, under these two keys.
        Data songData = new Data.Builder()
                .putString("SONG_URL", link)
                .putString("TITLE", title)
                .build();
        // With CONNECTED, WorkManager holds the request until some network is up and then runs it
        // once, even if this activity has closed by then.
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();
        WorkManager.getInstance(this).enqueue(new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setConstraints(constraints)
                .setInputData(songData)
                .build());
        // The toast shows when the work is enqueued, not when the download starts or finishes.
        Toast.makeText(this, "Downloading " + title, Toast.LENGTH_SHORT).show();
    }

    /**
     * Plays the chosen song with the category's list as the queue. mediaId is the playlist id;
     * the song itself is found by its own id in the metadata.
     */
    @Override
    public void onMediaSelected(String mediaId, MediaMetadataCompat metadataCompat, int position, String category) {
        // The bundle carries the song's metadata and its category, so the service receives both
        // along with the media id.
        Bundle song = new Bundle();
        song.putParcelable(MediaServiceDown.EXTRA_METADATA, metadataCompat);
        song.putString(MediaServiceDown.EXTRA_CATEGORY, category);
        // With no controller yet there is nothing to send to, so the pick waits for onConnected.
        if (mediaController == null) {
            pendingSong = song;
        } else {
            play(song);
        }
    }

    private void play(Bundle song) {
        MediaMetadataCompat metadata = song.getParcelable(MediaServiceDown.EXTRA_METADATA);
        // Sends the song's own media id, taken from its description, and passes the whole bundle
        // as extras.
        mediaController.getTransportControls().playFromMediaId(metadata.getDescription().getMediaId(), song);
    }
}
