/*
 * Coroutine scope that is also a send channel and exposes its channel through getChannel.
 */
package app.channels;

import kotlinx.coroutines.CoroutineScope;

public interface ActorScope extends CoroutineScope, SendChannel {
    SendChannel getChannel();
}
