/*
 * An ad-break interstitial whose type is fixed to ADBREAK; it carries a layout, an optional
 * backdrop URI and its ads.
 */
package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.ads.Ad

interface AdBreakInterstitial: Interstitial {

    override val type: InterstitialType
        get() = InterstitialType.ADBREAK

    val layout: TheoAdsLayout
    val backdropUri: String?
    val ads: List<Ad>
}
