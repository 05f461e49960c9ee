package com.valsafen.android.internal.hesp

import kotlin.time.Duration

/** Takes the times a HESP stream's `timestamps` event message carries. */
internal interface TimestampsHandler {
    fun handleTimestamps(wallClockTime: Duration, presentationTime: Duration, timescale: Duration)
}
