/*
 * Opens the SSE stream for a connection. It first closes any event source still held by the
 * client, then builds a new one for the connection's URL using the client's shared handler, starts
 * it and stores it on the client. Errors in either step are swallowed, and a failed connect is
 * logged only when the log tag is enabled.
 */
package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.launchdarkly.eventsource.EventSource
import com.valsafen.android.internal.flow.LoggerImpl
import java.net.URI
import java.time.Duration

internal suspend fun SseConnection.connect() {
    val client = sseLib
    val url = url

    // Close potentially open event source
    try {
        client.eventSource?.close()
    } catch (ignored: Exception) {}

    // Create event source
    try {
        val builder = EventSource.Builder(client.listener, URI.create(url))
        val eventSource = builder
            .reconnectTime(Duration.ofMillis(1000))
            .maxReconnectTime(Duration.ofMillis(1000))
            .build()
        eventSource.start()
        client.eventSource = eventSource
    } catch (exception: Exception) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Failed to connect to SSE: ${exception.message}", exception)
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "Failed to connect to SSE: ${exception.message}"
            )
        }
    }
}
