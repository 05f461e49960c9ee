package tv.belsario.repackaged;

import tv.belsario.environment.Environment;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.Command;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Checks the SDK's state when the app comes back: the network, and that the connected screen
 * still is in the device cache.
 */
public class DiagnosticsCommand extends Command<Boolean> {

    @Override
    protected void action(ICommandCallback<Boolean> callback) {
        if (!Environment.isConnectedToLocalNetwork()) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Not on a local network"));
            return;
        }
        Device screen = ConnectionManager.getInstance().getConnectedScreen();
        if (screen != null && !DeviceCache.getInstance().getDevices().contains(screen)) {
            Logger.w(LOG_TAG, "Connected screen left the network: " + screen);
            ConnectionManager.getInstance().disconnectCurrent(false);
        }
        callback.onSuccess(true);
    }
}
