/*
 * Turns an EventDispatcher's listener callbacks into a cold Flow of events. Each collection
 * registers one listener for all given types and removes it when collection ends. The one-shot
 * helpers wait for the first matching event and then stop collecting.
 */
package com.valsafen.android.internal.event2

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.onFailure
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

private val TAG = "EventDispatcher"

// --- Event Flow methods
fun <E : Event<*>> EventDispatcher<in E>.eventFlow(
    eventTypes: List<EventType<out E>>
): Flow<E> {
    return channelFlow {
        // Blocks the dispatching thread while the channel buffer is full; a failed send, such as
        // after the channel closes, is ignored.
        val listener = EventListener<E> { event ->
            // The listener callback cannot suspend, so the event is sent blocking.
            trySendBlocking(event).onFailure { }
        }
        eventTypes.forEach { eventType ->
            addEventListener(eventType, listener)
        }
        // Suspends until the collector stops, then removes that same listener instance from every
        // type.
        awaitClose {
            eventTypes.forEach { eventType ->
                removeEventListener(eventType, listener)
            }
        }
    }
}

fun <E : Event<*>> EventDispatcher<in E>.eventFlow(
    vararg eventType: EventType<E>
): Flow<E> {
    return eventFlow(eventType.toList())
}

/**
 * first() cancels the flow after one event, which runs the awaitClose cleanup.
 */
suspend fun <E : Event<*>> EventDispatcher<in E>.nextEvent(vararg types: EventType<E>): E {
    return eventFlow(*types).first()
}

suspend fun <E : Event<*>> EventDispatcher<in E>.nextEventIf(vararg types: EventType<E>, predicate: (E) -> Boolean): E {
    return eventFlow(*types).first { predicate(it) }
}
