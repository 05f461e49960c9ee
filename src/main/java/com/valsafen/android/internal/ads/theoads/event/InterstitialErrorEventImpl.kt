/*
 * An error event of type INTERSTITIAL_ERROR that pairs a message with the interstitial involved.
 * It extends BaseEvent directly instead of InterstitialEventBase.
 */
package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.ads.theoads.event.InterstitialErrorEvent
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import com.valsafen.android.internal.event2.BaseEvent
import eventtypes.TheoAdsEventTypes

import java.util.Date

class InterstitialErrorEventImpl internal constructor(
    date: Date,
    private val message: String,
    interstitial: TheoAdInterstitial
) : BaseEvent<InterstitialErrorEvent>(TheoAdsEventTypes.INTERSTITIAL_ERROR, date), InterstitialErrorEvent {

    override fun getMessage(): String = message
    /**
     * Exposed under the public Interstitial type, even though only TheoAdInterstitial values can
     * be passed in.
     */
    override val interstitial: Interstitial = interstitial
}
