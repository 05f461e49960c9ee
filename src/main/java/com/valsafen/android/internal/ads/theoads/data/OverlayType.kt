package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The kind of an overlay; "image" is the one there is. */
@Serializable
internal enum class OverlayType {
    @SerialName("image") IMAGE
}
