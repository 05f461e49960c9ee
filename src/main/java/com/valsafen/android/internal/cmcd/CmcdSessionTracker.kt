/*
 * Gathers playback measurements for one CMCD session state and turns them into a CMCDState. The
 * constructor records the active track ids and a start time, and each updateMeasurement call folds
 * one sample into running averages. build then reports the elapsed time and, once any sample was
 * taken, the averages.
 */
package com.valsafen.android.internal.cmcd

import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.internal.player.ContentPlayer

/**
 * Tracker of session-level CMCD parameters.
 */
internal class CmcdSessionTracker(
    var cmcdStateType: CmcdStateType,
    var reason: String? = null,
    var error: String? = null,
    var player: ContentPlayer
) {
    private var bufferLength: Double? = 0.0
    private var targetBufferLength: Double = 0.0
    private var latency: Double = 0.0
    private var measuredThroughput: Double = 0.0
    /**
     * Counts accepted samples and is the divisor in runningAverage; build leaves every measurement
     * out while it is zero.
     */
    private var weight: Int = 0
    var videoTrackId: String?
    var audioTrackId: String?
    private var timestamp: Long

    init {
        videoTrackId = player.getVideoTracks().firstOrNull()?.activeQuality?.id
        audioTrackId = player.getAudioTracks().firstOrNull { it.isEnabled }?.activeQuality?.id
        timestamp = System.currentTimeMillis()
    }

    // Incremental mean: moves the average towards the newest sample by 1/weight.
    fun runningAverage(avg: Double, newest: Double) = run {
        (newest - avg) / weight + avg
    }

    internal fun build(): CMCDState {
        return CMCDState(
            playbackState = cmcdStateType.value,
            timestamp = timestamp,
            duration = System.currentTimeMillis() - timestamp,
            activeVideoTrack = videoTrackId,
            activeAudioTrack = audioTrackId,
            reason = reason
        ).apply {
            if (this@CmcdSessionTracker.weight > 0) {
                bufferLength = this@CmcdSessionTracker.bufferLength?.hectoRound()
                targetBufferLength = this@CmcdSessionTracker.targetBufferLength.hectoRound()
                // Latency and bandwidth become null when the rounded value is zero or below, so
                // missing data is never sent as zero.
                latency = this@CmcdSessionTracker.latency.hectoRound().let { if (it <= 0) null else it }
                bandwidthEstimate = this@CmcdSessionTracker.measuredThroughput.hectoRound().let { if (it <= 0) null else it }
                weight = this@CmcdSessionTracker.weight
            }
        }
    }

    /**
     * The copy keeps state type, reason and player but drops error. It also gets a new timestamp,
     * reads the tracks again and starts with all averages reset.
     */
    fun cloneAndReset(): CmcdSessionTracker {
        return CmcdSessionTracker(
            cmcdStateType = cmcdStateType,
            reason = reason,
            player = player
        )
    }

    fun updateMeasurement() {
        val lm: LatencyManager = player.getLatencyManager()
        val mm = player.getMetrics()
        val estimatedMeasuredThroughput = mm.getCurrentBandwidthEstimate()
        val measuredLatency = lm.getCurrentLatency()

        val currentBufferLength = player.calculateRemainingBuffer()
        // A sample counts only when throughput, latency and a latency configuration are all
        // present; otherwise nothing is updated, including buffer length.
        if (estimatedMeasuredThroughput > 0 && measuredLatency != null && lm.getCurrentLatencyConfiguration() != null) {
            // Weight rises before averaging, so the first sample replaces the zero defaults; with
            // weight 2, average 2.0 and sample 4.0 give 3.0.
            bufferLength?.let { bufferLength ->
                weight += 1
                this.bufferLength = runningAverage(bufferLength, currentBufferLength)
                // Target offset and latency are multiplied by 1000, and throughput is divided by
                // 1000, before averaging.
                targetBufferLength = runningAverage(targetBufferLength, lm.getCurrentLatencyConfiguration()?.targetOffset!!.times(1000))
                latency = runningAverage(latency, measuredLatency.times(1000))
                measuredThroughput = runningAverage(measuredThroughput, estimatedMeasuredThroughput.div(1000))
            }
        }
    }
}
