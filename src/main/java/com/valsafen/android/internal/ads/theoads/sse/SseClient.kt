/*
 * Holds the state of one SSE link: the current event source, a single event handler bound to this
 * client, and listeners keyed by event name.
 */
package com.valsafen.android.internal.ads.theoads.sse

import com.launchdarkly.eventsource.EventSource
import java.util.LinkedHashMap

internal class SseClient(val errorHandler: Function1<Throwable, Unit>) {
    /**
     * Null until connect builds one; disconnect resets it.
     */
    var eventSource: EventSource? = null
    val listener: SseEventSourceListener
    val listeners: LinkedHashMap<String, SseListener>

    init {
        this.listeners = LinkedHashMap<String, SseListener>()
        this.listener = this.createListener()
    }

    fun createListener(): SseEventSourceListener {
        return SseEventSourceListener(this)
    }
}
