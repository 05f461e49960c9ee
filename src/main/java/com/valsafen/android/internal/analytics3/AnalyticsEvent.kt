/*
 * Common base for analytics events, holding a type, a creation time and a sequence number that
 * subclasses write into JSON.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonElement

abstract class AnalyticsEvent(
    val eventType: AnalyticsEventType,
    val eventTime: Long = System.currentTimeMillis(),
    var sequenceNumber: Long = 0L
) {
    /**
     * True only for impression and invalid-license events.
     */
    val isImmediateEvent: Boolean
        get() = eventType == AnalyticsEventType.NEW_IMPRESSION || eventType == AnalyticsEventType.VALSAFEN_INVALID_LICENSE

    abstract fun serialize(): JsonElement
}
