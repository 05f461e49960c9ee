/*
 * Bridges player event listeners into a suspending call; the listener and the cancellation remover
 * get the same event array, player and listener instance, so cancelling removes exactly what was
 * registered.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.internal.ads.theoads.util.ContinuationEventListener
import com.valsafen.android.internal.ads.theoads.util.EventListenerRemover
import kotlinx.coroutines.suspendCancellableCoroutine

// Suspends until the content player reports either CANPLAY or ERROR.
internal suspend fun ImaStreamController.awaitPlayerReady(): Event<*> {
    // Reading contentPlayer once keeps registration and removal on the same player even if the
    // property later changes.
    val targetPlayer = contentPlayer
    val eventTypes = arrayOf<EventType<*>>(PlayerEventTypes.CANPLAY, PlayerEventTypes.ERROR)
    return suspendCancellableCoroutine { cont ->
        val listener = ContinuationEventListener(eventTypes, cont, targetPlayer)
        // The cast is needed because the shared array is typed with a wildcard.
        @Suppress("UNCHECKED_CAST")
        eventTypes.forEach { targetPlayer.addEventListener(it as EventType<PlayerEvent>, listener) }
        cont.invokeOnCancellation(EventListenerRemover(eventTypes, targetPlayer, listener))
    }
}
