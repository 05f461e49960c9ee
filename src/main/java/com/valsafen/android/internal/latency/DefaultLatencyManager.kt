package com.valsafen.android.internal.latency

import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager

/** The latency manager of a player that plays nothing live: it keeps its switch and measures nothing. */
internal class DefaultLatencyManager : LatencyManager {
    override var isEnabled: Boolean = false

    override val isMonitoringLivePlayback: Boolean
        get() = false

    override fun getCurrentLatency(): Double? = null

    override fun getCurrentLatencyConfiguration(): LatencyConfiguration? = null
}
