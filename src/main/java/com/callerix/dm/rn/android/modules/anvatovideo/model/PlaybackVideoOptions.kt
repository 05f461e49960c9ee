/*
 * Options for starting playback: mute, start offset in seconds, autoplay and forced reload.
 */
package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.squareup.moshi.JsonClass

/**
 * Moshi's generated adapter fills absent JSON keys with these defaults: unmuted, start at 0,
 * autoplay on, no reload.
 */
@JsonClass(generateAdapter = true)
data class PlaybackVideoOptions(
    val isMute: Boolean = false,
    val startFromInSec: Long = 0,
    val autoplay: Boolean = true,
    val forceReload: Boolean = false,
)
