package com.valsafen.android.api.ads.theoads

/**
 * Spelled LSHAPE here but L_SHAPE in TheoAdsLayout, so mapping between them by name fails.
 */
enum class TheoAdsLayoutOverride {
    SINGLE,
    LSHAPE,
    DOUBLE
}
