/*
 * Holds three Durations, now, rtt and timeOnTimeSource, as one immutable value with value
 * equality.
 */
package com.valsafen.android.internal.hesp2

import kotlin.time.Duration

data class ServerTimes(val now: Duration, val rtt: Duration, val timeOnTimeSource: Duration)
