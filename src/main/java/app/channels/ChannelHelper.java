/*
 * Static shortcuts that forward sendValue to Interstitial2.sendElement and cancelChannelConsumer
 * to ConsumedChannelCancel.cancelConsumed, unchanged.
 */
package app.channels;

public abstract class ChannelHelper {
    public static final Object sendValue(SendChannel self, Object value) {
        return Interstitial2.sendElement(self, value);
    }

    public static final void cancelChannelConsumer(ReceiveChannel cancelConsumed, Throwable t) {
        ConsumedChannelCancel.cancelConsumed(cancelConsumed, t);
    }
}
