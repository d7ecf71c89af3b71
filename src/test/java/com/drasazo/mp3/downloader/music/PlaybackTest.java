/*
 * Plays songs through the app's playback service and watches the result through a
 * MediaControllerCompat bound to that service's session. Tests tap rows in the local or server
 * lists, then wait in awaitPlaying until the session reports STATE_PLAYING with the expected
 * title. They also check the foreground notification, the transport buttons, the taps that count
 * toward ads, and a source that fails to load.
 */
package com.drasazo.mp3.downloader.music;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.notifications.DownNotifications.MediaNotificationManagerDowns;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Host;

public class PlaybackTest extends AppTestBase {

    private MediaControllerCompat player;

    /**
     * The controller is built from Host.playbackService's session token on the first call and
     * reused afterwards.
     */
    private MediaControllerCompat player() {
        if (player == null) {
            player = new MediaControllerCompat(app, Host.playbackService.getSessionToken());
        }
        return player;
    }

    private void awaitPlaying(String title) {
        // Both the state and the title must match, so a controller still reporting the previous
        // song does not end the wait.
        Host.idleUntil(() -> player().getPlaybackState() != null
                && player().getPlaybackState().getState() == PlaybackStateCompat.STATE_PLAYING
                && title.equals(player().getMetadata().getString(MediaMetadataCompat.METADATA_KEY_TITLE)));
    }

    @Test
    public void aLocalSongPlaysWithItsNotificationAndTheControlsMoveThroughTheQueue() {
        addPhoneSong(1, "Alpha", "Ann", 100);
        addPhoneSong(2, "Bravo", "Bob", 200);
        addPhoneSong(3, "Charlie", "Cid", 300);
        Host.launchToMain();
        MainActivity main = Host.launchToMain();
        // Waits until all three scanned songs are in the app's local media list, the queue that
        // next and previous step through.
        Host.idleUntil(() -> Mp3DownApp.getmMediaListLocals().size() == 3);
        tapRow(openLocalTab(main), "Bravo");
        awaitPlaying("Bravo");
        assertEquals("Bravo", ((TextView) main.findViewById(R.id.player_title)).getText().toString());

        Notification notification = shadowOf(Host.playbackService).getLastForegroundNotification();
        // The service runs in the foreground under the download notification manager's id, with
        // the song's title and artist as the notification's title and text.
        assertEquals(MediaNotificationManagerDowns.NOTIFICATION_ID, shadowOf(Host.playbackService).getLastForegroundNotificationId());
        assertEquals("Bravo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Bob", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        main.findViewById(R.id.next_btn).performClick();
        awaitPlaying("Charlie");
        // The two presses go from Charlie to Bravo to Alpha; only the final state is awaited.
        main.findViewById(R.id.prev_btn).performClick();
        main.findViewById(R.id.prev_btn).performClick();
        awaitPlaying("Alpha");
        main.findViewById(R.id.play_pause_btn).performClick();
        Host.idleUntil(() -> player().getPlaybackState().getState() == PlaybackStateCompat.STATE_PAUSED);
        // While paused the button label switches to Play, and a second press resumes the same
        // song.
        assertEquals("Play", ((TextView) main.findViewById(R.id.play_pause_btn)).getText().toString());
        main.findViewById(R.id.play_pause_btn).performClick();
        awaitPlaying("Alpha");
    }

    @Test
    public void serverAndLocalSongsPlayThoughNoRowsWereHandedOverAndOnTheTapsThatAskForAnAd() {
        addPhoneSong(1, "Alpha", "Ann", 100);
        MainActivity main = Host.launchToMain();
        RecyclerView serverOne = openServerTabs(main, "Sam Rivers");
        // Server rows read title | artist | download, so the part before the first separator is
        // the song title.
        String title = Host.rows(serverOne).get(0).split(" \\| ")[0];
        // The sixth play tap asks StartApp for an ad; after that every fifth does.
        for (int tap = 0; tap < 6; tap++) {
            serverOne.getChildAt(0).performClick();
        }
        awaitPlaying(title);
        RecyclerView local = openLocalTab(main);
        // Five more taps bring the total to eleven, the next tap after the sixth that asks for an
        // ad, so the local song must still play after it.
        for (int tap = 0; tap < 5; tap++) {
            tapRow(local, "Alpha");
        }
        awaitPlaying("Alpha");
    }

    @Test
    public void aSongThatCannotBePlayedReportsAnError() {
        addPhoneSong(1, "Broken", "Nobody", 100);
        // The path matches what addPhoneSong stores for id 1, so preparing that source throws and
        // the session reports STATE_ERROR.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/Music/1.mp3"), new IOException("unreadable"));
        MainActivity main = Host.launchToMain();
        tapRow(openLocalTab(main), "Broken");
        Host.idleUntil(() -> player().getPlaybackState() != null
                && player().getPlaybackState().getState() == PlaybackStateCompat.STATE_ERROR);
        // After the error the button offers Play again.
        assertEquals("Play", ((TextView) main.findViewById(R.id.play_pause_btn)).getText().toString());
    }
}
