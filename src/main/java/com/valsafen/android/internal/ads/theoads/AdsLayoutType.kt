package com.valsafen.android.internal.ads.theoads

/**
 * The layout of an ad break as the ad-break data names it.
 */
enum class AdsLayoutType {
    SINGLE,
    BACKDROP_CONTENT,
    DOUBLE,
    LSHAPE_AD,
    LSHAPE_CONTENT,
}
