package tv.belsario.repackaged;

import android.app.Activity;

import java.lang.ref.WeakReference;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.api.uiConfig.UIConfiguration;

/**
 * Holds the SDK's UI side: the layouts in use, the UI controller that takes the app's requests,
 * and the activity it shows in.
 */
public class ServiceManager {

    private static ServiceManager instance;
    private static LayoutsConfig layoutsConfig = new LayoutsConfig();
    private static final UIConfiguration uiConfiguration = new UIConfiguration();

    private final UiActionController uiManager = new UiActionController(null);
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static synchronized ServiceManager getInstance() {
        if (instance == null) instance = new ServiceManager();
        return instance;
    }

    public static void setLayoutsConfig(LayoutsConfig config) {
        layoutsConfig = config;
    }

    public static LayoutsConfig getLayoutsConfig() {
        return layoutsConfig;
    }

    public static UIConfiguration getUIConfiguration() {
        return uiConfiguration;
    }

    /** The UI's entry points the cast bar uses. */
    public UiFlows.CastFlow getUiController() {
        return ActivityTracker.getUiFlows().getCastFlow();
    }

    public UiActionController getUiManager() {
        return uiManager;
    }

    /** The flow in progress: the UI controller, once one of its actions has started it. */
    public UiActionController getCurrentFlow() {
        return uiManager;
    }

    public ActiveRequest getActiveRequest() {
        return uiManager.getUiController();
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
