// Android's media session service for Robolectric runs (stubs/start): as the system does, it hands a controller's
// commands to its session and the session's metadata and state to its controllers. Robolectric's own drops both.
package standin;

import android.media.MediaMetadata;
import android.media.session.ISession;
import android.media.session.ISessionController;
import android.media.session.ISessionControllerCallback;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.os.Binder;
import android.os.Bundle;
import android.os.IInterface;
import android.os.Process;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaSessionManager;

@Implements(value = MediaSessionManager.class, isInAndroidSdk = false)
public class SessionRouting extends ShadowMediaSessionManager {

    /** Lets the framework's MediaController run as it is, over the binder that this service hands out. */
    @Implements(MediaController.class)
    public static class RealMediaController {
    }

    @Implementation
    protected ISession createSession(MediaSession.CallbackStub session, String tag, Bundle sessionInfo) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        List<ISessionControllerCallback> controllers = new CopyOnWriteArrayList<>();
        Object[] now = new Object[2];
        ISessionController controller = binderFor(ISessionController.class, (name, args) -> {
            switch (name) {
                case "registerCallback":
                    controllers.add((ISessionControllerCallback) args[1]);
                    return null;
                case "unregisterCallback":
                    controllers.removeIf(known -> known.asBinder() == ((ISessionControllerCallback) args[0]).asBinder());
                    return null;
                case "getMetadata":
                    return now[0];
                case "getPlaybackState":
                    return now[1];
                case "play":
                    session.onPlay((String) args[0], pid, uid);
                    return null;
                case "pause":
                    session.onPause((String) args[0], pid, uid);
                    return null;
                case "next":
                    session.onNext((String) args[0], pid, uid);
                    return null;
                case "previous":
                    session.onPrevious((String) args[0], pid, uid);
                    return null;
                case "playFromMediaId":
                    session.onPlayFromMediaId((String) args[0], pid, uid, (String) args[1], (Bundle) args[2]);
                    return null;
                // Other controller commands, such as stop or seekTo, are dropped, whereas the
                // system service passes every transport command on to the session.
                default:
                    return null;
            }
        });
        return binderFor(ISession.class, (name, args) -> {
            if ("getController".equals(name)) {
                return controller;
            }
            if ("setMetadata".equals(name)) {
                now[0] = args[0];
                for (ISessionControllerCallback callback : controllers) {
                    callback.onMetadataChanged((MediaMetadata) args[0]);
                }
            } else if ("setPlaybackState".equals(name)) {
                now[1] = args[0];
                for (ISessionControllerCallback callback : controllers) {
                    callback.onPlaybackStateChanged((PlaybackState) args[0]);
                }
            }
            // Other session calls, such as setQueue, setExtras or setActive, are dropped, whereas
            // the system service keeps them and tells controllers of queue and extras changes.
            return null;
        });
    }

    private interface Calls {
        Object call(String name, Object[] args) throws Exception;
    }

    /** An in-process binder for the interface; unanswered calls return nothing, false or zero. */
    private static <T extends IInterface> T binderFor(Class<T> type, Calls calls) {
        Binder binder = new Binder();
        T proxy = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (self, method, args) -> {
            if ("asBinder".equals(method.getName())) {
                return binder;
            }
            Object answer = calls.call(method.getName(), args);
            Class<?> returns = method.getReturnType();
            if (answer != null || !returns.isPrimitive() || returns == void.class) {
                return answer;
            }
            return returns == boolean.class ? (Object) false : returns == long.class ? (Object) 0L : (Object) 0;
        }));
        binder.attachInterface(proxy, type.getName());
        return proxy;
    }
}
