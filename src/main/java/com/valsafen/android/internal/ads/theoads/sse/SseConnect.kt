package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.valsafen.android.internal.flow.LoggerImpl
import java.net.URI
import java.util.concurrent.TimeUnit

internal suspend fun SseConnection.connect() {
    val client = sseLib
    val url = url

    // Close potentially open event source
    try {
        // Any previous event source is closed first so that one listener is not fed by two
        // streams. Close failures are ignored.
        client.eventSource?.close()
    } catch (ignored: Exception) {}

    // Create event source
    try {
        val builder = N9.o_2.b_2(client.listener, URI.create(url))
        val eventSource = builder
            .w(1000, TimeUnit.MILLISECONDS)
            .x(100, TimeUnit.MILLISECONDS)
            .t()
        // Stored only if building and this call both succeed. On failure the field keeps its
        // previous value.
        eventSource.l0()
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
