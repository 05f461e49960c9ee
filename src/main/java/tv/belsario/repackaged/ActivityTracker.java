package tv.belsario.repackaged;

/**
 * Where the SDK's parts find the UI controller that listens to the app's activities.
 */
public class ActivityTracker {

    private static ActivityTracker instance;

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) instance = new ActivityTracker();
        return instance;
    }

    private static final UiFlows UI_FLOWS = new UiFlows();

    public static UiFlows getUiFlows() {
        return UI_FLOWS;
    }

    public static tv.belsario.api.LayoutsConfig getLayoutsConfig() {
        return ServiceManager.getLayoutsConfig();
    }

    public UiActionController getActivityListener() {
        return ServiceManager.getInstance().getUiManager();
    }
}
