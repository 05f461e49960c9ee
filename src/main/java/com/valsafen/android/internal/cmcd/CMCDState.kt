/*
 * Holds one playback-state snapshot that Gson serializes under the short keys given in each
 * field's SerializedName annotation.
 */
package com.valsafen.android.internal.cmcd

import com.google.gson.annotations.SerializedName

/**
 * Only playbackState, timestamp and duration must be given; every other field defaults to null,
 * and Gson leaves null fields out unless null serialization is turned on.
 */
data class CMCDState(
    @field:SerializedName("sta") var playbackState: String,
    @field:SerializedName("bl") var bufferLength: Int? = null,
    @field:SerializedName("tbl") var targetBufferLength: Int? = null,
    @field:SerializedName("ltc") var latency: Int? = null,
    @field:SerializedName("mtp") var bandwidthEstimate: Int? = null,
    @field:SerializedName("ts") var timestamp: Long,
    @field:SerializedName("theo-d") var duration: Long,
    @field:SerializedName("theo-vt") var activeVideoTrack: String? = null,
    @field:SerializedName("theo-at") var activeAudioTrack: String? = null,
    @field:SerializedName("theo-w") var weight: Int? = null,
    @field:SerializedName("theo-r") var reason: String? = null,
)
