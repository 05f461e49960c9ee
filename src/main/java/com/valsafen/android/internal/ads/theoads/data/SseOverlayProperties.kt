package com.valsafen.android.internal.ads.theoads.data

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present in the input, or decoding fails; the rest become null.
 */
@Serializable
data class SseOverlayProperties(
    val id: String,
    val startDate: Kh.b_2,
    val endDate: Kh.b_2? = null,
    val type: OverlayTypes,
    val duration: Double,
    val position: Position,
    val size: OverlaySizeSerializable,
    val opacity: Double? = null,
    val gamProperties: GamProperties? = null,
    val resourceURI: List<SessionManager>? = null,
    val clickThroughURI: String? = null
)
