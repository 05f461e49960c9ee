package tv.belsario.repackaged;

import android.app.Activity;

/**
 * The SDK's own entry point manager: the root of every UI workflow. Picking a device runs the
 * device selection workflow; a step handed on by a finished workflow runs next.
 */
public class DefaultEntryPointManager extends UiActionController {

    public DefaultEntryPointManager() {
        super(null);
    }

    @Override
    public void onSelectDevice(Activity activity) {
        getUiController().setAction(UiAction.SELECT_DEVICE);
        getUiController().setSource(RequestInfo.Source.CAST_ICON);
        ServiceManager.getInstance().setCurrentActivity(activity);
        ServiceManager.getInstance().getUiStack().setActivity(activity);
        start();
        if (childFeature != null) childFeature.stop();
        launchFeature(DeviceSelectionWorkflow.class);
    }

    /**
     * Plays the requested video on the connected screen; with none connected, the device list
     * opens and the video starts once the picked screen connects.
     */
    @Override
    public void smartPlay(Activity activity, tv.belsario.api.BelsarioRequest videoInfo, tv.belsario.api.SmartPlayOptions options) {
        super.smartPlay(activity, videoInfo, options);
        getUiController().setSource(RequestInfo.Source.SMART_PLAY);
        ServiceManager.getInstance().setCurrentActivity(activity);
        ServiceManager.getInstance().getUiStack().setActivity(activity);
        start();
        if (childFeature != null) childFeature.stop();
        if (ConnectionManager.getInstance().getConnectedScreen() != null) {
            launchFeature(PlayVideoOnTvManager.class);
        } else {
            launchFeature(DeviceSelectionWorkflow.class);
        }
    }

    /** A workflow failed: the next request starts afresh. */
    @Override
    protected void handleFailure() {
        childFeature = null;
    }

    @Override
    protected boolean onFeatureFinished(FeatureHost prevFeature) {
        if (prevFeature != null && prevFeature.getState() == State.INITIAL) {
            launchFeature(prevFeature);
        } else {
            childFeature = null;
        }
        return true;
    }
}
