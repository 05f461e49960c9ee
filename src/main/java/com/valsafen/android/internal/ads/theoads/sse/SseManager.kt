/*
 * Holds the event source, the listener entries keyed by event name, and one listener that reads
 * them.
 */
package com.valsafen.android.internal.ads.theoads.sse

import app.net.m_2

internal class SseManager(val errorHandler: (t: Throwable) -> Unit) {
  var eventSource: m_2? = null
  val listeners: MutableMap<String, ListenerEntry> = mutableMapOf()
  val listener = createListener()

  fun createListener(): SseEventListener {
    return SseEventListener(this)
  }
}
