package com.valsafen.android.internal.cmcd

import u7.c_2

/**
 * Only playbackState, timestamp and duration must be given; every other field defaults to null.
 */
data class CMCDState(
    @field:c_2("sta") var playbackState: String,
    @field:c_2("bl") var bufferLength: Int? = null,
    @field:c_2("tbl") var targetBufferLength: Int? = null,
    @field:c_2("ltc") var latency: Int? = null,
    @field:c_2("mtp") var bandwidthEstimate: Int? = null,
    @field:c_2("ts") var timestamp: Long,
    @field:c_2("theo-d") var duration: Long,
    @field:c_2("theo-vt") var activeVideoTrack: String? = null,
    @field:c_2("theo-at") var activeAudioTrack: String? = null,
    @field:c_2("theo-w") var weight: Int? = null,
    @field:c_2("theo-r") var reason: String? = null,
)
