/*
 * Delivers events to listeners kept per event type and to listeners that hear every event. A lock
 * on the map guards it, and the copy-on-write lists allow safe iteration during dispatch.
 * Listeners for the event's type run first, then the all-event listeners.
 */
package com.valsafen.android.internal.event2

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event.EventDispatcherWithAll
import java.util.concurrent.CopyOnWriteArrayList

/** Keeps listeners per event type and hands each dispatched event to those of its type. */
open class EventDispatcher2<E> : EventDispatcherWithAll<E> {
    /**
     * Keys compare with EventType equality, and EventTypeImpl compares by name, so two types with
     * the same name share one list.
     */
    private val listeners = LinkedHashMap<EventType<*>, CopyOnWriteArrayList<EventListener<Any?>>>()
    private val allListeners = CopyOnWriteArrayList<EventListener<Any?>>()

    @Suppress("UNCHECKED_CAST")
    override fun addAllEventListener(listener: EventListener<in E>) {
        allListeners.addIfAbsent(listener as EventListener<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun removeAllEventListener(listener: EventListener<in E>) {
        allListeners.remove(listener as EventListener<Any?>)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : E> addEventListener(type: EventType<T>, listener: EventListener<in T>) {
        synchronized(listeners) {
            val list = listeners.getOrPut(type) { CopyOnWriteArrayList() }
            val anyListener = listener as EventListener<Any?>
            // A listener added twice for one type is kept once, so it hears each event once.
            if (!list.contains(anyListener)) list.add(anyListener)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : E> removeEventListener(type: EventType<T>, listener: EventListener<in T>) {
        synchronized(listeners) { listeners[type]?.remove(listener as EventListener<Any?>) }
    }

    fun removeAllEventListeners() {
        synchronized(listeners) { listeners.clear() }
        allListeners.clear()
    }

    override fun dispatchEvent(event: E) {
        // An event that is neither Event nor BaseEvent has no type, so it is dropped before any
        // listener hears it.
        val type = when (event) {
            is Event<*> -> event.type
            is BaseEvent<*> -> event.type
            else -> return
        }
        // The list is copied under the lock, so listeners run outside the lock and can add or
        // remove listeners safely.
        val list = synchronized(listeners) { listeners[type]?.toList() }
        list?.forEach { it.handleEvent(event) }
        for (listener in allListeners) listener.handleEvent(event)
    }

    fun dispatchEventSync(event: E) = dispatchEvent(event)
}
