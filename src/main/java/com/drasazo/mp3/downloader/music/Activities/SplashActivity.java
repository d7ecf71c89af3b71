/*
 * Shows a splash screen with a Lottie animation while one of two one-time WorkManager jobs runs,
 * then opens MainActivity. Each launch initializes the ad SDK, resets several preference flags and
 * reads the saved insert flag, which picks the job: InsertLocalSongsWorker when it equals
 * "insert", otherwise LocalDownCacheWorker. On API 23 and above, the job only starts once
 * permissions are held, either already at launch or after the request result comes back. Each
 * AsyncTask builds and enqueues its request in the background, then observes the request's
 * WorkInfo with the activity as lifecycle owner. The cache path also loads local and downloaded
 * songs into MediaMetadataCompat lists stored on the Mp3DownApp singleton.
 */
package com.drasazo.mp3.downloader.music.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.preference.PreferenceManager;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.airbnb.lottie.LottieAnimationView;
import com.drasazo.mp3.downloader.music.Application.Mp3DownApp;
import com.drasazo.mp3.downloader.music.Application.Mp3Downloader;
import com.drasazo.mp3.downloader.music.DatabaseUtils.DownloadSongsUtils.DownloadEntity;
import com.drasazo.mp3.downloader.music.DatabaseUtils.LocalSongsUtils.LocalEntity;
import com.drasazo.mp3.downloader.music.R;
import com.drasazo.mp3.downloader.music.Repositories.DatabaseRepository;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesManager;
import com.drasazo.mp3.downloader.music.Utils.SharedPreferencesMedia;
import com.drasazo.mp3.downloader.music.WorkManagers.InsertLocalSongsWorker;
import com.drasazo.mp3.downloader.music.WorkManagers.LocalDownCacheWorker;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SplashActivity extends Mp3Downloader {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private LottieAnimationView lottieAnimationView;

    private Mp3DownApp mp3DownApp;
    private DatabaseRepository databaseRepository;
    /**
     * Static, so it keeps the value from the last getAppSharedPreferences call; onCreate and
     * onRequestPermissionsResult compare it with "insert" to choose the worker path.
     */
    private static String default_value;

    /**
     * Assigned in StartWorkerThread.doInBackground and read in its onPostExecute, which AsyncTask
     * runs after doInBackground returns, so the id lookup sees the built request.
     */
    private OneTimeWorkRequest localSongsReq;
    /**
     * Same hand-off as localSongsReq, but for the cache worker run by StartWorkerThreadCache.
     */
    private OneTimeWorkRequest onTimeReqCache;

    private SharedPreferences sharedPreferences;

    private StartWorkerThread startWorkerThread;
    private StartWorkerThreadCache startWorkerThreadCache;

    /**
     * Filled from the local songs table by a one-shot observer and then handed to mp3DownApp;
     * nothing in this class clears it.
     */
    private List<MediaMetadataCompat> mediaMetadataCompatsList;
    /**
     * Downloaded-songs counterpart of mediaMetadataCompatsList, filled the same way and passed to
     * setMediaItemDownloads.
     */
    private List<MediaMetadataCompat> mediaMetadataCompatsListDown;

    private Cursor cursor = null;
    private Cursor cursorCount;
    private Date dateLast = null;

    private int oldCursorCount;
    private long lastSongDate;
    private SharedPreferencesMedia sharedPreferencesMedia;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialized and its own splash disabled before the layout is set, so only
        // this activity's animation shows.
        StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(this,
                "pas",
                System.currentTimeMillis(),
                true);
        setContentView(R.layout.activity_splash);

        sharedPreferencesMedia = new SharedPreferencesMedia(this);
        // Resets the stored playlist id to an empty string on every launch.
        setPlayListId("");

        // These three flags are overwritten with their starting values on every launch, whatever
        // an earlier session stored.
        SharedPreferencesManager.setSomeStringValue(this,getResources().getString(R.string.pref_def_local_service),"first");
        SharedPreferencesManager.setSomeStringValue(this,getResources().getString(R.string.pref_def_download_service),"firstly");
        SharedPreferencesManager.setSomeStringValue(this,getResources().getString(R.string.pref_def_browser_helper),"not_make");
        // Must run before the branches below, because they read default_value to choose the
        // worker.
        getAppSharedPreferences();

        mediaMetadataCompatsList = new ArrayList<>();
        mediaMetadataCompatsListDown = new ArrayList<>();
        oldCursorCount =  SharedPreferencesManager.getSomeIntValue(this,getResources().getString(R.string.pref_last_cursor_count));
        lastSongDate = SharedPreferencesManager.getSomeLongValue(this,getResources().getString(R.string.pref_last_date));

        mp3DownApp = Mp3DownApp.getInstance();
        databaseRepository = new DatabaseRepository(this);
        lottieAnimationView = findViewById(R.id.animation_view);
        // Runtime permissions exist only from API 23; older devices grant them at install, so the
        // else branch starts work at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!hasPermissions(this, PERMISSIONS)) {
                // Request code 1 is the only code handled in onRequestPermissionsResult, where the
                // same animation and worker choice are repeated.
                ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
            } else {
                if (lottieAnimationView != null) {
                    lottieAnimationView.setVisibility(View.VISIBLE);
                    lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                    lottieAnimationView.playAnimation();
                }
                // The value "insert" selects the worker that fills the local songs table; any
                // other stored value runs the cache worker and loads both song lists.
                if(default_value.contentEquals("insert")){
                    startWorkerForLocalSongs();

                }
                else {
                    startWorkerThreadCache = new StartWorkerThreadCache();
                    startWorkerThreadCache.execute();


                }

            }
        } else {
            if (lottieAnimationView != null) {
                lottieAnimationView.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                lottieAnimationView.playAnimation();
            }
            if(default_value.contentEquals("insert")){
                startWorkerForLocalSongs();

            }
            else{
                startWorkerThreadCache = new StartWorkerThreadCache();
                startWorkerThreadCache.execute();

            }

        }
    }

    /**
     * Only enqueues the insert worker through an AsyncTask; the move to MainActivity happens when
     * that work reaches a finished state.
     */
    public void startWorkerForLocalSongs() {
        startWorkerThread = new StartWorkerThread();
        startWorkerThread.execute();
    }

    /**
     * Only grantResults[0] is checked, so the whole flow depends on the first entry of
     * PERMISSIONS. An empty result array, as from an interrupted request, goes to the denied
     * branch.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (lottieAnimationView != null) {
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setAnimation(R.raw.circular_color_chng_anim);
                        lottieAnimationView.playAnimation();
                    }
                    if(default_value.contentEquals("insert")){
                        startWorkerForLocalSongs();

                    }
                    else{
                        startWorkerThreadCache = new StartWorkerThreadCache();
                        startWorkerThreadCache.execute();

                    }


                } else {
                    writePermissionChecking(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                return;
            default:
        }
    }

    /**
     * Cancelling the AsyncTasks keeps onPostExecute from running after destroy, since AsyncTask
     * calls onCancelled instead. Nothing here cancels the enqueued WorkManager jobs, so they keep
     * running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (startWorkerThread != null) {
            startWorkerThread.cancel(true);
            startWorkerThread = null;
        }
        if (startWorkerThreadCache != null) {
            startWorkerThreadCache.cancel(true);
            startWorkerThreadCache = null;
        }
        if (lottieAnimationView != null) {
            lottieAnimationView.pauseAnimation();
            lottieAnimationView.setVisibility(View.INVISIBLE);
            lottieAnimationView = null;
        }
        if (databaseRepository != null) {
            databaseRepository = null;
        }
        if (localSongsReq != null) {
            localSongsReq = null;
        }
    }

    /**
     * Cache path: runs LocalDownCacheWorker, then loads local and downloaded songs from the
     * database before opening MainActivity.
     */
    public class StartWorkerThreadCache extends AsyncTask<Void, Void, Void> {
        public StartWorkerThreadCache() {
            super();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            onTimeReqCache = new OneTimeWorkRequest.Builder(LocalDownCacheWorker.class).build();
            WorkManager.getInstance().enqueue(onTimeReqCache);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Bound to the activity's lifecycle, so updates stop once it is destroyed. The
            // LiveData reports each state change, for example ENQUEUED then RUNNING then
            // SUCCEEDED, and only the terminal one passes the check below.
            WorkManager.getInstance().getWorkInfoByIdLiveData(onTimeReqCache.getId()).observe(SplashActivity.this,
                    new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(WorkInfo workInfo) {
                            // isFinished is true for SUCCEEDED, FAILED and CANCELLED, so the app
                            // moves on even when the worker failed.
                            if (workInfo.getState().isFinished()) {

                                    // The splash finishes right below, often before the database answers, so
                                    // both lists are observed past its destroy and each observer removes
                                    // itself after its first delivery.
                                    final LiveData<List<LocalEntity>> liveLocal = databaseRepository.getLiveLocalSongsList();
                                    liveLocal.observeForever(new Observer<List<LocalEntity>>() {
                                        @Override
                                        public void onChanged(@Nullable List<LocalEntity> mediaLocal) {
                                            liveLocal.removeObserver(this);
                                            // With a null or empty list, setMediaItemLocal is
                                            // never called, so the application keeps whatever
                                            // local list it already had.
                                            if (mediaLocal != null && mediaLocal.size() > 0) {
                                                MediaMetadataCompat localMedia;
                                                for (LocalEntity localEntity : mediaLocal) {
                                                    {
                                                        localMedia = new MediaMetadataCompat.Builder()
                                                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, localEntity.getSongId())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, localEntity.getArtist_name())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE,localEntity.getSong_name())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, localEntity.getSong_url())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, localEntity.getAlbumId())
                                                                .build();
                                                        mediaMetadataCompatsList.add(localMedia);
                                                    }
                                                }
                                            // Called once, after the loop, with the whole list
                                            // built from this delivery.
                                            mp3DownApp.setMediaItemLocal(mediaMetadataCompatsList);
                                            }
                                        }
                                    });
                                    final LiveData<List<DownloadEntity>> liveDowns = databaseRepository.getDownSongsList();
                                    liveDowns.observeForever(new Observer<List<DownloadEntity>>() {
                                        @Override
                                        public void onChanged(@Nullable List<DownloadEntity> mediaDowns) {
                                            liveDowns.removeObserver(this);
                                            // With a null or empty list, setMediaItemDownloads is
                                            // never called, so the application keeps its previous
                                            // downloads list.
                                            if (mediaDowns != null && mediaDowns.size() > 0) {
                                                MediaMetadataCompat downloadEntityMedia;
                                                for (DownloadEntity downloadEntity : mediaDowns) {
                                                    {
                                                        downloadEntityMedia = new MediaMetadataCompat.Builder()
                                                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, downloadEntity.getSongId())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, downloadEntity.getArtist_name())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, downloadEntity.getSong_name())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, downloadEntity.getSong_url())
                                                                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, downloadEntity.getAlbumId())
                                                                .build();
                                                        mediaMetadataCompatsListDown.add(downloadEntityMedia);
                                                    }
                                                }
                                                mp3DownApp.setMediaItemDownloads(mediaMetadataCompatsListDown);

                                            }
                                        }
                                    });

                                // Runs right after both observers are registered, without waiting
                                // for the database results.
                                goToMainActivity();
                            }
                        }
                    });
        }
    }


    /**
     * Insert path: runs InsertLocalSongsWorker, then clears the insert flag; it does not load the
     * media lists.
     */
    public class StartWorkerThread extends AsyncTask<Void, Void, Void> {
        public StartWorkerThread() {
            super();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            localSongsReq = new OneTimeWorkRequest.Builder(InsertLocalSongsWorker.class).build();
            WorkManager.getInstance().enqueue(localSongsReq);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            WorkManager.getInstance().getWorkInfoByIdLiveData(localSongsReq.getId()).observe(SplashActivity.this,
                    new Observer<WorkInfo>() {
                        @Override
                        public void onChanged(WorkInfo workInfo) {
                            // Runs on the terminal state only, whether the work succeeded, failed
                            // or was cancelled.
                            if (workInfo.getState().isFinished()) {


                                    // Any value other than "insert" sends later launches down the
                                    // cache path. For example, a launch reading "insert" runs this
                                    // worker and stores "Not Insert", so the next launch reads
                                    // "Not Insert" and runs StartWorkerThreadCache.
                                    SharedPreferencesManager.setSomeStringValue(SplashActivity.this,getResources().getString(R.string.pref_def_insert),"Not Insert");



                                // Opened only after the flag is written, so MainActivity starts
                                // with the flag already changed.
                                goToMainActivity();

                            }
                        }
                    });
        }
    }



    /**
     * finish() removes the splash so Back from MainActivity does not return to it, and the flags
     * ask to clear existing activities above and in the task.
     */
    private void goToMainActivity() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reads pref_def_insert into the static default_value, which decides between the insert and
     * cache worker paths.
     */
    private void getAppSharedPreferences() {

        default_value =SharedPreferencesManager.getSomeStringValue(this, getResources().getString(R.string.pref_def_insert));
    }

    /**
     * Stores the id under the "PLAYLIST_ID" key in the default SharedPreferences. apply() writes
     * to disk asynchronously but updates the in-memory value at once.
     */
    public void setPlayListId(String playListId) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("PLAYLIST_ID", playListId);
        editor.apply();
    }

}
