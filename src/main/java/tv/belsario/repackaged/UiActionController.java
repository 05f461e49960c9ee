/*
 * Records which UI action the host asked for in one shared ActiveRequest, which callers read
 * through getUiController. Each show, play, link or help call overwrites the stored action.
 * smartPlay also stores its options and request, and showSmartHelp stores its options. The
 * Activity arguments are not used by these methods. launchApp restarts the host app in a fresh
 * task, but only when ServiceManager reports a current activity.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.BelsarioRequest;

public class UiActionController extends BaseFeature {

    /**
     * One instance lives for the lifetime of the controller; every action call writes into it.
     */
    private final ActiveRequest uiController = new ActiveRequest();

    public UiActionController(FeatureHost host) {
        super(host);
    }

    /**
     * Returns the live instance, so callers see later actions written into it.
     */
    public ActiveRequest getUiController() {
        return uiController;
    }

    public void onSelectDevice(Activity activity) {

    }

    // relaunches the host app from its launch intent, clearing the existing task
    protected void launchApp() {
        // Without a current activity there is nothing to start from, so the relaunch is skipped.
        Activity activity = ServiceManager.getInstance().getCurrentActivity();
        if (activity != null) {
            Context context = BelsarioContext.getInstance().getContext();
            PackageManager packageManager = context.getPackageManager();
            // NEW_TASK together with CLEAR_TASK clears the app's existing task, so the launch
            // screen starts in a fresh task.
            Intent intent = packageManager.getLaunchIntentForPackage(BelsarioContext.getInstance().getContext().getPackageName())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

    public void onDeviceSelected(Device device) {

    }

    public void showCastIcon(Activity activity) {
        uiController.setAction(UiAction.CAST_ICON);
    }

    public void showCastBar(Activity activity) {
        uiController.setAction(UiAction.CAST_BAR);
    }

    public void smartPlay(Activity activity, BelsarioRequest videoInfo, SmartPlayOptions options) {
        // The action, options and request are set one after another on the same object, so a
        // reader between these calls can see them out of step.
        uiController.setAction(UiAction.SMART_PLAY);
        uiController.setSmartPlayOptions(options);
        uiController.setRequest(videoInfo);
    }

    public void deepLink(String appAction, Activity activity) {
        uiController.setAction(UiAction.DEEP_LINK);
    }

    public void showSmartHelp(SmartHelpOptions options, Activity activity) {
        uiController.setAction(UiAction.SMART_HELP);
        uiController.setSmartHelpOptions(options);
    }

    /**
     * Values stored in ActiveRequest by setAction to tell readers which UI flow was requested.
     */
    public enum UiAction {
        SMART_HELP, SELECT_DEVICE, CAST_ICON, CAST_BAR, SMART_PLAY, DEEP_LINK, POST_AUTH, UNKNOWN
    }

}
