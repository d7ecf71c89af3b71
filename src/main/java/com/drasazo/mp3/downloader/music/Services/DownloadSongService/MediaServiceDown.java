/*
 * Plays songs for media-browser clients through a MediaSessionCompat whose callback drives a
 * single MediaPlayer. A play-from-id request builds the queue from the app's media items of the
 * named category, playCurrent prepares the current entry asynchronously, and completion advances
 * until the last entry. Every state change goes through setState, which publishes the playback
 * state and moves the service into and out of the foreground with the notification. The callback,
 * the player listeners and setState all share queue and queueIndex.
 */
package com.drasazo.mp3.downloader.music.Services.DownloadSongService;

import android.app.Notification;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.notifications.DownNotifications.MediaNotificationManagerDowns;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The playback service: a media session over a MediaPlayer that plays through the queue of the
 * chosen song's category, with a media notification while a song plays or is paused.
 */
public class MediaServiceDown extends MediaBrowserServiceCompat {

    /**
     * Bundle keys a client puts in the playFromMediaId extras: the chosen song's metadata and the
     * category whose items become the queue.
     */
    public static final String EXTRA_METADATA = "METADATA";
    public static final String EXTRA_CATEGORY = "CATEGORY";
    private static final String TAG = "MediaServiceDown";

    private MediaSessionCompat mediaSession;
    private MediaNotificationManagerDowns notificationManager;
    private MediaPlayer mediaPlayer;
    private List<MediaMetadataCompat> queue = new ArrayList<>();
    /**
     * Index of the current song in queue. onPlayFromMediaId, the skips and completion set it, and
     * setState reads it for the notification.
     */
    private int queueIndex;

    @Override
    public void onCreate() {
        super.onCreate();
        mediaSession = new MediaSessionCompat(this, TAG);
        mediaSession.setCallback(new SessionCallback());
        // Publishing the session token lets MediaBrowser clients connect and send transport
        // controls to this session.
        setSessionToken(mediaSession.getSessionToken());
        notificationManager = new MediaNotificationManagerDowns(this);
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        mediaSession.release();
        super.onDestroy();
    }

    @Override
    public BrowserRoot onGetRoot(@NonNull String clientPackageName, int clientUid, Bundle rootHints) {
        // Every client gets a root whose id is the tag. Browsing it yields nothing, because
        // onLoadChildren always sends an empty list.
        return new BrowserRoot(TAG, null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId, @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        result.sendResult(new ArrayList<>());
    }

    private class SessionCallback extends MediaSessionCompat.Callback {

        /**
         * The queue is the category's list; a chosen song missing from it is added at its end.
         */
        @Override
        public void onPlayFromMediaId(String mediaId, Bundle extras) {
            // The class loader must be set before the parcelable is read, or unparceling
            // MediaMetadataCompat from a bundle sent by another process can fail with
            // ClassNotFoundException.
            extras.setClassLoader(getClassLoader());
            MediaMetadataCompat chosen = extras.getParcelable(EXTRA_METADATA);
            // The ArrayList constructor copies the category's list, so adding the chosen song
            // below leaves the app's own list unchanged.
            queue = new ArrayList<>(Mp3DownApp.getInstance().getMediaItems(extras.getString(EXTRA_CATEGORY)));
            queueIndex = -1;
            // The loop stops at the first match, so when ids repeat the earliest copy plays.
            for (int i = 0; i < queue.size() && queueIndex < 0; i++) {
                if (mediaId.equals(queue.get(i).getDescription().getMediaId())) {
                    queueIndex = i;
                }
            }
            // Example: if the id is not found in a queue of 4, the chosen metadata becomes entry 4
            // and plays.
            if (queueIndex < 0) {
                queue.add(chosen);
                queueIndex = queue.size() - 1;
            }
            playCurrent();
        }

        @Override
        public void onPlay() {
            // Resumes the current player; before any song has been chosen, mediaPlayer is null and
            // this does nothing.
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                mediaPlayer.start();
                setState(PlaybackStateCompat.STATE_PLAYING);
            }
        }

        @Override
        public void onPause() {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                setState(PlaybackStateCompat.STATE_PAUSED);
            }
        }

        @Override
        public void onSkipToNext() {
            if (!queue.isEmpty()) {
                // Wraps to the start: from index 3 in a queue of 4, (3 + 1) % 4 = 0.
                queueIndex = (queueIndex + 1) % queue.size();
                playCurrent();
            }
        }

        @Override
        public void onSkipToPrevious() {
            if (!queue.isEmpty()) {
                // Adding queue.size() before the modulo keeps the result non-negative: from index
                // 0 in a queue of 4, (0 - 1 + 4) % 4 = 3.
                queueIndex = (queueIndex - 1 + queue.size()) % queue.size();
                playCurrent();
            }
        }
    }

    private void playCurrent() {
        // The session gets the metadata first, so controllers show the new song while it buffers.
        MediaMetadataCompat song = queue.get(queueIndex);
        mediaSession.setMetadata(song);
        mediaSession.setActive(true);
        // Each song gets a fresh MediaPlayer, and the previous one is released first so two never
        // play at once.
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(player -> {
            player.start();
            setState(PlaybackStateCompat.STATE_PLAYING);
        });
        // Unlike skip-to-next, completion does not wrap: after the last entry the state becomes
        // stopped.
        mediaPlayer.setOnCompletionListener(player -> {
            if (queueIndex + 1 < queue.size()) {
                queueIndex++;
                playCurrent();
            } else {
                setState(PlaybackStateCompat.STATE_STOPPED);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call the
        // completion listener.
        mediaPlayer.setOnErrorListener((player, what, extra) -> {
            setState(PlaybackStateCompat.STATE_ERROR);
            return true;
        });
        try {
            // The metadata's media URI must hold a path or URL that MediaPlayer can open.
            mediaPlayer.setDataSource(song.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI));
            // Preparation runs without blocking the caller. The prepared listener starts playback
            // later, and buffering is reported in the meantime.
            mediaPlayer.prepareAsync();
            setState(PlaybackStateCompat.STATE_BUFFERING);
        } catch (IOException | IllegalArgumentException | IllegalStateException | SecurityException e) {
            // A source that cannot be set reports the error state; the unprepared player stays
            // until the next playCurrent or onDestroy releases it.
            setState(PlaybackStateCompat.STATE_ERROR);
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Publishes the state to the session; while playing the service is in the foreground with
     * the notification, while paused the notification stays without it.
     */
    private void setState(int state) {
        // Only the playing and paused states keep a notification and read the player's position;
        // every other state reports position 0.
        boolean started = state == PlaybackStateCompat.STATE_PLAYING || state == PlaybackStateCompat.STATE_PAUSED;
        PlaybackStateCompat.Builder builder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                        | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                .setState(state, started ? mediaPlayer.getCurrentPosition() : 0, 1f);
        if (state == PlaybackStateCompat.STATE_ERROR) {
            builder.setErrorMessage(PlaybackStateCompat.ERROR_CODE_APP_ERROR, "This song can't be played");
        }
        PlaybackStateCompat playbackState = builder.build();
        mediaSession.setPlaybackState(playbackState);
        if (started) {
            // Describes queue[queueIndex], which playCurrent has set before any playing or paused
            // state can be reported.
            Notification notification = notificationManager.buildNotification(playbackState, mediaSession.getSessionToken(),
                    queue.get(queueIndex).getDescription(), null);
            if (state == PlaybackStateCompat.STATE_PLAYING) {
                // Starting the service by intent keeps it alive after clients unbind. Android then
                // requires startForeground soon afterwards, which the next line does.
                ContextCompat.startForegroundService(this, new Intent(this, MediaServiceDown.class));
                startForeground(MediaNotificationManagerDowns.NOTIFICATION_ID, notification);
            } else {
                // Passing false leaves the foreground but keeps the notification, and notify then
                // refreshes it with the paused state.
                stopForeground(false);
                notificationManager.getNotificationManager().notify(MediaNotificationManagerDowns.NOTIFICATION_ID, notification);
            }
        } else {
            // While buffering, the notification stays as it was; stopped and error states remove
            // it as the service leaves the foreground.
            stopForeground(state != PlaybackStateCompat.STATE_BUFFERING);
        }
    }
}
