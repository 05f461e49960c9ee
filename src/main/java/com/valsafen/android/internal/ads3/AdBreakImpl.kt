/*
 * Tracks a custom ad break and its ads in two lists. ads keeps every added ad in insertion order.
 * scheduledAds holds the ads not yet begun, since beginAd removes an ad only from that list. The
 * constructor merges its AdBreakInit through update, which overwrites only the non-null fields.
 */
package com.valsafen.android.internal.ads3

import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.AdBreakInit
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class AdBreakImpl(
    override val customIntegration: String,
    override val timeOffset: Int,
    props: AdBreakInit) : AdBreak {

    override val integration: AdIntegrationKind = AdIntegrationKind.CUSTOM

    override val maxDuration: Int
        get() = _maxDuration
    override val maxRemainingDuration: Double
        get() = -1.0
    override val ads: List<Ad>
        get() = _ads
    override val customData: Any?
        get() = _customData

    val scheduledAds: MutableList<AbstractAd> // copy of ads that must be played in the ad break.
        get() = _scheduledAds

    fun addAd(ad: AbstractAd) {
        _ads.add(ad)
        _scheduledAds.add(ad)
        // Adding an ad clears the played flag, so a break marked by setPlayed counts as unplayed
        // again.
        played = false
    }

    fun removeAd(ad: AbstractAd) {
        _ads.remove(ad)
        _scheduledAds.remove(ad)
    }

    fun beginAd(ad: AbstractAd) {
        _scheduledAds.remove(ad)
    }

    fun hasMoreAdsAfter(ad: AbstractAd): Boolean {
        val index = _ads.indexOf(ad)
        // An absent ad gives index -1 and so false. With three ads, index 1 gives true and index 2
        // gives false.
        return index >= 0 && index < _ads.lastIndex
    }

    fun setPlayed() {
        played = true
    }

    var played: Boolean = false
        private set

    private var _maxDuration: Int = -1
    private var _customData: Any? = null
    private val _ads = mutableListOf<AbstractAd>()
    private var _scheduledAds = mutableListOf<AbstractAd>()

    init {
        update(props)
    }

    fun update(props: AdBreakInit) {
        props.maxDuration?.let { _maxDuration = it }
        props.customData?.let { _customData = it }
    }
}
