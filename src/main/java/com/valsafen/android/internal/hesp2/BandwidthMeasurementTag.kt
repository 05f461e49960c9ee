package com.valsafen.android.internal.hesp2

/** Marks a request (as its DataSpec's custom data) whose bytes count towards the bandwidth estimate. */
data class BandwidthMeasurementTag(val useForBandwidthMeasurement: Boolean)
