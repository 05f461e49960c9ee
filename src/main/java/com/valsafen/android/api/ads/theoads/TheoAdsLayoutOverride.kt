/*
 * Mirrors TheoAdsLayout's values; TheoAdDescription accepts it as an optional layout override.
 */
package com.valsafen.android.api.ads.theoads

enum class TheoAdsLayoutOverride {
    SINGLE,
    L_SHAPE,
    DOUBLE
}
