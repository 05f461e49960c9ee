/*
 * Iterates a channel, with hasNext taking a Continuation so it can suspend before next.
 */
package app.channels;

import kotlin.coroutines.Continuation;

public interface ChannelIterator {
    Object hasNext(Continuation continuation);

    Object next();
}
