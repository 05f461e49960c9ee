/*
 * Decides whether the cast introduction card may be shown, running a fixed sequence of checks and
 * reporting through the callback. The checks run in this order: the smart help subflow bit, then
 * the config switch and the minimum day gap since any card was shown, then a local network with at
 * least one cached device, and finally that no device is already selected. The first check that
 * fails calls onFailure with a GENERIC_ERROR and returns. Only when all pass does onSuccess(true)
 * fire.
 */
package tv.belsario.repackaged;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.environment.Environment;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class CastIntroEligibilityCheck extends CommandRule<Boolean>{

    @Override
    public void checkEligibility(ICommandCallback<Boolean> callback) {
        // A null callback ends the check silently, because every outcome is reported only through
        // it.
        if(callback == null) {
            return;
        }

        UiActionController smartHelpUiActionCtlr = ServiceManager.getUiManager().getActionController();
        SmartHelpOptions smartHelpOptions = null;
        if (smartHelpUiActionCtlr != null) {
            smartHelpOptions = smartHelpUiActionCtlr.getUiController().getSmartHelpOptions();
        }
        // Fails when there are no options, including when the action controller is absent, or when
        // the bit with value 4 in enabledSubflows is clear.
        if (((smartHelpOptions == null) ||
             ((smartHelpOptions.enabledSubflows & 4) == 0))) {
            Logger.v(LOG_TAG, "Subflow enable rule failed");
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Subflow enable rule failed"));
            return;
        }

        long daysSinceCardShown = ServiceManager.getStorageManager().getCardHistory().getDaysSinceShown(SmartInstallType.ANY);
        int minimumGapRequired = ConfigManager2.getInstance().getMinimumCardGap();

        // Example: with a required gap of 7, a card shown 3 days ago fails and one shown 7 or more
        // days ago passes, provided the cast introduction switch is on.
        if(!ConfigManager2.getInstance().isCastIntroductionEnabled() ||
                (daysSinceCardShown < minimumGapRequired)) {
            Logger.v(LOG_TAG, "Minimum gap rule failed. Gap=" + minimumGapRequired + "daysSinceCardShown="
                    + daysSinceCardShown);
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Config check failed for showing cast introduction"));
            return;
        }

        if (!Environment.getNetworkInfo().isConnectedToLocalNetwork() ||
                DeviceCache.getInstance().getDeviceCount() == 0) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "No devices available"));
            return;
        }


        if (ConnectionManager.getInstance().isDeviceSelected()) {
            callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Some device seems to have been selected"));
            return;
        }

        callback.onSuccess(true);
    }

    /**
     * Returns true at the first cached device whose type is not NONE; an empty cache gives false.
     */
    public boolean hasConnectedDevice() {
        for (Device device : DeviceCache.getInstance().getDevices()) {
            if (device.deviceType != DeviceType2.NONE) {
                return true;
            }
        }

        return false;
    }
}
