/*
 * Adapts one THEOads ad to the shared Ad interface. The id, owning break, companions and creative
 * metadata come from the constructor, and every other Ad property returns a constant.
 */
package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.CompanionAd
import com.valsafen.android.api.event.ads.AdIntegrationKind

/**
 * companionAds is private and readable only through companions, which returns the same list and
 * defaults to empty.
 */
data class THEOAd(override val id: String,
                  override val adBreak: THEOAdBreak,
                  private val companionAds: List<CompanionAd> = emptyList(),
                  val creativeId: String = "",
                  val adSystem: String = ""): Ad {

    override val companions: List<CompanionAd>
        get() = companionAds

    override val type: String
        get() = "linear"

    /**
     * Always 0, so no THEOAd reports a skip offset.
     */
    override val skipOffset: Int
        get() = 0

    override val integration: AdIntegrationKind
        get() = AdIntegrationKind.THEO_ADS

    override val customIntegration: String?
        get() = null

    override val customData: Any?
        get() = null
}
