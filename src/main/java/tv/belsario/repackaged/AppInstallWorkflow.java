package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Gets the receiver app running on the picked screen: the screen's controller launches it
 * (installing it from the screen's store first where it is missing) and connects. Once connected,
 * the screen app start check runs next; a failed launch fails the workflow.
 */
public class AppInstallWorkflow extends BaseFeature {

    public AppInstallWorkflow(FeatureHost host) {
        super(host);
    }

    @Override
    protected void registerReceivers() {
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onConnectionStateChanged();
            }
        }, new IntentFilter("tv.belsario.action.SELECTED_DEVICE_STATE_CHANGED"));
    }

    @Override
    public boolean start(FeatureHost prevFeature) {
        if (!super.start(prevFeature)) return false;
        Device device = ConnectionManager.getInstance().getCurrentDevice();
        if (device == null || device.equals(Device.none()) || device == Device.phoneDevice()) {
            onFinish(new ScreenAppStartTask(parent));
        } else if (device.isConnected()) {
            onFinish(new ScreenAppStartTask(parent));
        } else {
            ConnectionManager.getInstance().launchAndConnect(device);
        }
        return true;
    }

    private void onConnectionStateChanged() {
        if (!active) return;
        switch (ConnectionManager.getInstance().getState()) {
            case SCREEN_CONNECTED:
                onFinish(new ScreenAppStartTask(parent));
                break;
            case DISCONNECTED:
                onFailure();
                break;
            default:
        }
    }
}
