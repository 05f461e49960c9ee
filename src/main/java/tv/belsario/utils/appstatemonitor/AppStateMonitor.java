/*
 * Counts started activities through the app's lifecycle callbacks and calls every registered
 * listener when the count leaves or returns to zero. No change is seen until init is called with
 * the Application, and a second init moves the registration to the new one. The listener list is
 * copy-on-write, so a listener may add or remove listeners during a callback without disturbing
 * the loop in progress.
 */
package tv.belsario.utils.appstatemonitor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Follows whether any of the app's activities is started, and tells listeners when that changes.
 */
public class AppStateMonitor implements Application.ActivityLifecycleCallbacks {

    private static AppStateMonitor instance;

    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int started;

    public static synchronized AppStateMonitor getInstance() {
        if (instance == null) instance = new AppStateMonitor();
        return instance;
    }

    public void init(Application application) {
        if (this.application != null) this.application.unregisterActivityLifecycleCallbacks(this);
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void addListener(AppStateListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(AppStateListener listener) {
        listeners.remove(listener);
    }

    public boolean isAppInForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports foreground; starting a second activity while one is
        // running says nothing.
        if (started++ == 0) {
            for (AppStateListener listener : listeners) listener.onForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative when a stop arrives for an activity
        // started before init.
        if (started > 0 && --started == 0) {
            for (AppStateListener listener : listeners) listener.onBackground();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
