package com.valsafen.android.internal.ads.theoads

/**
 * The layout of an interstitial as its cue names it.
 */
internal enum class AdBreakLayout {
    SINGLE,
    DOUBLE,
    LSHAPE_BACKDROP,
    LSHAPE_AD,
}
