/*
 * Builds the media-session notification for MediaServiceDown. The constructor stores the service
 * in a static field, fetches the system NotificationManager and clears the app's existing
 * notifications. buildNotification creates the low-importance channel on Android O and later, then
 * chooses one of two layouts. Most devices get a standard MediaStyle. Huawei devices on API 21–22
 * get a decorated custom view with shortened text. Tapping either layout opens MainActivity
 * through createContentIntent.
 */
package com.drasazo.mp3.downloader.music.notifications.DownNotifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle;
import androidx.media.app.NotificationCompat.MediaStyle;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Services.DownloadSongService.MediaServiceDown;

public class MediaNotificationManagerDowns {

    public static final int NOTIFICATION_ID = 201;
    private static final int REQUEST_CODE = 101;
    /**
     * Static, so every instance shares one service reference, and each new manager replaces the
     * previous one's service.
     */
    public static MediaServiceDown mMediaService;
    private static final String TAG = "MediaNotificationLocals";
    /**
     * Evaluated once per instance from the API level and manufacturer; when true,
     * buildNotification uses the custom RemoteViews branch instead of MediaStyle.
     */
    boolean isLollipopHuawei = (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1 || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) && (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI"));

    /**
     * Used both to create the channel and to tag every built notification, so both must keep the
     * same value.
     */
    private static final String CHANNEL_ID = "com.mp3.downloader.sample.free.music.player.channel";

    private final NotificationManager mNotificationManager;

    public MediaNotificationManagerDowns(MediaServiceDown service) {
        mMediaService = service;
        mNotificationManager = (NotificationManager) mMediaService.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only ones built here.
        mNotificationManager.cancelAll();
    }

    public NotificationManager getNotificationManager() {
        return mNotificationManager;
    }

    private void createChannel() {
        // Creates the channel only if it is absent, so repeated builds reuse it. Android keeps an
        // existing channel's settings, so editing these values does not change them on devices
        // where the channel already exists.
        if (mNotificationManager.getNotificationChannel(CHANNEL_ID) == null) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID, "MediaSession", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("MediaSession and MediaPlayer");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // Alternating millisecond durations: the first value is the initial delay, and the
            // values after it switch vibration on and off.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private boolean isAndroidOOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public Notification buildNotification(PlaybackStateCompat state, MediaSessionCompat.Token token, MediaDescriptionCompat metadata, Bitmap bitmap) {

        // Notification channels exist only from API 26, so older devices skip channel creation,
        // and the builder ignores CHANNEL_ID there.
        if (isAndroidOOrHigher()) {
            createChannel();
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mMediaService, CHANNEL_ID);

        // This unbraced if covers the entire builder chain that follows, up to the semicolon
        // before else.
        if (!isLollipopHuawei)
            builder
                    .setStyle(
                            new MediaStyle()
                                    .setMediaSession(token))

                    //Color for the background of notification
                    .setColor(ContextCompat.getColor(mMediaService, R.color.notification_bg))

                    .setSmallIcon(R.drawable.ic_audio_track_noti)

                    // Pending intent that is fired when the user clicks on the notification.
                    .setContentIntent(createContentIntent())

                    .setContentTitle(metadata.getTitle())
                    .setContentText(metadata.getSubtitle())
                    .setLargeIcon(bitmap)
                    //Visibility for the notification shown on lock screen
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        else {
            // decoratedCustom view
            RemoteViews contentView_Small = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_small);
            RemoteViews contentView = new RemoteViews(mMediaService.getPackageName(), R.layout.notification_large);
            // Math.min keeps the substring inside the string for short titles. For example,
            // "Bohemian Rhapsody" (17 characters) becomes "Bohemian R", and then ".." is appended.
            // A null title or subtitle would throw here.
            String shortTitle = metadata.getTitle().toString().substring(0, Math.min(metadata.getTitle().length(), 10));
            String shortSubtitle = metadata.getSubtitle().toString().substring(0, Math.min(metadata.getSubtitle().length(), 10));
            // The 10-character limit matches the truncation above, so titles of 10 characters or
            // fewer are shown whole.
            if (metadata.getTitle().length() <= 10)
                contentView.setTextViewText(R.id.song_name, metadata.getTitle());
            else
                contentView.setTextViewText(R.id.song_name, shortTitle + "..");

            if (metadata.getSubtitle().length() <= 10)
                contentView.setTextViewText(R.id.artist_name, metadata.getSubtitle());
            else
                contentView.setTextViewText(R.id.artist_name, shortSubtitle + "..");

            // Only the expanded view is custom. The collapsed notification still relies on the
            // content title and text set below.
            builder.setStyle(
                    new DecoratedMediaCustomViewStyle()
                            .setMediaSession(token))
                    .setCustomBigContentView(contentView)
                    .setSmallIcon(R.drawable.ic_audio_track_noti)


                    // Pending intent that is fired when the user clicks on the notification.
                    .setContentIntent(createContentIntent())

                    .setContentTitle(metadata.getTitle())
                    .setContentText(metadata.getSubtitle())
                    .setLargeIcon(bitmap)
                    //Visibility for the notification shown on lock screen
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        }

        return builder.build();
    }

    private PendingIntent createContentIntent() {
        Intent openUI = new Intent(mMediaService, MainActivity.class);
        openUI.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code.
        // SINGLE_TOP reuses MainActivity if it is already on top instead of stacking a new copy.
        return PendingIntent.getActivity(mMediaService, REQUEST_CODE, openUI,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }


}
