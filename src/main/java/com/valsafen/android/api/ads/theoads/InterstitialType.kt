/*
 * The two interstitial kinds, each set by the default type getter of one sub-interface.
 */
package com.valsafen.android.api.ads.theoads

enum class InterstitialType {
    ADBREAK,
    OVERLAY
}
