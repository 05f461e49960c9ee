/*
 * Estimates bandwidth from network responses by timing each received chunk of requests whose
 * DataSpec customData is a BandwidthMeasurementTag that allows measurement. onTransferStart
 * creates a chunk processor and a start time for each request, keyed by its DataSource and
 * DataSpec pair. onBytesReceived measures the gap since the previous chunk, and onTransferEnd
 * drops both entries. Samples go to BandwidthEstimator and are reported to listeners through the
 * event dispatcher.
 */
package com.valsafen.android.internal.bandwidth

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import android.os.Handler
import android.os.SystemClock
import androidx.media3.exoplayer.upstream.BandwidthMeter
import backend.BandwidthBackend
import com.valsafen.android.internal.hesp2.BandwidthMeasurementTag
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class BandwidthMeterImpl : BandwidthBackend {

    private val eventDispatcher = BandwidthMeter.EventListener.EventDispatcher()
    /**
     * Both maps use the same keys, which are filled in onTransferStart and removed in
     * onTransferEnd. A request whose start was never seen has no chunker, so its bytes are never
     * sampled.
     */
    private val requestChunker = mutableMapOf<Pair<DataSource, DataSpec>, Mp4BoxChunkProcessor>()
    private val requestChunkTime = mutableMapOf<Pair<DataSource, DataSpec>, Duration>()

    private val bitrateEstimator = BandwidthEstimator()

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        eventDispatcher.addListener(eventHandler, eventListener)
    }

    override fun getBitrateEstimate() = bitrateEstimator.estimate

    override fun getTransferListener(): TransferListener = this

    override fun onBytesReceived(source: DataSource, dataSpec: DataSpec, bytes: ByteArray, isNetwork: Boolean) {
        if (!isNetwork) {
            return
        }

        val tag = dataSpec.customData
        if (tag !is BandwidthMeasurementTag || !tag.useForBandwidthMeasurement) {
            return
        }

        val byteCount = bytes.size
        val requestKey = source to dataSpec
        val now = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
        val lastEstimateTime = requestChunkTime[requestKey]
        if (lastEstimateTime == null) {
            // Uninitialized.
            requestChunkTime[requestKey] = now
        } else {
            // The timestamp is updated before the chunker check. Each chunk is therefore timed
            // from the previous callback for that request, or from transfer start for the first
            // chunk.
            val nanosecondsElapsed = (now - lastEstimateTime).also {
                requestChunkTime[requestKey] = now
            }

            val chunker = requestChunker[requestKey] ?: return
            val chunkResult: ChunkResult = chunker.processData(bytes)
            val didStartNewMdat: Boolean = chunkResult.didStartNewMdat
            // Chunks in which a new mdat box begins are not sampled. For example, a 4096-byte
            // chunk arriving 20 ms after the previous one with no new mdat adds a sample of 4096
            // bytes over 20,000,000 ns.
            if (!didStartNewMdat && byteCount >= MINIMUM_CHUNK_SIZE_FOR_ESTIMATION) {
                bitrateEstimator.addEstimate(byteCount, nanosecondsElapsed.inWholeNanoseconds)

                // The listener event gets the elapsed time truncated to whole milliseconds, while
                // the estimator gets full nanoseconds.
                eventDispatcher.bandwidthSample(nanosecondsElapsed.toInt(DurationUnit.MILLISECONDS), byteCount.toLong(), getBitrateEstimate())
            }
        }
    }

    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        // Not interested in.
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val requestKey = source to dataSpec
        requestChunker.remove(requestKey)
        requestChunkTime.remove(requestKey)
    }

    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        // Not interested in.
    }

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {
        val requestKey = source to dataSpec
        requestChunker[requestKey] = Mp4BoxChunkProcessor()
        requestChunkTime[requestKey] = SystemClock.elapsedRealtimeNanos().toDuration(DurationUnit.NANOSECONDS)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        eventDispatcher.removeListener(eventListener)
    }

    /**
     * Only the estimator is cleared; per-request state in the two maps is kept.
     */
    fun reset() {
        bitrateEstimator.reset()
    }

    /**
     * Integer arithmetic gives 8 / 8 * 1000 = 1000 bytes, which is 8000 bits.
     */
    companion object {
        // We want to have at least 8kilobits to get an estimated bandwidth.
        private const val MINIMUM_CHUNK_SIZE_FOR_ESTIMATION = 8 / 8 * 1000
    }
}
