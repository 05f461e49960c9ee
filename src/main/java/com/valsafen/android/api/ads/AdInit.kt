package com.valsafen.android.api.ads

/** What a server-side ad integration tells the player of an ad; a null field keeps its value. */
data class AdInit @JvmOverloads constructor(
    val type: String? = null,
    val id: String? = null,
    val timeOffset: Int? = null,
    val skipOffset: Int? = null,
    val duration: Int? = null,
    val mediaFiles: List<MediaFile>? = null,
    val clickThrough: String? = null,
    val resourceURI: String? = null,
    val customData: Any? = null
)

/** What a server-side ad integration tells the player of an ad break; a null field keeps its value. */
data class AdBreakInit @JvmOverloads constructor(
    val timeOffset: Int? = null,
    val maxDuration: Int? = null,
    val customData: Any? = null
)
