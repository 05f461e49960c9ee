/*
 * Receiving side of a channel: suspend-shaped receive and receiveOrNull, a non-suspending poll,
 * iteration, and cancel, which DelegatedChannel accepts with a null cause.
 */
package app.channels;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;

public interface ReceiveChannel {
    void cancel(CancellationException cancellationException);

    Object poll();

    ChannelIterator iterator();

    Object receive(Continuation continuation);

    Object receiveOrNull(Continuation continuation);
}
