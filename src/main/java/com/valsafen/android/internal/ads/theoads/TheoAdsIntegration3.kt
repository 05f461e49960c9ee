/*
 * Adapts the AdsProvider state to the AdsIntegration interface for the THEO_ADS type. Scheduled
 * ads, the current ad and the current break are read from the provider on each access, not copied.
 * isAdPlaying reports the adPlaying flag, which this class never changes itself.
 */
package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.common.TheoLogger

internal class TheoAdsIntegration3(private val adsProvider: AdsProvider) : AdsIntegration {

    override val type: IntegrationType
        get() = IntegrationType.THEO_ADS
    override val scheduledAds: List<Ad>
        get() = adsProvider.scheduledAds
    /**
     * Holds at most one element, and is empty when the provider has no current ad.
     */
    override val currentAds: List<Ad>
        get() = listOfNotNull(adsProvider.currentAd)
    override val currentAdBreak: AdBreak?
        get() = adsProvider.currentAdBreak

    var adPlaying = false

    override val isAdPlaying: Boolean
        get() = adPlaying

    /**
     * A TheoAdDescription only produces a warning when logging is on. A description of any other
     * type is ignored without a message, so this method never schedules anything.
     */
    override fun schedule(adDescription: AdDescription) {
        if (adDescription is TheoAdDescription) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.w("THEO_THEOAds", "A TheoAdDescription cannot be scheduled dynamically, use setSource() instead")
            }
        }
    }

    override fun skip() {

    }
}
