package com.valsafen.android.internal.hesp2

import I2.H
import P2.Q
import P2.Y_2
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.valsafen.android.internal.datasource.formats
import com.valsafen.android.internal.hesp.TimestampsHandler
import o3.J_2
import o3.O_2
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

/**
 * Stream for one selected track. It loads an initialization segment, then continuation segments
 * numbered from the emsg-derived index. Extracted samples go to three queues: primary, embedded
 * captions and emsg timecodes.
 */
internal class HespSampleStream(
    private val primaryTrackType: Int,
    private var nextLoadPosition: Long,
    private val callback: g3.d0_2.a_2<HespSampleStream>,
    private var trackSelection: ExoTrackSelection,
    private val latencyCalculator: LatencyCalculator,
    private val clock: Clock,
    private val dataSourceFactory: L2.g_2.a_2,
    private val transferListener: L2.x_2,
    private val loadErrorHandlingPolicy: k3.k_2,
    private val mediaSourceEventDispatcher: g3.L_2.a_2,
    allocator: k3.b_2,
    drmSessionManager: V2.u_2,
    drmEventDispatcher: V2.t_2.a_2,
    private val embeddedCaptions: TrackGroup?,
    private val embeddedTimecodes: TrackGroup?,
    private val tracksModel: PresentationTrackGroups,
): g3.c0_2, g3.d0_2, TimestampsHandler, k3.m_2.b_2<ExtractorLoader> {
    private val loader = k3.m_2("HespSampleStream")
    private val primarySampleQueue = g3.b0_2.e(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    private val embeddedCaptionsSampleQueue = g3.b0_2.e(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    private val embeddedTimecodesSampleQueue = g3.b0_2.e(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    /**
     * Currently selected format. updateTrackSelection replaces it and readData merges it into
     * every format read.
     */
    private var format = this.trackSelection.trackGroup.getFormat(this.trackSelection.selectedIndexInTrackGroup)
    private var hasInitializer = false
    private val emsgOutput = EmsgTrackOutput(this, embeddedTimecodesSampleQueue)
    private var extractor = I3.h_2(
        L3.s_2.a_2.a,
        0,
        null,
        null,
        embeddedCaptions?.formats ?: emptyList(),
        emsgOutput,
    )
    /**
     * Stays null until the first continuation request derives it from emsg init data. Each seek or
     * track switch resets it.
     */
    private var hspcIndex: SegmentIndex? = null

    init {
        embeddedTimecodes?.let {
            // The extractor output never creates a track for the timecode queue, so its format is
            // set here from the group's first format.
            embeddedTimecodesSampleQueue.format(it.getFormat(0))
        }
    }

    open class SampleQueueTrackOutput(
        private val sampleQueue: g3.b0_2
    ): O_2 {
        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            return sampleQueue.sampleData(input, length, allowEndOfInput, sampleDataPart)
        }

        override fun sampleData(data: H, length: Int, sampleDataPart: Int) {
            sampleQueue.sampleData(data, length, sampleDataPart)
        }

        override fun format(format: Format) {
            sampleQueue.format(format)
        }

        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: O_2.a_2?) {
            sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }
    }

    // Advances the next load position with every sample written to the primary queue
    inner class PositionTrackingTrackOutput(sampleQueue: g3.b0_2): SampleQueueTrackOutput(sampleQueue) {
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: O_2.a_2?) {
            super.sampleMetadata(timeUs, flags, size, offset, cryptoData)
            // Tracks the time of the latest written sample. This becomes the position used to
            // build the next initialization URL.
            nextLoadPosition = timeUs
        }
    }

    // Text tracks go to the embedded captions queue, everything else to the primary queue
    private val extractorOutput = object: o3.r_2 {
        override fun endTracks() {
        }

        override fun seekMap(seekMap: J_2) {
        }

        override fun track(id: Int, type: Int): O_2 {
            return when(type) {
                C.TRACK_TYPE_TEXT -> SampleQueueTrackOutput(embeddedCaptionsSampleQueue)
                else -> PositionTrackingTrackOutput(primarySampleQueue)
            }
        }
    }

    init {
        // The extractor must be bound before the first load. onLoadCanceled repeats this for each
        // replacement extractor.
        extractor.init(extractorOutput)
    }

    override fun isReady(): Boolean = primarySampleQueue.G(false)

    override fun maybeThrowError() {
        loader.maybeThrowError()
        primarySampleQueue.J()
    }
    override fun readData(formatHolder: Q, buffer: O2.f_2, readFlags: Int): Int {
        val result = primarySampleQueue.O(formatHolder, buffer, readFlags, false)
        if (result == C.RESULT_FORMAT_READ) {
            // Only a format read is rewritten, through n with the selected format. Other results
            // leave the holder as read.
            formatHolder.b = formatHolder.b?.n(format)
        }
        return result
    }

    override fun skipData(positionUs: Long): Int {
        val skipCount = primarySampleQueue.A(positionUs, false)
        primarySampleQueue.a0(skipCount)
        return skipCount
    }

    override fun getBufferedPositionUs(): Long = primarySampleQueue.v()

    override fun getNextLoadPositionUs(): Long = nextLoadPosition

    override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
        // No new load starts while one runs (i(), as isLoading reports) or while h() holds.
        if (loader.i() || loader.h()) {
            return false
        }
        // A format with no matching quality never loads.
        val quality = tracksModel.formatToQuality(format)
            ?: return false
        // The first request fetches the initialization segment, later ones continue from the HSPC index
        val loadable = if (!hasInitializer) {
            val dataSpec = L2.k_2(
                quality.initializationUrl(getNextLoadPositionUs().microseconds)
            )
            // The flag is set before the load runs, so the next call goes on to continuation
            // requests.
            hasInitializer = true
            ExtractorLoader(
                dataSource = dataSourceFactory,
                dataSpec = dataSpec,
                extractor = extractor,
                transferListener = transferListener,
                trackFormat = format,
                trackSelection = trackSelection,
                dataType = C.DATA_TYPE_MEDIA_INITIALIZATION,
            )
        } else {
            var seg = hspcIndex
            if (seg == null) {
                // The first continuation needs emsg init data from the initialization segment.
                // Until it arrives, nothing loads.
                seg = emsgOutput.emsgInitData?.let { SegmentIndex.from(it) }
                    ?: return false
            }
            val dataSpec = L2.k_2.b_2()
                .j(quality.continuationUrl(seg.number))
                .i(seg.offset ?: 0L)
                .b(BandwidthMeasurementTag(true))
                .a()

            // Later requests take the next segment number from byte 0. For example, segment 12 at
            // offset 4096 is followed by segment 13 at 0.
            hspcIndex = SegmentIndex(seg.number + 1, 0L)
            ExtractorLoader(
                dataSource = dataSourceFactory,
                dataSpec = dataSpec,
                extractor = extractor,
                transferListener = transferListener,
                trackFormat = format,
                trackSelection = trackSelection,
                dataType = C.DATA_TYPE_MEDIA,
            )
        }

        // The 6 matches the error-count cap in onLoadError.
        loader.m(loadable, this, 6)
        return true
    }

    override fun isLoading(): Boolean = loader.i()

    override fun reevaluateBuffer(positionUs: Long) {
        primarySampleQueue.k(positionUs, true, true)
        embeddedCaptionsSampleQueue.k(positionUs, true, true)
        embeddedTimecodesSampleQueue.k(positionUs, true, true)
    }

    /**
     * The local absolute time (server offset plus offset) is paired with mediaTimeUs. It is stored
     * as the video reference when the group's c is the video type, otherwise as audio.
     */
    override fun handleTimestamps(mediaTimeUs: Long, offset: Duration, extraUs: Long) {
        val serverOffset = clock.getServerOffset()
        if (trackSelection.trackGroup.c == C.TRACK_TYPE_VIDEO) {
            latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference((serverOffset.plus(offset)), mediaTimeUs)
        } else {
            latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference((serverOffset.plus(offset)), mediaTimeUs)
        }
    }

    override fun onLoadError(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): k3.m_2.c_2 {
        val bytesLoaded = loadable.dataSource.a()
        val loadEventInfo = g3.y_2(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.b(),
            loadable.dataSource.c(),
            nowMs,
            loadDurationMs,
            bytesLoaded,
        )
        // After the seventh error, or when the policy returns TIME_UNSET, the result is the fixed
        // k3.m_2.g.
        val loadErrorAction = if (errorCount > 6) {
            k3.m_2.g
        } else {
            val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
                k3.k_2.c_2(
                    loadEventInfo,
                    g3.B_2(loadable.dataType),
                    error,
                    errorCount,
                )
            )
            if (retryDelayMs == C.TIME_UNSET) {
                k3.m_2.g
            } else {
                k3.m_2.g(false, retryDelayMs)
            }
        }
        val isRetry = loadErrorAction.c()
        mediaSourceEventDispatcher.y(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
            error,
            !isRetry,
        )
        // The policy is told the task concluded only when no retry follows.
        if (!isRetry) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        }
        return loadErrorAction
    }

    override fun onLoadCanceled(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
        released: Boolean,
    ) {
        val loadEventInfo = g3.y_2(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.b(),
            loadable.dataSource.c(),
            nowMs,
            loadDurationMs,
            loadable.dataSource.a(),
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.t(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )

        // A fresh extractor replaces the old one, which the cancelled request may have left
        // mid-parse. Loading is then requested again.
        extractor.release()
        extractor = I3.h_2(
            L3.s_2.a_2.a,
            0,
            null,
            null,
            embeddedCaptions?.formats ?: emptyList(),
            emsgOutput,
        )
        extractor.init(extractorOutput)
        callback.onContinueLoadingRequested(this)
    }

    override fun onLoadCompleted(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
    ) {
        val loadEventInfo = g3.y_2(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.b(),
            loadable.dataSource.c(),
            nowMs,
            loadDurationMs,
            loadable.dataSource.a(),
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.w(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )
        callback.onContinueLoadingRequested(this)
    }

    fun release() {
        loader.k()
    }

    /**
     * A seek cancels any running load and resets all three queues. Loading restarts at the
     * initialization segment for the new position.
     */
    fun seekToUs(positionUs: Long) {
        if (loader.i()) {
            loader.e()
        }
        primarySampleQueue.R()
        embeddedCaptionsSampleQueue.R()
        embeddedTimecodesSampleQueue.R()
        hasInitializer = false
        hspcIndex = null
        nextLoadPosition = positionUs
    }

    /**
     * The selection is updated with zero positions and no chunks. A switch follows only once a
     * positive bitrate estimate exists.
     */
    fun triggerAbr() {
        if (loader.h()) {
            return
        }
        trackSelection.updateSelectedTrack(
            0,
            0,
            -1,
            emptyList(),
            arrayOf(i3.n_2.a),
        )
        if (trackSelection.latestBitrateEstimate > 0) {
            updateTrackSelection(trackSelection)
        }
    }

    /**
     * Returns false when the format is unchanged. Otherwise any running load is cancelled and
     * loading restarts at an initialization segment. The queues are kept.
     */
    fun updateTrackSelection(selection: ExoTrackSelection): Boolean {
        val newFormat = selection.trackGroup.getFormat(selection.selectedIndexInTrackGroup)
        if (format == newFormat) {
            return false
        }
        if (loader.i()) {
            loader.e()
        }
        this.trackSelection = selection
        format = newFormat
        hasInitializer = false
        hspcIndex = null
        return true
    }

    /**
     * Seek parameters are ignored, so the position is returned as is.
     */
    fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: Y_2?) = positionUs

    fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        primarySampleQueue.k(positionUs, toKeyframe, true)
        embeddedCaptionsSampleQueue.k(positionUs, toKeyframe, true)
        embeddedTimecodesSampleQueue.k(positionUs, toKeyframe, true)
    }

    /**
     * Only the two embedded groups resolve. Any other group throws, including when both embedded
     * groups are null.
     */
    fun getEmbeddedSampleStream(trackGroup: TrackGroup): g3.c0_2 = when (trackGroup) {
        embeddedCaptions -> EmbeddedSampleStream(embeddedCaptionsSampleQueue)
        embeddedTimecodes -> EmbeddedSampleStream(embeddedTimecodesSampleQueue)
        else -> throw Exception("Unreachable")
    }
}
