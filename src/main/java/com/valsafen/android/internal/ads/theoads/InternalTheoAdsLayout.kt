package com.valsafen.android.internal.ads.theoads

/** The layout an ad break is shown in, as the SSE ad-break signal names it. */
enum class InternalTheoAdsLayout {
    SINGLE, DOUBLE, LSHAPE_AD, LSHAPE_CONTENT, LSHAPE_BACKDROP, BACKDROP_CONTENT
}
