/*
 * Exposes the core player's metrics through the public Metrics interface by reading each value
 * from the MetricsBridge on every call.
 */
package com.valsafen.android.internal.metrics

import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.core.player.metrics.MetricsBridge

class MetricsAdapter(private val metricsBridge: MetricsBridge) : Metrics {

    override fun getTotalBytesLoaded(): Long {
        return metricsBridge.totalBytesLoaded
    }

    override fun getDroppedVideoFrames(): Long {
        return metricsBridge.droppedVideoFrames
    }

    override fun getCorruptedVideoFrames(): Long {
        return metricsBridge.corruptedVideoFrames
    }

    override fun getTotalVideoFrames(): Long {
        return metricsBridge.totalVideoFrames
    }

    /**
     * The bridge's counts are copied into a ReadonlyBufferedSegments at call time, so the returned
     * object does not follow later changes on the bridge.
     */
    override fun getBufferedSegments(): BufferedSegments {
        return metricsBridge.bufferedSegments.toReadonly()
    }

    override fun getCurrentBandwidthEstimate(): Double {
        return metricsBridge.currentBandwidthEstimate
    }
}
