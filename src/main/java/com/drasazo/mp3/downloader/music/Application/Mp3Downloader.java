package com.drasazo.mp3.downloader.music.Application;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base activity with the permission and network helpers that the screens share. Fragments also
 * create a plain instance of it just to call these helpers, so none of them uses this activity's
 * own context.
 */
public class Mp3Downloader extends AppCompatActivity {

    public static final String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public boolean isNetWorkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Answers come back to the activity's onRequestPermissionsResult with request code 200.
     */
    public void writePermissionChecking(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 200);
    }

    /**
     * Answers come back with request code 15.
     */
    public void readPermissionChecking(Activity activity, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, 15);
    }
}
