/*
 * Bridges player events into a suspended coroutine: when any of the listed event types arrives,
 * the listener detaches itself from every listed type on the player and then resumes the
 * continuation with that event.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.internal.player.ContentPlayer
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

class ContinuationEventListener(
    private val eventTypes: Array<out EventType<*>>,
    private val continuation: CancellableContinuation<Event<*>>,
    player: ContentPlayer,
) : EventListener<Event<*>> {
    private val dispatcher: EventDispatcher<PlayerEvent> = player

    override fun handleEvent(event: Event<*>) {
        for (eventType in eventTypes) {
            // The cast is unchecked because the types are held as EventType<*> while the player
            // dispatcher takes PlayerEvent types.
            @Suppress("UNCHECKED_CAST")
            dispatcher.removeEventListener(eventType as EventType<PlayerEvent>, this)
        }
        continuation.resume(event)
    }
}
