/*
 * Predicate that is true only when an overlay's id equals the id it was built with.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay

internal class OverlayIdMatcher(private val overlayId: String) : (TheoAdsOverlay) -> Boolean {
    override fun invoke(overlay: TheoAdsOverlay) = overlay.id == overlayId
}
