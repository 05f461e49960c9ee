package tv.belsario.repackaged;

import tv.belsario.sync.channel.base.BaseChannel;

/**
 * Makes the transport a sync channel sends its messages over.
 */
public interface ChannelFactory {
    BaseChannel createChannel();

    /** Whether a sync channel has heard the receiver app's hello. */
    enum ChannelState { CONNECTED, NOT_CONNECTED }
}
