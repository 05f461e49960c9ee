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

    /** Keeps RemoteActivity's cards. */
    public static UiStackManager getScreenController() {
        return ServiceManager.getInstance().getUiStack();
    }

    private static final CardFactory CARD_FACTORY = new CardFactory();

    public static CardFactory getCardFactory() {
        return CARD_FACTORY;
    }

    public static tv.belsario.api.uiConfig.UIConfiguration getConfig() {
        return ServiceManager.getUIConfiguration();
    }

    /** The request of the workflow the step belongs to. */
    public ActiveRequest forFeature(FeatureHost feature) {
        return ServiceManager.getRequestTracker().getWorkflow(feature);
    }

    public static UiStackManager getUiStackManager() {
        return getScreenController();
    }

    public static ActivityTracker getDeviceSelectionModule() {
        return getInstance();
    }

    public ActiveRequest forTask(FeatureHost task) {
        return forFeature(task);
    }

    public ActiveRequest getSession(FeatureHost feature) {
        return forFeature(feature);
    }

    /** The request the UI works on. */
    public ActiveRequest getActiveRequest() {
        return ServiceManager.getInstance().getActiveRequest();
    }

    /** The cards shown in this UI session. */
    public static CardEventTracker getSessionTracker() {
        return getUiStackManager().getEventTracker();
    }

    public UiActionController getActivityListener() {
        return ServiceManager.getInstance().getUiManager();
    }
}
