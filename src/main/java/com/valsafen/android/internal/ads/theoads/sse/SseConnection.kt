package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.valsafen.android.internal.common.TheoLogger
import app.net.m_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import java.net.URI

internal class SseConnection(private val url: String, errorHandler: (t: Throwable) -> Unit, private val sseLib: SseManager) {
  val json =
    Json {
      // Extra fields in event payloads must not fail decoding.
      ignoreUnknownKeys = true
    }
  val computeScope = CoroutineScope(Dispatchers.Default)
  val ioScope = CoroutineScope(Dispatchers.IO)
  /**
   * Read by SseEventListener before decoding and again before each callback.
   */
  var closed = false;

  fun connect() {
    ioScope.launch {
      try {
        val eventSourceBuilder = m_2.b_2(sseLib.listener, URI.create(url))
        val newEventSource = eventSourceBuilder.q()
        newEventSource.X()
        // Stored only if the calls above succeed; connect failures are only logged.
        sseLib.eventSource = newEventSource
      } catch (e: Exception) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "Failed to connect to SSE: ${e.message}", e)
        }
      }
    }
  }

  fun disconnect() {
    ioScope.launch {
      try {
        val oldEventSource = sseLib.eventSource
        oldEventSource?.close()
        sseLib.eventSource = null
        // Clears routes shared by every connection on this manager; if close throws, neither is
        // reset.
        sseLib.listeners.clear()
      } catch (e: Exception) {
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "Failed to disconnect from SSE: ${e.message}", e)
        }
      }
    }
  }
}
