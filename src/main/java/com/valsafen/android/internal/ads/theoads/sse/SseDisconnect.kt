/*
 * Tears down the SSE link: closes the event source, clears the reference and drops every
 * registered listener.
 */
package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.valsafen.android.internal.flow.LoggerImpl

internal suspend fun SseConnection.disconnect() {
    val client = sseLib
    // If close throws, the reference and listeners stay as they were, and the error is logged only
    // when the tag is enabled.
    try {
        client.eventSource?.close()
        client.eventSource = null
        client.listeners.clear()
    } catch (exception: Exception) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "Failed to disconnect from SSE: ${exception.message}", exception)
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "Failed to disconnect from SSE: ${exception.message}"
            )
        }
    }
}
