// The host's part of a run under Robolectric (stubs/start): a phone's launcher, permission answers and waiting.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.media.MediaBrowserServiceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.drasazo.mp3.downloader.music.Activities.MainActivity;
import com.drasazo.mp3.downloader.music.Activities.SplashActivity;
import com.drasazo.mp3.downloader.music.Services.DownloadSongService.MediaServiceDown;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {

    /** The playback service that the last launch bound MainActivity to. */
    public static MediaServiceDown playbackService;

    private Host() {
    }

    /** Runs the main looper, letting background threads work, until the condition holds (20 s at most). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The splash as the launcher starts it. */
    public static ActivityController<SplashActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        android.content.pm.ActivityInfo found = app.getPackageManager().resolveActivity(launcher, 0).activityInfo;
        launcher.setClassName(found.packageName, found.name);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup();
    }

    /** Answers the activity's last permission request as a user would; false if none is pending. */
    public static boolean answerPermissions(Activity activity, boolean grant) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null) {
            return false;
        }
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (grant) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        return true;
    }

    /** From the launcher to the main screen that the splash starts: grants the permission when asked. */
    public static MainActivity launchToMain() {
        ActivityController<SplashActivity> splash = launch();
        answerPermissions(splash.get(), true);
        return mainFrom(splash);
    }

    /** Waits for the splash to start the next screen, and starts the activity its intent names. */
    public static MainActivity mainFrom(ActivityController<SplashActivity> splash) {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = nextScreen(splash.get())) != null);
        splash.pause();
        playbackService = bindPlaybackService();
        try {
            Class<? extends Activity> named = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
            MainActivity main = (MainActivity) Robolectric.buildActivity(named, started[0]).setup().get();
            // As Android does, the finished splash is stopped and destroyed a moment after the next screen shows.
            long shown = System.currentTimeMillis();
            idleUntil(() -> System.currentTimeMillis() - shown > 300);
            splash.stop().destroy();
            return main;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen of the app's own that the activity started, passing over system screens; null if none. */
    public static Intent nextScreen(Activity activity) {
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null && activity.getPackageName().equals(started.getComponent().getPackageName())) {
                return started;
            }
        }
        return null;
    }

    /** Android creates a bound service and hands its binder to the client; Robolectric leaves that to the host. */
    public static MediaServiceDown bindPlaybackService() {
        Application app = RuntimeEnvironment.getApplication();
        MediaServiceDown service = Robolectric.buildService(MediaServiceDown.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaServiceDown.class),
                service.onBind(new Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)));
        return service;
    }

    /** Every song's URI plays for three minutes in Robolectric's MediaPlayer. */
    public static void playableSongs() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(180_000, 0));
    }

    /** The texts of the first text view of each row a list shows. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i)));
        }
        return rows;
    }

    private static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String text = texts(((ViewGroup) view).getChildAt(i));
            if (!text.isEmpty()) {
                out.append(out.length() == 0 ? "" : " | ").append(text);
            }
        }
        return out.toString();
    }
}
