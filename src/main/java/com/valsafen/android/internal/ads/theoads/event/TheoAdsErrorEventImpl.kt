/*
 * An error event of type THEOADS_ERROR that carries only a date and a message. Unlike the
 * interstitial error event, it holds no interstitial.
 */
package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.event.TheoAdsErrorEvent
import com.valsafen.android.internal.event2.BaseEvent
import eventtypes.TheoAdsEventTypes

import java.util.Date

class TheoAdsErrorEventImpl(
    date: Date,
    private val message: String
) : BaseEvent<TheoAdsErrorEvent>(TheoAdsEventTypes.THEOADS_ERROR, date), TheoAdsErrorEvent {

    override fun getMessage(): String = message
}
