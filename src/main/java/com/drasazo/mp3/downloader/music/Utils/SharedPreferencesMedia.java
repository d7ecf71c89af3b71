package com.drasazo.mp3.downloader.music.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

/**
 * The app's default preferences, as the main screen hands them to its fragments.
 */
public class SharedPreferencesMedia {
    private final SharedPreferences sharedPreferences;

    public SharedPreferencesMedia(Context context) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }
}
