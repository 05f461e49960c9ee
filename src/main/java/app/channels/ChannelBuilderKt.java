/*
 * Builds channels from a capacity, an overflow strategy and an optional undelivered-element
 * callback. createChannelDefault fills in defaults from a bitmask and then calls createChannel.
 * createChannel builds a BufferedChannel when the strategy is SUSPEND, or when the capacity is
 * Integer.MAX_VALUE, and a ConflatedBufferedChannel otherwise.
 */
package app.channels;

import kotlin.jvm.functions.Function1;

public abstract class ChannelBuilderKt {
    /**
     * Each set bit in buffered replaces one argument with its default: 1 sets capacity to 0, 2
     * sets SUSPEND, and 4 clears the callback. For example, buffered 3 with capacity 10 and
     * DROP_LATEST builds BufferedChannel(0, callback).
     */
    public static Channel2 createChannelDefault(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement, int buffered, Object obj) {
        if ((buffered & 1) != 0) {
            capacity = 0;
        }
        if ((buffered & 2) != 0) {
            onBufferOverflow = BufferOverflow.SUSPEND;
        }
        if ((buffered & 4) != 0) {
            onUndeliveredElement = null;
        }
        return createChannel(capacity, onBufferOverflow, onUndeliveredElement);
    }

    public static final Channel2 createChannel(int capacity, BufferOverflow onBufferOverflow, Function1 onUndeliveredElement) {
        BufferedChannel channel;
        // Capacity -2 takes its size from Channel2.defaults, and capacity -1 is the conflated
        // case. The conflated case accepts only SUSPEND, which it turns into a one-slot
        // DROP_OLDEST channel.
        if (capacity != -2) {
            if (capacity == -1) {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    channel = new ConflatedBufferedChannel(1, BufferOverflow.DROP_OLDEST, onUndeliveredElement);
                } else {
                    throw new IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow");
                }
            } else if (capacity == 0) {
                if (onBufferOverflow == BufferOverflow.SUSPEND) {
                    channel = new BufferedChannel(0, onUndeliveredElement);
                } else {
                    // Capacity 0 with a dropping strategy still gets a ConflatedBufferedChannel
                    // with one slot.
                    channel = new ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement);
                }
            } else if (capacity == Integer.MAX_VALUE) {
                // Integer.MAX_VALUE always gives a BufferedChannel, whatever onBufferOverflow is.
                channel = new BufferedChannel(Integer.MAX_VALUE, onUndeliveredElement);
            } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
                channel = new BufferedChannel(capacity, onUndeliveredElement);
            } else {
                channel = new ConflatedBufferedChannel(capacity, onBufferOverflow, onUndeliveredElement);
            }
        } else if (onBufferOverflow == BufferOverflow.SUSPEND) {
            channel = new BufferedChannel(Channel2.defaults.getDefaultBuffer(), onUndeliveredElement);
        } else {
            channel = new ConflatedBufferedChannel(1, onBufferOverflow, onUndeliveredElement);
        }
        return channel;
    }
}
