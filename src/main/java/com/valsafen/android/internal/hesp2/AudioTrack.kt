/*
 * Describes an audio track decoded with kotlinx.serialization, reading its qualities from the
 * "tracks" key, alongside segment URL patterns and optional base URL, channel and protection
 * values.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.internal.hesp.Track
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.valsafen.android.internal.hesp.AudioTrack")
internal data class AudioTrack(
    val id: String,
    val language: String,
    @SerialName("tracks")
    override val qualities: List<AudioQuality>,
    override val baseUrl: String? = null,
    val channels: Int? = null,
    val protection: String? = null,
    override val continuationPattern: String,
    override val initializationPattern: String,
) : Track {
    /**
     * Skipped by serialization, so it must be assigned after decoding; reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Transient
    override lateinit var parent: HespPresentation
}
