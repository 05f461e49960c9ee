package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable

/** An interstitial whose ad is prepared, with its backdrop (null when its layout has none). */
internal data class LoadedInterstitial(val interstitial: TheoAdInterstitial, val backdrop: Drawable?)
