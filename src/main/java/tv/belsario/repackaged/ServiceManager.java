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

    private static UiWorkflowManager requestTracker;
    private static final RequestQueue requestQueue = new RequestQueue();

    private final UiActionController uiManager = getRequestTracker().createEntryPointManager();
    private final UiStackManager uiStack = new UiStackManager();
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

    /** The workflows' requests, found from any of their steps. */
    public static synchronized UiWorkflowManager getRequestTracker() {
        if (requestTracker == null) requestTracker = new UiWorkflowManager(layoutsConfig);
        return requestTracker;
    }

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /** The cards of the SDK's UI and the activities showing them. */
    public UiStackManager getUiStack() {
        return uiStack;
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
