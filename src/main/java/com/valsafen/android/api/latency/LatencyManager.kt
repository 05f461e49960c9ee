package com.valsafen.android.api.latency

/** Live latency control of a player: on or off, and the latency it measures. */
interface LatencyManager {
    var isEnabled: Boolean

    val isMonitoringLivePlayback: Boolean

    fun getCurrentLatency(): Double?

    fun getCurrentLatencyConfiguration(): LatencyConfiguration?
}
