/*
 * Invalid-license event, also treated as immediate in the base class. It serializes to sequence
 * number, type id, event time and error message, with no separate current time.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonArray
import com.google.gson.JsonElement

internal class InvalidLicenseEvent(private val error: String, eventTime: Long = System.currentTimeMillis(), sequenceNumber: Long = 0L)
    : AnalyticsEvent(AnalyticsEventType.VALSAFEN_INVALID_LICENSE, eventTime, sequenceNumber) {
    override fun serialize(): JsonElement {
        return JsonArray()
            .apply {
                add(sequenceNumber)
                add(eventType.id)
                add(eventTime)
                add(error)
            }
    }
}
