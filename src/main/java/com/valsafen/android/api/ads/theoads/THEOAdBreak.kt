package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * The ad list starts empty and is filled only through addAd within this module.
 */
class THEOAdBreak(override val timeOffset: Int, private val duration: Int): AdBreak {

    private val adList: MutableList<Ad> = mutableListOf()

    /**
     * Always -1.0, whatever ads have played.
     */
    override fun getMaxRemainingDuration(): Double = -1.0
    override fun getIntegration(): AdIntegrationKind = AdIntegrationKind.THEO_ADS
    override fun getMaxDuration(): Int = duration

    override fun getCustomIntegration(): String? = null

    override fun getCustomData(): Any? = null

    /**
     * Returns the live list, so callers see ads added later.
     */
    override fun getAds(): List<Ad> = adList

    internal fun addAd(ad: Ad) {
        adList.add(ad)
    }
}
