package tv.belsario.sync;

import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.utils.BelsarioError;

/**
 * Something that opens the sync channel to the receiver app on a screen.
 */
public interface IChannelProvider {

    interface IChannelStatusCallback {
        void onConnectionSuccess();

        void onConnectionFailure(BelsarioError error);

        void onDisconnection(BelsarioError error);
    }

    void connect(SyncChannelConfig config, String deviceName, boolean appMustBeRunning,
                 IChannelStatusCallback callback);

    void disconnect();
}
