/*
 * Receives the event source's callbacks for one client. The open, close and comment callbacks only
 * log, and only when the THEO_THEOAds tag is enabled. Errors are logged and then passed to the
 * client's error handler. Messages are routed to the client's listener registered for the event
 * name.
 */
package com.valsafen.android.internal.ads.theoads.sse

import android.util.Log
import com.launchdarkly.eventsource.EventHandler
import com.launchdarkly.eventsource.MessageEvent
import com.valsafen.android.internal.flow.LoggerImpl

internal class SseEventSourceListener(private val client: SseClient) : EventHandler {
    override fun onClosed() {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "EventSource: onClosed")
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "EventSource: onClosed"
            )
        }
    }

    override fun onComment(comment: String) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "EventSource: onComment $comment")
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "EventSource: onComment $comment"
            )
        }
    }

    override fun onError(t: Throwable) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "EventSource: onError", t)
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "EventSource: onError"
            )
        }
        // Runs whether or not logging is enabled, so the client's owner learns of every stream
        // error.
        client.errorHandler.invoke(t)
    }

    override fun onMessage(event: String, messageEvent: MessageEvent) {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "EventSource: onMessage $event, $messageEvent")
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "EventSource: onMessage $event, $messageEvent"
            )
        }
        // A missing last event id becomes an empty string, so listeners always get a non-null id.
        val id = messageEvent.lastEventId ?: ""
        val data = messageEvent.data
        // Listeners are looked up by exact event name, and the data is asserted non-null. An event
        // with no registered listener is only logged and then dropped. An exception thrown by a
        // listener, for example while decoding, propagates out of this callback.
        client.listeners[event]?.also { listener ->
            listener.onEvent(id, event, data!!)
        } ?: run {
            if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                Log.d("THEO_THEOAds", "$event event has no listener")
                LoggerImpl.dispatchLog(
                    Log.DEBUG,
                    "THEO_THEOAds",
                    "$event event has no listener"
                )
            }
        }
    }

    override fun onOpen() {
        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
            Log.d("THEO_THEOAds", "EventSource: onOpen")
            LoggerImpl.dispatchLog(
                Log.DEBUG,
                "THEO_THEOAds",
                "EventSource: onOpen"
            )
        }
    }
}
