package com.valsafen.android.internal.media3

import androidx.media3.common.C

/**
 * Unknown constants and false mean "not set", which merge relies on.
 */
data class DataSpecMetadata(
    val dataType: Int = C.DATA_TYPE_UNKNOWN,
    val trackType: Int = C.TRACK_TYPE_UNKNOWN,
    val useForBandwidthMeasurement: Boolean = false
) {
    /**
     * Values set in [other] take precedence; unknown ones fall back to this instance.
     */
    fun merge(other: DataSpecMetadata) = DataSpecMetadata(
        dataType = (other.dataType.takeUnless { it == C.DATA_TYPE_UNKNOWN } ?: dataType),
        trackType = (other.trackType.takeUnless { it == C.TRACK_TYPE_UNKNOWN } ?: trackType),
        useForBandwidthMeasurement = (other.useForBandwidthMeasurement || useForBandwidthMeasurement)
    )
}
