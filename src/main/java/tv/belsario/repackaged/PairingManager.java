/*
 * Runs the pairing handshake with a discovered device by building command objects that share the
 * config, device and port, each with 3 retries and an 8000 ms timeout. checkAndStartPairing checks
 * pairing first and, if the device is not paired, starts pairing and stores the returned token
 * with its time. confirmPairingCode then sends that token with the entered code, so without a
 * prior successful start it sends 0. launchWithParams sends an app launch with its parameters as a
 * URL query.
 */
package tv.belsario.repackaged;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import tv.belsario.config.api.ScreenDeviceConfig;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class PairingManager {
    public static final String TAG = "ac";
    private static final String PAIRING_PORT = "7345";

    /**
     * These hold the last positive token from a start reply and the wall-clock time it was
     * obtained or last reused; both are 0 until a start succeeds.
     */
    private int pairingToken;
    private long tokenTimestamp;

    private ScreenDeviceConfig config;
    private DiscoveredDevice device;

    public PairingManager(ScreenDeviceConfig config, DiscoveredDevice device) {
        this.config = config;
        this.device = device;
        this.pairingToken = 0;
        this.tokenTimestamp = 0;
    }

    public void startPairing(ICommandCallback<Integer> callback) {

        Logger.v(TAG, "Start pairing");
        new StartPairingCommand(
                this.config, this.device, PAIRING_PORT)
                .setRetries(3)
                .setTimeout(8000)
                .execute(callback);

    }

    public void confirmPairingCode(String pairingCode, ICommandCallback<Boolean> callback) {

        PairingConfirmCommand pc = new PairingConfirmCommand(
                this.config, this.device, PAIRING_PORT, pairingCode);
        // The token is copied when the command is built, so a later start does not change a
        // command already sent.
        pc.pairingRequestToken = this.pairingToken;
        pc
                .setRetries(3)
                .setTimeout(8000)
                .execute(callback);
    }

    /**
     * Check pairing on the device.
     *
     * @param callback - Callback whose success argument will be true if device is paired, false otherwise
     */
    public void checkPairing(ICommandCallback<Boolean> callback) {

        Logger.v(TAG, "Check pairing");
        new CheckPairingCommand2(
                this.config, this.device, PAIRING_PORT)
                .setRetries(3)
                .setTimeout(8000)
                .execute(callback);

    }

    public void launchWithParams(HashMap<String, String> launchParams, Boolean isShouldStopExisting,
                                 ICommandCallback<Boolean> launchCallback) {
        LaunchCommand launchCommand = new LaunchCommand(config, device,
                PAIRING_PORT, isShouldStopExisting);
        String encodedQuery;
        if (launchParams != null) {
            Uri.Builder builder = new Uri.Builder();
            // Each entry becomes an encoded query parameter, for example {"name": "a b"} gives
            // "name=a%20b". Several entries follow HashMap iteration order.
            for (Map.Entry<String, String> entry : launchParams.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
            Uri uri = builder.build();
            encodedQuery = uri != null ? uri.getEncodedQuery() : "";
        } else {
            // Null params send an empty query string rather than none.
            encodedQuery = "";
        }
        launchCommand.launchQuery = encodedQuery;
        launchCommand.setRetries(3).setTimeout(8000).execute(launchCallback);
    }

    public void checkAndStartPairing(final ICommandCallback<Boolean> callback) {
        checkPairing(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean status) {
                // A true result means the device is already paired, so true is passed on and no
                // start is sent.
                if (status) {
                    Logger.i(TAG, "Already paired");
                    callback.onSuccess(status);
                } else {
                    startPairing(new ICommandCallback<Integer>() {
                        @Override
                        public void onSuccess(Integer status) {
                            Logger.v(TAG, "Start pairing success with token " + status);
                            // A positive token is kept for confirmPairingCode, and false is
                            // reported as success, meaning a code must now be entered.
                            if (status > 0) {
                                pairingToken = status;
                                tokenTimestamp = System.currentTimeMillis();
                                // for pairing, not paired is success case.
                                callback.onSuccess(false);
                            } else {

                                // A zero or negative reply reuses the earlier token if it is no
                                // more than 60000 ms old: a token obtained 40000 ms ago is reused
                                // and its time reset, while one obtained 70000 ms ago makes the
                                // call fail. Because both fields start at 0, a first attempt with
                                // no token fails.
                                long ts = System.currentTimeMillis() - tokenTimestamp;
                                if (ts <= 60 * 1000 && pairingToken > 0) {
                                    Logger.v(TAG, "Got token=0 but have valid older token = " + pairingToken + " obtained " + ts + " milliseconds ago");
                                    tokenTimestamp = System.currentTimeMillis();
                                    callback.onSuccess(false);
                                } else {
                                    Logger.w(TAG, "Start pairing failed perhaps because pairing is already in progress");
                                    callback.onFailure(BelsarioError.newError("COMMAND_FAILED_PAIRING_IN_PROGRESS", "Pairing in progress"));
                                }
                            }

                        }

                        @Override
                        public void onFailure(BelsarioError error) {
                            Logger.v(TAG, "Start pairing failure");
                            callback.onFailure(error);
                        }
                    });
                }
            }

            @Override
            public void onFailure(BelsarioError error) {
                // A failed check and a failed start both reach the caller's onFailure unchanged.
                Logger.v(TAG, "CheckAndStart pairing failure");
                callback.onFailure(error);
            }
        });
    }
}
