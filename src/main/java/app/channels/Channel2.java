/*
 * Combines the send and receive sides into one channel type and holds shared defaults. The buffer
 * size is read once, from the kotlinx.coroutines.channels.defaultBuffer system property, when
 * ChannelDefaults is initialised.
 */
package app.channels;

import coroutinesinternal.SystemProps;

public interface Channel2 extends SendChannel, ReceiveChannel {
    final class ChannelDefaults {
        private static final int defaultBuffer;
        static final ChannelDefaults instance;

        private ChannelDefaults() {
        }

        static {
            instance = new ChannelDefaults();
            // The name, 64, 1 and 2147483646 are passed to SystemProps.readInt, and createChannel
            // uses the result for capacity -2.
            defaultBuffer = SystemProps.readInt("kotlinx.coroutines.channels.defaultBuffer", 64, 1, 2147483646);
        }

        public final int getDefaultBuffer() {
            return defaultBuffer;
        }
    }

    ChannelDefaults defaults = ChannelDefaults.instance;
}
