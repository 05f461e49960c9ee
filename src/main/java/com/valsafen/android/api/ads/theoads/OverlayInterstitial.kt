/*
 * An overlay interstitial whose type defaults to OVERLAY, placed by position and size, with an
 * optional image URL and click-through string.
 */
package com.valsafen.android.api.ads.theoads

interface OverlayInterstitial: Interstitial {
    override val type: InterstitialType
        get() = InterstitialType.OVERLAY
    val position: OverlayPosition
    val size: OverlaySize
    val clickThrough: String?
    val imageUrl: String?
}
