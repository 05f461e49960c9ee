package com.valsafen.android.internal.hesp2

/**
 * Metadata attached to a HESP data spec, telling whether the resource should be used
 * for bandwidth measurement.
 *
 * @param useForBandwidthMeasurement Whether or not to interpret this resource for bandwidth measurement
 */
internal data class HespDataSpecMetadata(
    val useForBandwidthMeasurement: Boolean
)
