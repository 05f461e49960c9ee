package tv.belsario.repackaged;

import tv.belsario.sync.channel.base.BaseChannel;

/**
 * Makes the transport a sync channel sends its messages over.
 */
public interface ChannelFactory {
    BaseChannel createChannel();
}
