package com.valsafen.android.internal.ads.theoads.scheduler

import android.graphics.drawable.Drawable
import com.valsafen.android.internal.ads.theoads.AdBreakData

/**
 * A loaded interstitial together with its optional backdrop [Drawable].
 */
internal data class InterstitialLoadResult(
  val interstitial: AdBreakData,
  val backdrop: Drawable?,
)
