/*
 * Receives server-sent event callbacks for an SseManager and logs each one when logging is
 * enabled. Messages are routed by event name to the manager's listener entry. That entry's
 * connection decodes the data as SseAdBreakData and passes it to the callback on its compute
 * scope. Errors go to the manager's errorHandler.
 */
package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.valsafen.android.internal.ads.theoads.sse.SseAdBreakData
import com.valsafen.android.internal.common.TheoLogger
import app.net.i_2
import app.net.q_2
import kotlinx.coroutines.launch

internal class SseEventListener(private val manager: SseManager) : i_2 {
  override fun onOpen() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "EventSource onOpen")
    }
  }

  override fun onMessage(event: String, messageEvent: q_2) {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "EventSource onMessage $event, $messageEvent")
    }
    val eventId = messageEvent.b() ?: ""
    val data = messageEvent.a()
    // For event names with no registered entry, nothing is decoded and the event is only logged.
    val listenerEntry = manager.listeners[event]
    if (listenerEntry != null) {
      val session = listenerEntry.connection
      if (!session.closed) {
        val modData = session.json.decodeFromString(SseAdBreakData.serializer(), data)
        session.computeScope.launch {
          // The launched coroutine may run after the connection closes, so no callback fires once
          // closed is set.
          if (!session.closed) {
            listenerEntry.callback.invoke(eventId, modData)
          }
        }
      }
    }
    if (listenerEntry == null && TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "$event event has no listener")
    }
  }

  override fun onComment(comment: String) {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "EventSource onComment $comment")
    }
  }

  override fun onError(t: Throwable) {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "EventSource onError", t)
    }
    manager.errorHandler(t)
  }

  override fun onClosed() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "EventSource onClosed")
    }
  }
}
