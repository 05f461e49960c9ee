package com.valsafen.android.internal.customization

import u7.c_2

/**
 * Exhaustive when expressions over this enum must handle both kinds.
 */
internal enum class EndpointType {
    /** THEOlive endpoint */
    @c_2("theo.live")
    THEO_LIVE,

    /** HLS endpoint */
    @c_2("hls")
    HLS
}
