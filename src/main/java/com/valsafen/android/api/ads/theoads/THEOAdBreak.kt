/*
 * An ad break for THEOads whose ads are appended after construction through the module-internal
 * addAd. ads returns that same growing list typed as read-only, so earlier readers see later
 * additions.
 */
package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.ads.AdIntegrationKind

class THEOAdBreak(override val timeOffset: Int, private val duration: Int): AdBreak {

    private val adList: MutableList<Ad> = mutableListOf()

    /**
     * Always -1.0; no remaining time is computed.
     */
    override val maxRemainingDuration: Double get() = -1.0
    override val integration: AdIntegrationKind get() = AdIntegrationKind.THEO_ADS
    override val maxDuration: Int get() = duration

    override val customIntegration: String? get() = null

    override val customData: Any? get() = null

    override val ads: List<Ad> get() = adList

    /**
     * Appends in call order with no duplicate check, so an Ad added twice appears twice.
     */
    internal fun addAd(ad: Ad) {
        adList.add(ad)
    }
}
