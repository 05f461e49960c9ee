/*
 * Kinds of endpoint, mapped from the JSON strings in each constant's SerializedName.
 */
package com.valsafen.android.internal.customization

import com.google.gson.annotations.SerializedName

internal enum class EndpointType {
    /** THEOlive endpoint */
    @SerializedName("theo.live")
    THEO_LIVE,

    /** HLS endpoint */
    @SerializedName("hls")
    HLS
}
