/*
 * Decodes each event's JSON into ad break data and, unless the connection is closed, passes it
 * with the event id to the handler in a coroutine.
 */
package com.valsafen.android.internal.ads.theoads.sse

import kotlinx.coroutines.launch

internal class SseMessageListener(
    private val connection: SseConnection,
    private val handler: (String, SseAdBreakData) -> Unit
) : SseListener {
    override fun onEvent(id: String, event: String, data: String) {
        if (connection.closed) return
        val message: SseAdBreakData = connection.json.decodeFromString(data)
        connection.scope.launch {
            if (connection.closed) return@launch
            handler.invoke(id, message)
        }
    }
}
