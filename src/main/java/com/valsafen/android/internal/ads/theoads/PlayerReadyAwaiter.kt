/*
 * Bridges player events into a cancellable coroutine, so a caller can suspend until the player
 * reaches CANPLAY or reports ERROR.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.ads.theoads.util.ContinuationEventListener
import com.valsafen.android.internal.ads.theoads.util.EventListenerRemover
import kotlinx.coroutines.suspendCancellableCoroutine

internal class PlayerReadyAwaiter(private val loader: AdController) {
    // Suspends until the player reports CANPLAY or ERROR and returns the received event.
    suspend fun awaitPlayerReady(): Event<*> {
        val player = loader.player
        val eventTypes =
            arrayOf<EventType<*>>(PlayerEventTypes.CANPLAY, PlayerEventTypes.ERROR)
        // One listener instance is registered for both event types; resuming the continuation is
        // left to ContinuationEventListener.
        return suspendCancellableCoroutine { cont ->
            val listener = ContinuationEventListener(eventTypes, cont, player)
            for (i in eventTypes.indices) {
                player.addEventListener(eventTypes[i], listener)
            }
            // On cancellation before either event arrives, the remover detaches the listener from
            // both types so it doesn't outlive the wait.
            cont.invokeOnCancellation(EventListenerRemover(eventTypes, player, listener))
        }
    }
}
