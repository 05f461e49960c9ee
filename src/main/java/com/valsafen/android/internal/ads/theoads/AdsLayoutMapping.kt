/*
 * Maps the internal AdBreakLayout to and from the public layout enums. Both internal L-shape
 * variants become L_SHAPE. An L_SHAPE override always maps back to LSHAPE_AD, so LSHAPE_BACKDROP
 * is never produced by the reverse mapping.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.ads.theoads.TheoAdsLayoutOverride

internal fun AdBreakLayout.toTheoAdsLayout(): TheoAdsLayout {
    return when (this) {
        AdBreakLayout.SINGLE -> TheoAdsLayout.SINGLE
        AdBreakLayout.DOUBLE -> TheoAdsLayout.DOUBLE
        AdBreakLayout.LSHAPE_BACKDROP,
        AdBreakLayout.LSHAPE_AD -> TheoAdsLayout.L_SHAPE
    }
}

internal fun TheoAdsLayoutOverride.toInternalLayout(): AdBreakLayout {
    return when (this) {
        TheoAdsLayoutOverride.SINGLE -> AdBreakLayout.SINGLE
        TheoAdsLayoutOverride.DOUBLE -> AdBreakLayout.DOUBLE
        TheoAdsLayoutOverride.L_SHAPE -> AdBreakLayout.LSHAPE_AD
    }
}
