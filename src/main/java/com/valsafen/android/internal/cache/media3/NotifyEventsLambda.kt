package com.valsafen.android.internal.cache.media3

import com.valsafen.android.core.cache.SourceCacher

// Utility class, wrapping a lamdba calling a methoid of an EventsListener, to dispatch later
internal class NotifyEventsLambda(
  private val block: SourceCacher.EventsListener.() -> Unit,
  private val listener: SourceCacher.EventsListener) {

  /**
   * Runs the block with the listener as receiver; each call runs it again.
   */
  fun dispatch() {
    block.invoke(listener)
  }
}
