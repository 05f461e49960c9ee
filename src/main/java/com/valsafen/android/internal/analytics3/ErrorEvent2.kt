/*
 * Error event serialized as an array of sequence number, type id, event time, a separately
 * supplied current time, and the error text.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonArray
import com.google.gson.JsonElement

internal class ErrorEvent2(private val error: String, private val currentTime: Long, eventTime: Long = System.currentTimeMillis(), sequenceNumber: Long = 0L)
    : AnalyticsEvent(AnalyticsEventType.VALSAFEN_ERROR, eventTime, sequenceNumber) {

    override fun serialize(): JsonElement {
        return JsonArray()
            .apply {
                add(sequenceNumber)
                add(eventType.id)
                add(eventTime)
                // currentTime comes from the caller and may differ from eventTime.
                add(currentTime)
                add(error)
            }
    }
}
