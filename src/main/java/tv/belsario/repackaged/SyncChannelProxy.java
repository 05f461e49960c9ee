/*
 * Wraps a SyncChannel, registered as a receiver, and reports connection success once per session,
 * and only after that channel has received its hello. Success can come from two places: the
 * provider's success callback, if the hello is already in, or a later onReceive, once the hello
 * arrives. The launchSucceeded flag blocks a second report. It is cleared, along with the channel
 * state, on createChannel, attach, connect and resetState.
 */
package tv.belsario.repackaged;

import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;

/***
 * Description:  Hosts a SyncChannel
 */
public class SyncChannelProxy extends BaseSyncChannel {
    private SyncChannel channel;

    /**
     * True once success has been reported for the current session, from either path.
     */
    private boolean launchSucceeded;

    public SyncChannelProxy(ChannelFactory factory) {
        super(factory);
    }

    @Override
    protected void createChannel() {
        channel = new SyncChannel();
        launchSucceeded = false;
        addReceiver(channel);
    }

    @Override
    public void attach(LaunchState state, long lastLaunchAttemptMs) {
        super.attach(state, lastLaunchAttemptMs);
        channel.reset();
        launchSucceeded = false;
    }

    public SyncChannel getChannel() {
        return channel;
    }

    @Override
    public boolean isReady() {
        return channel.ready;
    }

    @Override
    public void connect(SyncChannelConfig config,
                        String deviceName,
                        boolean appMustBeRunning,
                        final IChannelProvider.IChannelStatusCallback callback) {

        // Reset before connecting, so a hello left over from an earlier session cannot count for
        // this one.
        this.channel.reset();
        launchSucceeded = false;

        provider.connect(config, deviceName, appMustBeRunning, new IChannelProvider.IChannelStatusCallback() {
            @Override
            public void onConnectionFailure(BelsarioError e) {
                callback.onConnectionFailure(e);
            }

            @Override
            public void onConnectionSuccess() {
                // When the provider reports success before the hello, nothing is sent here. The
                // success is then reported from onReceive through getChannelStatusCallback once
                // the hello is in.
                if (!launchSucceeded && channel.helloReceived) {
                    callback.onConnectionSuccess();
                    launchSucceeded = true;
                }
            }

            @Override
            public void onDisconnection(BelsarioError e) {
                callback.onDisconnection(e);
            }
        });
    }

    @Override
    public void onReceive(SyncMessage message) {
        super.onReceive(message);

        // This check runs after the base handling of each message, and can fire at most once until
        // the flag is cleared again.
        if (!launchSucceeded && channel.helloReceived && getChannelStatusCallback() != null) {
            getChannelStatusCallback().onConnectionSuccess();
            launchSucceeded = true;
        }
    }

    @Override
    public VideoTrackStatus getTrackStatus(int type) {
        // Type 2 maps to the secondary track status and type 1 to the primary; any other type gets
        // a new empty status that is not stored.
        if (type == 2) {
            return getChannel().secondaryTrackStatus;
        } else if (type == 1) {
            return getChannel().primaryTrackStatus;
        } else {
            return new VideoTrackStatus();
        }
    }

    @Override
    public void resetState() {
        super.resetState();
        channel.reset();
        launchSucceeded = false;
    }
}
