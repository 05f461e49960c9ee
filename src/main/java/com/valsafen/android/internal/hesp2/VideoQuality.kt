/*
 * Holds one serializable video quality of a HESP track (bandwidth, resolution, segments, codecs
 * and timing) and fills in the Quality contract; its parent track is kept out of serialization.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.internal.hesp.Quality
import com.valsafen.android.internal.hesp.Track
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.valsafen.android.internal.hesp.VideoQuality")
internal data class VideoQuality(
        val bandwidth: Int,
        val averageBandwidth: Int? = null,
        override val id: String,
        val resolution: Resolution,
        val segments: List<Segment>,
        val activeSegment: Long,
        override val activeSequenceNumber: Long,
        override val baseUrl: String? = null,
        val codecs: String,
        val frameRate: ScaledValue,
        override val segmentDuration: ScaledValue,
) : Quality {
    /**
     * Not serialized, so the parent must be assigned after decoding; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var parent: Track

    /**
     * Divides in floating point, so a value of 30000 with scale 1001 gives about 29.97.
     */
    override val framesPerSecond: Double
        get() = frameRate.value.toDouble() / frameRate.scale
}
