/*
 * Decodes each event's JSON into overlay properties and passes them, with the event id, to the
 * handler in a coroutine on the connection's scope.
 */
package com.valsafen.android.internal.ads.theoads.sse

import com.valsafen.android.internal.ads.theoads.data.SseOverlayProperties
import kotlinx.coroutines.launch

internal class SseDataListener(
    private val connection: SseConnection,
    private val handler: (String, SseOverlayProperties) -> Unit
) : SseListener {
    override fun onEvent(id: String, event: String, data: String) {
        if (connection.closed) return
        val `object`: SseOverlayProperties = connection.json.decodeFromString(data)
        connection.scope.launch {
            // Rechecked, since the connection may close before this block runs.
            if (connection.closed) return@launch
            handler.invoke(id, `object`)
        }
    }
}
