/*
 * A (Throwable?) -> Unit callback, the shape of a coroutine cancellation handler, that removes the
 * given ContinuationEventListener from every listed event type on the player.
 */
package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.internal.player.ContentPlayer

class EventListenerRemover(
    private val eventTypes: Array<out EventType<*>>,
    player: ContentPlayer,
    private val listener: ContinuationEventListener
) : (Throwable?) -> Unit {
    private val dispatcher: EventDispatcher<PlayerEvent> = player

    /**
     * The throwable is not read, so removal is the same whatever the cause.
     */
    override fun invoke(e: Throwable?) {
        for (eventType in eventTypes) {
            @Suppress("UNCHECKED_CAST")
            dispatcher.removeEventListener(eventType as EventType<PlayerEvent>, listener)
        }
    }
}
