package com.callerix.dm.rn.android.modules.anvatovideo.model

import com.valsafen.android.internal.ew.c

/**
 * Defaults give unmuted playback from 0 seconds, with autoplay on and no forced reload.
 */
@c(generateAdapter = true)
data class PlaybackVideoOptions(
    val isMute: Boolean = false,
    val startFromInSec: Long = 0,
    val autoplay: Boolean = true,
    val forceReload: Boolean = false,
)
