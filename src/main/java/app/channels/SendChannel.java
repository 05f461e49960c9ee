/*
 * Sending side of a channel, covering suspend-shaped send, non-suspending trySend, closing and
 * close handlers. DefaultImpls supplies close's default argument.
 */
package app.channels;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface SendChannel {
    abstract class DefaultImpls {
        /**
         * Bit 1 of i drops th so the channel closes with no cause, and a non-null obj throws.
         * ActorCoroutine calls it as (channel, null, 1, null), which ends in close(null).
         */
        public static boolean close(SendChannel sendChannel, Throwable th, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((i & 1) != 0) {
                th = null;
            }
            return sendChannel.close(th);
        }
    }

    boolean close(Throwable th);

    Object send(Object obj, Continuation continuation);

    void invokeOnClose(Function1 handler);

    boolean isClosedForSend();

    Object trySend(Object obj);
}
