/*
 * Impression event, treated as immediate in the base class; it serializes to sequence number, type
 * id, event time and source.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valsafen.android.api.source.SourceType

/**
 * sourceType is kept on the event but is left out of the serialized array.
 */
internal class ImpressionEvent(private val source: String, val sourceType: SourceType?, eventTime: Long = System.currentTimeMillis(), sequenceNumber: Long = 0L)
    : AnalyticsEvent(AnalyticsEventType.NEW_IMPRESSION, eventTime, sequenceNumber) {
    override fun serialize(): JsonElement {
        return JsonArray()
            .apply {
                add(sequenceNumber)
                add(eventType.id)
                add(eventTime)
                add(source)
            }
    }
}
