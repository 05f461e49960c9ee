package com.valsafen.android.api.source

/**
 * Contains configuration to control the ABR algorithm that is to be used with a certain content.
 *
 * @property maxBitrate the maximum bitrate
 */
public data class SourceAbrConfiguration(
    val maxBitrate: Int?,
)
