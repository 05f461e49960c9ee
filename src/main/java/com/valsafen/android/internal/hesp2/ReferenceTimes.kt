/*
 * Pairs a server time with a local time, both as Durations.
 */
package com.valsafen.android.internal.hesp2

import kotlin.time.Duration

internal data class ReferenceTimes (
    val serverTime: Duration,

    val localTime: Duration,
)
