package com.valsafen.android.internal.ads.theoads.sse

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json

/**
 * connect() and disconnect() are SseConnect.kt and SseDisconnect.kt, run on ioScope.
 */
internal class SseConnection(internal val url: String, errorHandler: (t: Throwable) -> Unit, internal val sseLib: SseClient) {
  val json =
    Json {
      // Extra fields in event payloads must not fail decoding.
      ignoreUnknownKeys = true
    }
  val scope = CoroutineScope(Dispatchers.Default)
  val ioScope = CoroutineScope(Dispatchers.IO)
  /**
   * Read by the listeners before decoding and again before each callback.
   */
  var closed = false;
}
