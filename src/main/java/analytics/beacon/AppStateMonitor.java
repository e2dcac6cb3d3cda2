/*
 * Turns process-lifecycle callbacks into foreground and background notifications for
 * AppLaunchTracker through a shared singleton, keeping state at 1 for foreground and 0 for
 * background. init stores the context and posts a task to the main looper that registers the
 * singleton as an observer. Callbacks that arrive while the context is null only log. The resumed
 * and paused flags keep each transition from being reported twice. ON_PAUSE already reports
 * background, so the ON_STOP that follows only clears flags. ON_START reports foreground and sets
 * resumed, so the ON_RESUME that follows does nothing.
 */
package analytics.beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

public class AppStateMonitor implements LifecycleObserver {

    public static final AppStateMonitor instance = new AppStateMonitor();

    /**
     * 1 means foreground and 0 means background. It starts at 0, so an ON_STOP before any
     * foreground report only logs.
     */
    public int state;

    /**
     * Cleared only when adding the observer throws. In that case registered stays false, so a
     * later init posts the registration again.
     */
    public boolean started = true;

    public Context context = null;

    /**
     * Becomes true only after a successful registration, and from then on init does nothing.
     */
    public boolean registered = false;

    public boolean resumed = false;
    public boolean paused = false;

    public static AppStateMonitor getInstance() {
        return instance;
    }

    /**
     * This method records the app state as background.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appInBackgroundState() {
        // Skips reporting when ON_PAUSE already reported background for this transition.
        if (paused == false) {
            if (context != null) {
                // Reports background only when the app was in the foreground, so a repeated stop
                // does not notify AppLaunchTracker twice.
                if (state != 0) {
                    DebugLog.log('I', "App is in background, auto detected by AppSDK");
                    AppLaunchTracker.onAppBackground(context);
                    setState(0);
                } else {
                    DebugLog.log('I', "appInBackground() should not be called while it's already in background");
                }
            } else {
                DebugLog.log('W', "App is in background, auto detected by AppSDK. But " +
                        "appInBackground() call is not processed, as the application context object is invalid.");
            }
        }
        // Both flags are reset on every call, whether or not anything was reported.
        resumed = false;
        paused = false;
    }

    /**
     * This method records the app state as foreground.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appInForegroundState() {
        if (context != null) {
            DebugLog.log('I', "App is in foreground, auto detected by AppSDK");
            // Set before reporting, so the ON_RESUME that follows does not report foreground
            // again.
            resumed = true;
            AppLaunchTracker.onAppForeground(context);
            setState(1);
        } else {
            DebugLog.log('W', "App is in foreground, auto detected by AppSDK. But " +
                    "appInForeground() call is not processed, as the application context object is invalid.");
        }
        paused = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void appInPause() {
        DebugLog.log('D', "appInPause");
        // Reports background while paused is still false, then sets paused so the next ON_STOP
        // skips its own report.
        appInBackgroundState();
        paused = true;
        resumed = false;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void appInResume() {
        DebugLog.log('D', "appInResume");
        // Reports only when ON_START did not already do so, for example on a resume after a pause
        // with no stop in between.
        if (!resumed) {
            appInForegroundState();
        }
        resumed = false;
        paused = false;
    }


    public Runnable createRegistrationTask() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // AndroidX lifecycle observers must be added on the main thread, which is why
                    // init posts this task to the main looper.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(AppStateMonitor.getInstance());
                } catch (Exception e) {
                    AppStateMonitor.this.started = false;
                    DebugLog.log('W', "AndroidX LifecycleObserver can not be observed. Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                } catch (Error e2) {
                    AppStateMonitor.this.started = false;
                    DebugLog.log('W', "AndroidX LifecycleObserver can not be observed. Please use androidx dependency to activate SDK auto-detection of app background/foreground state.");
                } finally {
                    // The finally block runs on both paths, but only success leaves started true
                    // and marks the monitor registered.
                    if (AppStateMonitor.this.started) {
                        AppStateMonitor.this.registered = true;
                        DebugLog.log('I', "Registered LifeCycleObserver for App Background/Foreground auto-detection");
                    }
                }
            }
        };
    }

    /**
     * Sets the app state
     *
     * @param appState 1 when the app entered foreground, 0 when it entered background
     */
    public void setState(int appState) {
        this.state = appState;
    }

    /**
     * Registers this observer with the process lifecycle on the main thread, unless it is already registered
     *
     * @param context of the application
     */
    public void init(Context context) {
        // Until the posted task runs, registered is still false, so a second init replaces the
        // context and posts another task.
        if (!registered) {
            this.context = context;
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable task = createRegistrationTask();
            if (task != null) {
                handler.post(task);
            }
        }
    }
}
