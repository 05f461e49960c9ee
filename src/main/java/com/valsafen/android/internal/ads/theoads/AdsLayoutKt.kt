/*
 * Converts between the internal layout types and the public layout enums.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.ads.theoads.TheoAdsLayoutOverride

/**
 * Collapses variants: BACKDROP_CONTENT reports as SINGLE, and both L-shape types report as
 * L_SHAPE.
 */
fun AdsLayoutType.toTheoAdsLayout(): TheoAdsLayout =
    when (this) {
        AdsLayoutType.SINGLE,
        AdsLayoutType.BACKDROP_CONTENT -> TheoAdsLayout.SINGLE
        AdsLayoutType.DOUBLE -> TheoAdsLayout.DOUBLE
        AdsLayoutType.LSHAPE_AD,
        AdsLayoutType.LSHAPE_CONTENT -> TheoAdsLayout.L_SHAPE
    }


/**
 * L_SHAPE maps back to LSHAPE_AD, so a round trip never restores LSHAPE_CONTENT or
 * BACKDROP_CONTENT.
 */
fun TheoAdsLayoutOverride.toInternalLayout(): AdsLayoutType {
    return when(this) {
        TheoAdsLayoutOverride.SINGLE -> AdsLayoutType.SINGLE
        TheoAdsLayoutOverride.DOUBLE -> AdsLayoutType.DOUBLE
        TheoAdsLayoutOverride.L_SHAPE -> AdsLayoutType.LSHAPE_AD
    }
}
