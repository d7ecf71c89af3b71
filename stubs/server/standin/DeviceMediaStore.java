// Stand-in for Robolectric tests: replaces the phone's MediaStore audio provider (authority "media") with an in-memory SQLite table.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import com.google.gson.Gson;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import org.robolectric.Robolectric;

public class DeviceMediaStore extends ContentProvider {
    private static final String TABLE = "audio";

    static final class Row { long _id; String title; String artist; String _data; long album_id; long date_added; int is_music; }

    private SQLiteDatabase db;

    /** Registers the provider for authority "media"; loads the rows of the JSON file, or none when the path is null. */
    public static DeviceMediaStore install(String jsonPathOrNull) throws IOException {
        DeviceMediaStore store = Robolectric.setupContentProvider(DeviceMediaStore.class, "media");
        if (jsonPathOrNull != null) {
            try (Reader r = Files.newBufferedReader(Paths.get(jsonPathOrNull), StandardCharsets.UTF_8)) {
                for (Row row : new Gson().fromJson(r, Row[].class)) {
                    ContentValues v = new ContentValues();
                    v.put("_id", row._id);
                    v.put("title", row.title);
                    v.put("artist", row.artist);
                    v.put("_data", row._data);
                    v.put("album_id", row.album_id);
                    v.put("date_added", row.date_added);
                    v.put("is_music", row.is_music);
                    store.db.insertOrThrow(TABLE, null, v);
                }
            }
        }
        return store;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, title TEXT, artist TEXT, _data TEXT,"
                + " album_id INTEGER, date_added INTEGER, is_music INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Every URI reads the one audio table and an appended row id is ignored, unlike the
        // platform's media provider, which selects by URI.
        return db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = db.insertOrThrow(TABLE, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(TABLE, values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Update and delete send no change notification, unlike insert here and the platform
        // provider, which notifies observers.
        return db.delete(TABLE, selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Null for every URI, where the platform provider reports a MIME type.
        return null;
    }

    @Override
    public void shutdown() {
        db.close();
    }
}
