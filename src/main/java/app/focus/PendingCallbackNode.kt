/*
 * Keeps at most one outstanding FocusRequest with a callback. Activating sends a new request after
 * cancelling any earlier one, and deactivating cancels it. Swapping the callback cancels the
 * pending request on the old callback before replacing it. Events go through the coroutine
 * dispatch while the node is attached and through the synchronous accept otherwise.
 */
package app.focus

import androidx.compose.ui.Modifier
import app.focus.callbacks.FocusEvent
import app.focus.callbacks.FocusRequest
import app.focus.callbacks.FocusRequestCancel
import app.focus.callbacks.LayoutOverrideMapper
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PendingCallbackNode(
    private var callback: LayoutOverrideMapper?,
) : Modifier.Node() {
    override val shouldAutoInvalidate: Boolean = false

    fun setActive(isActive: Boolean) {
        // With no callback, nothing is sent and pending stays as it is.
        if (callback == null) return

        if (isActive) {
            val pending = pending
            if (pending != null) {
                dispatchOrLaunch(callback!!, FocusRequestCancel(pending))
                this.pending = null
            }

            // Activating twice sends FocusRequestCancel(first) and then a second FocusRequest,
            // which becomes pending.
            val request = FocusRequest()
            dispatchOrLaunch(callback!!, request)
            this.pending = request
        } else {
            val pending = pending
            if (pending != null) {
                dispatchOrLaunch(callback!!, FocusRequestCancel(pending))
                this.pending = null
            }
        }
    }

    private var pending: FocusRequest? = null

    /**
     * Always uses the synchronous accept, and clears pending even when no callback is set.
     */
    private fun dispatchPending() {
        callback?.let { callback ->
            pending?.let { pending ->
                callback.accept(FocusRequestCancel(pending))
            }
        }
        pending = null
    }

    private fun dispatchOrLaunch(
        callback: LayoutOverrideMapper,
        event: FocusEvent,
    ) {
        if (isAttached) {
            // If the scope's job completes before the launched dispatch has run, fall back to
            // the non-suspending dispatch.
            val disposableHandle = coroutineScope.coroutineContext[Job]
                ?.invokeOnCompletion {
                    callback.accept(event)
                }
            coroutineScope.launch {
                callback.dispatch(event)
                // On success, don't bother keeping the above handle around - all done.
                disposableHandle?.dispose()
            }
        } else {
            // If not attached, just sync dispatch.
            callback.accept(event)
        }
    }

    /**
     * An equal callback keeps the pending request; otherwise the request is cancelled on the old
     * callback first.
     */
    fun updateCallback(newCallback: LayoutOverrideMapper?) {
        if (callback != newCallback) {
            dispatchPending()
            callback = newCallback
        }
    }
}
