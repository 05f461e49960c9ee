/*
 * Builds an impression entry for the integration's server-side ads, which serializes to a compact
 * positional array rather than a keyed object.
 */
package com.valsafen.android.internal.analytics3

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/** An impression of the part's own server-side ads. */
internal class TheoAdsImpressionEvent(eventTime: Long = System.currentTimeMillis(), sequenceNumber: Long = 0L)
    : AnalyticsEvent(AnalyticsEventType.THEO_ADS_IMPRESSION, eventTime, sequenceNumber) {
    /**
     * The array order is sequence number, type id (3 for this kind), then event time; any reader
     * of the entry depends on that order.
     */
    override fun serialize(): JsonElement {
        return JsonArray()
            .apply {
                add(sequenceNumber)
                add(eventType.id)
                add(eventTime)
            }
    }
}
