/*
 * Pairs a prepared interstitial with its backdrop, which is null when none was loaded.
 */
package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable

internal data class InterstitialLoadResult(
    val interstitial: TheoAdInterstitial,
    val backdrop: Drawable?
)
