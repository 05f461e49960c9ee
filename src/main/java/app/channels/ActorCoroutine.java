/*
 * Coroutine that owns a channel and acts as an ActorScope through DelegatedChannel. Normal
 * completion closes the channel with no cause, and cancellation closes it with the cause.
 */
package app.channels;

import kotlin.coroutines.CoroutineContext;

import kotlincore.Unit;

final class ActorCoroutine extends DelegatedChannel implements ActorScope {
    @Override
    public boolean isActive() {
        return super.isActive();
    }

    public ActorCoroutine(CoroutineContext parentContext, Channel2 channel) {
        super(parentContext, channel, true, true);
    }

    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        // If close returns false and the cause was not handled, the context and cause go to a_2.a.
        if (delegateChannel().close(cause) || handled) {
            return;
        }
        kotlinx.coroutines.a_2.a(getContext(), cause);
    }

    @Override
    public void onCompleted(Object value) {
        onUnitCompleted((Unit) value);
    }

    protected void onUnitCompleted(Unit value) {
        SendChannel.DefaultImpls.close(delegateChannel(), null, 1, null);
    }
}
