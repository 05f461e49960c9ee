/*
 * Holds the mutable ad state shared by the ad break code, and converts IMA Ad objects into THEOAd,
 * caching the last result.
 */
package com.valsafen.android.internal.ads.theoads

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.api.ads.theoads.THEOAdBreak
import com.valsafen.android.internal.ads.ima.ImaCompanionAd

internal class AdsState {
    var startTimeOffset: Double = 0.0
    var currentInterstitial: AdBreakData? = null
    var currentAd: THEOAd? = null;
    var currentAdBreak: THEOAdBreak? = null;
    val scheduledAds: ArrayList<AdBreakData> = ArrayList()

    /**
     * Reuses currentAd when its id matches; otherwise builds and caches a new THEOAd. Without a
     * currentAdBreak it wraps the ad in a break truncated to Int, so offset 12.7 and duration 30.5
     * give THEOAdBreak(12, 30).
     */
    fun convertAd(ad: Ad): THEOAd {
        return currentAd?.takeIf {
            it.id == ad.adId;
        } ?: THEOAd(
            ad.adId,
            currentAdBreak ?: THEOAdBreak(startTimeOffset.toInt(), ad.duration.toInt()),
            ad.duration,
            ad.companionAds.map { companionAd -> ImaCompanionAd(companionAd) },
            ad.creativeId,
            ad.adSystem,
        ).also { currentAd = it }
    }
}
