/*
 * Holds the mutable ad state shared between the THEOads classes, and TheoAdsIntegration3 reads its
 * current break, current ad and scheduled list.
 */
package com.valsafen.android.internal.ads.theoads

import com.google.ads.interactivemedia.v3.api.Ad
import com.valsafen.android.api.ads.theoads.THEOAd
import com.valsafen.android.api.ads.theoads.THEOAdBreak
import com.valsafen.android.internal.ads.ima.ImaCompanionAdWrapper

internal class AdsProvider {
    var currentAdBreak: THEOAdBreak? = null
    var currentAd: THEOAd? = null
    var currentInterstitial: TheoAdInterstitial? = null
    var startTime: Double = 0.0
    val scheduledAds = ArrayList<THEOAd>()

    /**
     * Returns the cached currentAd when the IMA ad id matches. Otherwise it builds a new ad,
     * falling back to a break made from startTime and the ad duration (both truncated to Int), and
     * caches that ad.
     */
    fun toTheoAd(ad: Ad): THEOAd {
        currentAd?.let { if (it.id == ad.adId) return it }
        return THEOAd(
            ad.adId,
            currentAdBreak ?: THEOAdBreak(startTime.toInt(), ad.duration.toInt()),
            ad.companionAds.map { ImaCompanionAdWrapper(it) },
            ad.creativeId,
            ad.adSystem
        ).also { currentAd = it }
    }
}
