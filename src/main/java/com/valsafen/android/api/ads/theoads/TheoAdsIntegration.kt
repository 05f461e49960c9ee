package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.Integration
import com.valsafen.android.api.event.EventDispatcher

/**
 * Events are typed as Any, so listeners must check the event type themselves.
 */
interface TheoAdsIntegration: Integration, EventDispatcher<Any> {

    /**
     * Fetches the Interstitials corresponding to ads that will be played in the future.
     */
    val scheduledInterstitials: List<Interstitial>
    /**
     * Fetches the Interstitials corresponding to ads that are currently playing.
     */
    val currentInterstitials: List<Interstitial>
    // Replaces the ad tag parameters with the given key-value pairs
    fun replaceAdTagParameters(adTagParameters: Map<String?, String?>?)
}
