/*
 * Stand-in for a cast device (a Chromecast, reached through Google Play services' cast module),
 * which can't be had (test sources): Robolectric shadows of the cast framework's CastContext,
 * SessionManager, Session and RemoteMediaClient; the CastSession is the library's own, holding the
 * shadowed client. A test names the shadows with @Config(shadows = ...), as CastTest does. No
 * route, receiver or network is involved: connect() starts a session as picking a device in the
 * cast dialog does, end() ends it as the device's "stop casting" does, and loaded() is the media
 * that the app last loaded on the receiver. The cast options are the app's own (its OptionsProvider
 * from the manifest).
 */
package castdevice;

import android.content.Context;
import androidx.mediarouter.media.MediaRouteSelector;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaLoadOptions;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.CastStateListener;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.dynamic.IObjectWrapper;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

public final class CastDeviceStandIn {
    private static CastContext context;
    private static SessionManager manager;
    private static CastSession session;
    private static RemoteMediaClient client;
    private static final List<SessionManagerListener<CastSession>> sessionListeners = new ArrayList<>();
    private static final List<CastStateListener> stateListeners = new ArrayList<>();
    private static final List<RemoteMediaClient.Callback> callbacks = new ArrayList<>();
    private static MediaInfo loaded;
    private static MediaStatus status;
    private static long position;

    private CastDeviceStandIn() {}

    /** Starts a session on the device, as picking it in the cast dialog does. */
    public static void connect() {
        CastSession started = new CastSession(RuntimeEnvironment.getApplication(), "cast", "standin-session", null, null, null);
        client = new RemoteMediaClient(new com.google.android.gms.cast.internal.zzas(null));
        ReflectionHelpers.setField(started, "zzj", client);
        ReflectionHelpers.setField(started, "zzk", device());
        for (SessionManagerListener<CastSession> l : new ArrayList<>(sessionListeners)) l.onSessionStarting(started);
        session = started;
        for (SessionManagerListener<CastSession> l : new ArrayList<>(sessionListeners)) l.onSessionStarted(started, "standin-session");
        for (CastStateListener l : new ArrayList<>(stateListeners)) l.onCastStateChanged(CastState.CONNECTED);
    }

    /** The device: a TV named "Living room TV". */
    private static CastDevice device() {
        String none = null;
        return ReflectionHelpers.callConstructor(CastDevice.class, ClassParameter.from(String.class, "standin-device"),
            ClassParameter.from(String.class, none), ClassParameter.from(String.class, "Living room TV"),
            ClassParameter.from(String.class, "Chromecast"), ClassParameter.from(String.class, "1"), ClassParameter.from(int.class, 8009),
            ClassParameter.from(List.class, new ArrayList<>()), ClassParameter.from(int.class, 0), ClassParameter.from(int.class, 0),
            ClassParameter.from(String.class, none), ClassParameter.from(String.class, none), ClassParameter.from(int.class, 0),
            ClassParameter.from(String.class, none), ClassParameter.from(byte[].class, null), ClassParameter.from(String.class, none),
            ClassParameter.from(boolean.class, false), ClassParameter.from(com.google.android.gms.cast.internal.zzz.class, null));
    }

    /** Ends the session, as the device's "stop casting" does. */
    public static void end() {
        CastSession ended = session;
        if (ended == null) return;
        for (SessionManagerListener<CastSession> l : new ArrayList<>(sessionListeners)) l.onSessionEnding(ended);
        session = null;
        for (SessionManagerListener<CastSession> l : new ArrayList<>(sessionListeners)) l.onSessionEnded(ended, 0);
        for (CastStateListener l : new ArrayList<>(stateListeners)) l.onCastStateChanged(CastState.NOT_CONNECTED);
    }

    /** The media that the app last loaded on the receiver; null when none. */
    public static MediaInfo loaded() {
        return loaded;
    }

    /** The position (ms) that the last load asked to start at. */
    public static long loadedPosition() {
        return position;
    }

    @Implements(CastContext.class)
    public static class ShadowCastContext {
        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> providers,
                com.google.android.gms.internal.cast.zzbd a, com.google.android.gms.cast.internal.zzn b) {}

        @Implementation
        public static CastContext getSharedInstance(Context ignored) {
            if (context == null) {
                context = ReflectionHelpers.callConstructor(CastContext.class,
                    ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()), ClassParameter.from(CastOptions.class, null),
                    ClassParameter.from(List.class, null), ClassParameter.from(com.google.android.gms.internal.cast.zzbd.class, null),
                    ClassParameter.from(com.google.android.gms.cast.internal.zzn.class, null));
                manager = new SessionManager(null, RuntimeEnvironment.getApplication());
            }
            return context;
        }

        @Implementation
        public CastOptions getCastOptions() {
            OptionsProvider provider = ReflectionHelpers.callStaticMethod(CastContext.class, "zzf",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication()));
            return provider.getCastOptions(RuntimeEnvironment.getApplication());
        }

        @Implementation
        public MediaRouteSelector getMergedSelector() {
            return new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(getCastOptions().getReceiverApplicationId())).build();
        }

        @Implementation
        public SessionManager getSessionManager() {
            return manager;
        }

        @Implementation
        public int getCastState() {
            // Only CONNECTED or NOT_CONNECTED are ever reported, unlike the real CastContext,
            // which also reports states such as CONNECTING and NO_DEVICES_AVAILABLE.
            return session != null ? CastState.CONNECTED : CastState.NOT_CONNECTED;
        }

        @Implementation
        public void addCastStateListener(CastStateListener listener) {
            stateListeners.add(listener);
        }

        @Implementation
        public void removeCastStateListener(CastStateListener listener) {
            stateListeners.remove(listener);
        }

        @Resetter
        public static void reset() {
            context = null;
            manager = null;
            session = null;
            client = null;
            sessionListeners.clear();
            stateListeners.clear();
            callbacks.clear();
            loaded = null;
            status = null;
            position = 0;
        }
    }

    @Implements(SessionManager.class)
    public static class ShadowSessionManager {
        @Implementation
        @SuppressWarnings("unchecked")
        public <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            sessionListeners.add((SessionManagerListener<CastSession>) listener);
        }

        @Implementation
        public <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            sessionListeners.remove(listener);
        }

        @Implementation
        public CastSession getCurrentCastSession() {
            return session;
        }

        @Implementation
        public Session getCurrentSession() {
            return session;
        }

        @Implementation
        public void endCurrentSession(boolean stopCasting) {
            // stopCasting is ignored, and the session always ends as with true, whereas the real
            // manager with false leaves the receiver app running.
            end();
        }
    }

    @Implements(Session.class)
    public static class ShadowSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {}

        @Implementation
        public boolean isConnected() {
            return session != null;
        }

        @Implementation
        public IObjectWrapper zzm() {
            return null;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static class ShadowRemoteMediaClient {
        @Implementation
        public PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaInfo info, MediaLoadOptions options) {
            loaded = info;
            position = options.getPlayPosition();
            status = new MediaStatus.Builder().setMediaInfo(info).setMediaSessionId(1).setStreamPosition(position)
                .setPlayerState(MediaStatus.PLAYER_STATE_PLAYING).build();
            for (RemoteMediaClient.Callback c : new ArrayList<>(callbacks)) c.onStatusUpdated();
            // Returns null rather than a PendingResult, and callbacks hear the new status before
            // load returns. The real client returns a PendingResult and reports status later, once
            // the receiver answers.
            return null;
        }

        @Implementation
        public MediaInfo getMediaInfo() {
            return loaded;
        }

        @Implementation
        public MediaStatus getMediaStatus() {
            return status;
        }

        @Implementation
        public boolean hasMediaSession() {
            return loaded != null;
        }

        @Implementation
        public long getApproximateStreamPosition() {
            // Stays at the position the last load started at, whereas the real client's estimate
            // advances with playback time.
            return position;
        }

        @Implementation
        public void registerCallback(RemoteMediaClient.Callback callback) {
            callbacks.add(callback);
        }

        @Implementation
        public void unregisterCallback(RemoteMediaClient.Callback callback) {
            callbacks.remove(callback);
        }
    }
}
