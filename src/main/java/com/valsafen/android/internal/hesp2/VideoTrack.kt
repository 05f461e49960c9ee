/*
 * Describes a serializable video track whose qualities are read from the "tracks" key, along with
 * optional protection and captions.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.internal.hesp.Track
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.valsafen.android.internal.hesp.VideoTrack")
internal data class VideoTrack(
    val id: String,
    @SerialName("tracks") override val qualities: List<VideoQuality>,
    override val baseUrl: String? = null,
    val protection: String? = null,
    val captions: List<Caption>? = null,
    override val continuationPattern: String,
    override val initializationPattern: String
): Track {
    /**
     * Left out of serialization, so it must be set after decoding, because reading an unset
     * lateinit property throws.
     */
    @kotlinx.serialization.Transient
    override lateinit var parent: HespPresentation
}
