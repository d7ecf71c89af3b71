/*
 * Declares the callbacks a host screen exposes to its parts: skip and play-pause controls, the
 * toolbar title, access to the app and media preferences, language setup, download requests and
 * media selection.
 */
package com.drasazo.mp3.downloader.music.Interfaces;

import android.support.v4.media.MediaMetadataCompat;

import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesMedia;

public interface IMainActivity {
    void skipNext();
    void skipPrevious();
    void playPause();
    void setToolbarTitle(String title);
    Mp3DownApp getMyMp3DownApp();
    SharedPreferencesMedia getMediaPref();
    void setLanguage();
    void onDownloadClicked(String link, String title);
    void onMediaSelected(String mediaId, MediaMetadataCompat metadataCompat, int position, String category);
}
