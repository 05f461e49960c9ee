package com.valsafen.android.internal.ads.theoads.sse

/** Takes the messages of one SSE event name, which SseClient.listeners routes to it. */
internal interface SseListener {
    fun onEvent(id: String, event: String, data: String)
}
