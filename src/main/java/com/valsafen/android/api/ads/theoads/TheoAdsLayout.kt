/*
 * The three layouts an ad-break interstitial reports through its layout property.
 */
package com.valsafen.android.api.ads.theoads

enum class TheoAdsLayout {
    SINGLE,
    L_SHAPE,
    DOUBLE
}
