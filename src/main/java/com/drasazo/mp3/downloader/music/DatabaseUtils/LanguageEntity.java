package com.drasazo.mp3.downloader.music.DatabaseUtils;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A language the app can be shown in: its code (as kept under pref_language) and its name.
 */
@Entity(tableName = "languages")
public class LanguageEntity {
    @PrimaryKey
    @NonNull
    public String code = "";
    public String name;
}
