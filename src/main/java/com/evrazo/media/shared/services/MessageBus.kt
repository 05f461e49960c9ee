/*
 * Keeps one process-wide map from event name to listener list, so callers can subscribe callbacks,
 * optionally filtered by routing key, and dispatch payloads to them. addEventListener creates a
 * list on first use and skips duplicates, and dispatchEvent wraps the payload in an EventBody and
 * calls matching listeners in registration order. Callbacks are compared with ==, so checking or
 * removing one needs the value that was added.
 */
package com.evrazo.media.shared.services

import com.evrazo.media.shared.models.services.EventBody
import com.evrazo.media.shared.models.services.EventListener

object MessageBus {
    /**
     * A key can map to an empty list, since only removeEventListener without a routing key drops a
     * key.
     */
    private val eventListeners = HashMap<String, MutableList<EventListener>>()

    /**
     * Removes only the first match; with a null routingKey the listener's own key is ignored.
     */
    fun <T: Any>removeEventListener(eventName: String, callback: (EventBody<T>) -> Unit, routingKey: String? = null) {
        val eventListener = if (routingKey == null) {
            eventListeners[eventName]?.firstOrNull {  it.callback == callback }
        } else {
            eventListeners[eventName]?.firstOrNull { it.callback == callback && it.routingKey == routingKey}
        }

        if (eventListener != null) {
            eventListeners[eventName]?.remove(eventListener)
        }

    }

    /**
     * Without routingKey drops every listener for the event; with one, removes only the first
     * listener carrying that key, whatever its callback.
     */
    fun removeEventListener(eventName: String, routingKey: String? = null) {
        if (routingKey == null) {
            eventListeners.remove(eventName)
        } else {
            val eventListener = eventListeners[eventName]?.firstOrNull { it.routingKey == routingKey}
            if (eventListener != null) {
                eventListeners[eventName]?.remove(eventListener)
            }
        }

    }

    fun hasEventListener(eventName: String, routingKey: String? = null): Boolean {
        if (eventListeners.containsKey(eventName)) {
            return if (routingKey == null) {
                // A list emptied by removals still leaves its key, hence isNotEmpty rather than
                // containsKey alone.
                eventListeners[eventName]!!.isNotEmpty()
            } else {
                eventListeners[eventName]!!.any { it.routingKey == routingKey }
            }
        }
        return false
    }
    fun <T: Any>hasEventListener(eventName: String, callback: (EventBody<T>) -> Unit, routingKey: String? = null): Boolean {
        // A null routingKey matches the callback under any key.
        return eventListeners[eventName]?.any { it.callback == callback && (routingKey == null || it.routingKey == routingKey)} ?: false
    }

    fun <T: Any>addEventListener(eventName: String, callback: (EventBody<T>)->Unit, routingKey: String? = null) {
        // Adding a callback with no key after adding it with key "a" is skipped, because a null
        // key matches any key here.
        if (!this.hasEventListener(eventName, callback, routingKey)) {
            val listeners: MutableList<EventListener>
            if (eventListeners.containsKey(eventName)) {
                listeners = eventListeners[eventName]!!
            } else {
                listeners = ArrayList<EventListener>()
                eventListeners[eventName] = listeners
            }
            // T is erased, so the bus never checks that dispatched payloads match it.
            @Suppress("UNCHECKED_CAST")
            listeners.add(EventListener(routingKey, callback as (EventBody<*>) -> Unit))
        }
    }

    fun <T: Any>dispatchEvent(eventName: String, payload: T, routingKey: String? = null) {
        val event = EventBody(eventName, routingKey, payload)

        // Iterates a copy so callbacks may add or remove listeners without disturbing this pass.
        eventListeners[eventName]?.toList()?.forEach {
            // An unkeyed dispatch reaches every listener; a keyed one reaches only listeners with
            // that exact key, not unkeyed ones.
            if (routingKey == null) {
                it.callback(event)
            } else if (it.routingKey == routingKey) {
                it.callback(event)
            }
        }

    }

}
