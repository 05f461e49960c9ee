/*
 * Collects playback metrics by registering itself as an analytics listener on the given ExoPlayer.
 * Completed loads add to a byte total, and each bandwidth estimate replaces the last one; frame
 * counts are read live from the player's video decoder counters. reset zeroes the two collected
 * values, and destroy unregisters the listener. With no player nothing is registered, and the
 * frame counts read as zero.
 */
package com.valsafen.android.internal.metrics

import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics

/** Measures a player's loads, frames and bandwidth through its ExoPlayer's analytics. */
internal class MetricsImpl(private val player: ExoPlayer? = null) : Metrics, AnalyticsListener {
    private var bytesLoaded = 0L
    private var bandwidth = 0.0

    init {
        player?.addAnalyticsListener(this)
    }

    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        // Sums across every completed load until reset: loads of 1000 and 500 bytes give 1500.
        bytesLoaded += loadEventInfo.bytesLoaded
    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {
        bandwidth = bitrateEstimate.toDouble()
    }

    private fun counters(): DecoderCounters? = player?.videoDecoderCounters

    override fun getTotalBytesLoaded(): Long = bytesLoaded

    /**
     * Null counters, from no player or no video decoder yet, read as 0 here and in the two getters
     * below.
     */
    override fun getDroppedVideoFrames(): Long = counters()?.droppedBufferCount?.toLong() ?: 0L

    override fun getCorruptedVideoFrames(): Long = counters()?.skippedOutputBufferCount?.toLong() ?: 0L

    override fun getTotalVideoFrames(): Long = counters()?.renderedOutputBufferCount?.toLong() ?: 0L

    override fun getBufferedSegments(): BufferedSegments = ReadonlyBufferedSegments(0, 0)

    override fun getCurrentBandwidthEstimate(): Double = bandwidth

    fun reset() {
        bytesLoaded = 0
        bandwidth = 0.0
    }

    fun destroy() {
        player?.removeAnalyticsListener(this)
    }
}
