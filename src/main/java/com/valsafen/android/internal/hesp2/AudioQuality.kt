/*
 * Serializable description of one audio quality of a track, stored under the serial name of the
 * older hesp package; the parent track is left out of the serialized form and must be assigned
 * separately.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.internal.hesp.Quality
import com.valsafen.android.internal.hesp.Track
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.valsafen.android.internal.hesp.AudioQuality")
internal data class AudioQuality (
    val bandwidth: Int,
    override val id: String,
    val segments: List<Segment>,
    val activeSegment: Long,
    override val activeSequenceNumber: Long,
    override val baseUrl: String? = null,
    val codecs: String,

    val sampleRate: Int,
    override val segmentDuration: ScaledValue,
    val samplesPerFrame: Int,
) : Quality {

    /**
     * Derived with floating division, e.g. 48000 samples per second over 1024 samples per frame
     * gives 46.875.
     */
    override val framesPerSecond: Double
        get() = sampleRate.toDouble()/samplesPerFrame

    /**
     * Transient, so decoding never fills it; reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var parent: Track
}
