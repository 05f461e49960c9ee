/*
 * Holds one overlay's properties as a kotlinx.serialization type: id, startDate, type, duration,
 * position and size must be present, while absent optional fields decode as null.
 */
package com.valsafen.android.internal.ads.theoads.data

import kotlinx.datetime.Instant
import kotlinx.serialization.Serializable

@Serializable
internal data class SseOverlayProperties(
    val id: String,
    val startDate: Instant,
    val endDate: Instant? = null,
    val type: OverlayType,
    val duration: Double,
    val position: Position,
    val size: Size2,
    val opacity: Double? = null,
    val gamProperties: GamProperties? = null,
    val resourceURI: List<ResourceURI>? = null,
    val clickThroughURI: String? = null
)
