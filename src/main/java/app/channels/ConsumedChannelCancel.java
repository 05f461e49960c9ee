/*
 * Cancels a receive channel once its consumer has finished, building the cancellation exception
 * from the consumer's failure cause.
 */
package app.channels;

import java.util.concurrent.CancellationException;

import coroutines.ActiveState;

abstract class ConsumedChannelCancel {
    public static final void cancelConsumed(ReceiveChannel channel, Throwable cause) {
        CancellationException obj = null;
        // A null cause cancels with null, and a CancellationException passes through as is. Any
        // other cause, such as an IOException, is wrapped with the message "Channel was consumed,
        // consumer had failed".
        if (cause != null) {
            if (cause instanceof CancellationException) {
                obj = (CancellationException) cause;
            }
            CancellationException cancel = obj;
            if (cancel == null) {
                obj = ActiveState.cancellationException("Channel was consumed, consumer had failed", cause);
            } else {
                obj = cancel;
            }
        }
        channel.cancel(obj);
    }
}
