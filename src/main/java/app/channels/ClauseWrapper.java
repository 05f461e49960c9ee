/*
 * Adapts a CancellableContinuation to the Waiter interface. Cancellation registration for a
 * segment slot is forwarded unchanged to the wrapped continuation.
 */
package app.channels;

import coroutines.CancellableContinuation;
import coroutines.Waiter;

import coroutinesinternal.Segment;

final class ClauseWrapper implements Waiter {
    public final CancellableContinuation completionHandler;

    public ClauseWrapper(CancellableContinuation completionHandler) {
        this.completionHandler = completionHandler;
    }

    @Override
    public void invokeOnCancellation(Segment node, int index) {
        this.completionHandler.invokeOnCancellation(node, index);
    }
}
