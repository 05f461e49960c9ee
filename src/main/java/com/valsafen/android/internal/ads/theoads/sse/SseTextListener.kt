/*
 * Decodes each event's JSON into stream info and hands it, with the event id, to the handler on
 * the connection's scope. The closed flag is checked both before and after the launch.
 */
package com.valsafen.android.internal.ads.theoads.sse

import kotlinx.coroutines.launch

internal class SseTextListener(
    private val connection: SseConnection,
    private val handler: (String, SseStreamInfo) -> Unit
) : SseListener {
    override fun onEvent(id: String, event: String, data: String) {
        if (connection.closed) return
        val `object`: SseStreamInfo = connection.json.decodeFromString(data)
        connection.scope.launch {
            if (connection.closed) return@launch
            handler.invoke(id, `object`)
        }
    }
}
