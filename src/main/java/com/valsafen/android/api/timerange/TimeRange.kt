package com.valsafen.android.api.timerange

/** A stretch of media time, in seconds. */
interface TimeRange {
    val start: Double
    val end: Double
}
