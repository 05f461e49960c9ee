/*
 * Lazily builds one shared latency configuration with target offset 1 s, range 0.75–1.25 s, rates
 * 0.92–1.08 and force-seek offset 4 s.
 */
package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration

internal val DEFAULT_HESP_LATENCY_CONFIGURATION: LatencyConfiguration by lazy {
  LatencyConfiguration.Builder()
    .setMinimumOffset(0.75)
    .setTargetOffset(1.0)
    .setMaximumOffset(1.25)
    .setForceSeekOffset(4.0)
    .setMinimumPlaybackRate(0.92)
    .setMaximumPlaybackRate(1.08)
    .build()
}
