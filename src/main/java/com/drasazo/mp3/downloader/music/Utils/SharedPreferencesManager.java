/*
 * Keeps every value in one private preferences file, which each getter and setter opens again by
 * name. Setters write with apply, so the new value is visible in memory at once and reaches disk
 * later. Getters choose the default by comparing the label with string resources.
 */
package com.drasazo.mp3.downloader.music.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.drasazo.mp3.downloader.music.R;

/**
 * Static access to the app's preferences. A value never written reads as its start value: the
 * insert flag as "insert" (so the first launch scans the device), the ad and share counters as
 * their sentinels, anything else as null or 0.
 */
public class SharedPreferencesManager {

    private static final String APP_SETTINGS_FILE = "APP_SETTINGS";

    private static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(APP_SETTINGS_FILE, Context.MODE_PRIVATE);
    }

    public static String getSomeStringValue(Context context, String dataLabel) {
        // Only the pref_def_insert label defaults to "insert"; every other unwritten string reads
        // as null.
        String startValue = dataLabel.equals(context.getString(R.string.pref_def_insert)) ? "insert" : null;
        return getSharedPreferences(context).getString(dataLabel, startValue);
    }

    public static void setSomeStringValue(Context context, String dataLabel, String dataValue) {
        getSharedPreferences(context).edit().putString(dataLabel, dataValue).apply();
    }

    public static int getSomeIntValue(Context context, String dataLabel) {
        return getSharedPreferences(context).getInt(dataLabel, startInt(context, dataLabel));
    }

    public static void setSomeIntValue(Context context, String dataLabel, int dataValue) {
        getSharedPreferences(context).edit().putInt(dataLabel, dataValue).apply();
    }

    public static long getSomeLongValue(Context context, String dataLabel) {
        // Longs have no special start values: an unwritten key reads as 0.
        return getSharedPreferences(context).getLong(dataLabel, 0);
    }

    public static void setSomeLongValue(Context context, String dataLabel, long dataValue) {
        getSharedPreferences(context).edit().putLong(dataLabel, dataValue).apply();
    }

    /**
     * Keys and start values pair up by index. For example, pref_add_back is the third key, so it
     * starts at -5; a label that is not in the list starts at 0.
     */
    private static int startInt(Context context, String dataLabel) {
        int[] keys = {R.string.pref_add, R.string.pref_add_download, R.string.pref_add_back,
                R.string.pref_share_us, R.string.pref_first_local};
        int[] startValues = {-3, -4, -5, -7, -11};
        for (int i = 0; i < keys.length; i++) {
            if (dataLabel.equals(context.getString(keys[i]))) {
                return startValues[i];
            }
        }
        return 0;
    }
}
