package com.drasazo.mp3.downloader.music.Application;

import android.app.Application;
import android.support.v4.media.MediaMetadataCompat;

import androidx.annotation.NonNull;
import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the song lists that playback plays through: the local songs, the downloaded songs and the
 * last rows a server tab handed over. WorkManager is set up here, before any activity asks for it.
 */
public class Mp3DownApp extends Application implements Configuration.Provider {

    private static Mp3DownApp instance;
    private static List<MediaMetadataCompat> mMediaListLocals = new ArrayList<>();
    private List<MediaMetadataCompat> mMediaListDownloads = new ArrayList<>();
    private List<MediaMetadataCompat> mMediaItems = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        WorkManager.getInstance(this);
    }

    @NonNull
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }

    public static Mp3DownApp getInstance() {
        return instance;
    }

    public static List<MediaMetadataCompat> getmMediaListLocals() {
        return mMediaListLocals;
    }

    public void setMediaItemLocal(List<MediaMetadataCompat> mediaItems) {
        mMediaListLocals = mediaItems;
    }

    public void setMediaItemsLocals(List<MediaMetadataCompat> mediaItems) {
        setMediaItemLocal(mediaItems);
    }

    public void setMediaItemDownloads(List<MediaMetadataCompat> mediaItems) {
        mMediaListDownloads = mediaItems;
    }

    public List<MediaMetadataCompat> getMediaItemDownloads() {
        return mMediaListDownloads;
    }

    public void setMediaItems(ArrayList<MediaMetadataCompat> mediaItems) {
        mMediaItems = mediaItems;
    }

    /**
     * The queue for a category: "LOCAL" plays the local songs, any other category the rows that a
     * server tab handed over last.
     */
    public List<MediaMetadataCompat> getMediaItems(String category) {
        return "LOCAL".equals(category) ? mMediaListLocals : mMediaItems;
    }
}
