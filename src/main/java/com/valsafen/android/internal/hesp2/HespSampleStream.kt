/*
 * Loads fragmented MP4 media for the selected track and serves it through the primary SampleQueue.
 * continueLoading starts one ExtractorLoader at a time: first an initialization segment, then
 * continuation segments whose number and byte offset come from hspcIndex, or first from emsg init
 * data. The shared FragmentedMp4Extractor writes into three queues: primary media, embedded
 * captions, and emsg-driven timecodes. Load callbacks report events and request the next load.
 * seekToUs and updateTrackSelection clear hasInitializer and hspcIndex, so the next load fetches
 * an initialization segment again. A seek that interrupts a load is finished later in
 * onLoadCanceled through pendingResetPositionUs.
 */
package com.valsafen.android.internal.hesp2

import androidx.media3.common.util.ParsableByteArray
import androidx.media3.exoplayer.FormatHolder
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.common.C
import androidx.media3.common.DataReader
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import com.valsafen.android.internal.datasource.formats
import com.valsafen.android.internal.hesp.TimestampsHandler
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.decoder.DecoderInputBuffer
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.SampleQueue
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.mp4.FragmentedMp4Extractor
import androidx.media3.extractor.text.SubtitleParser
import java.io.IOException
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds

/**
 * nextLoadPosition is in microseconds. It seeds the initialization URL and is overwritten by
 * written samples, seeks and cancelled seeks. When embeddedCaptions and embeddedTimecodes are
 * non-null, they supply the caption formats given to the extractor and the starting format of the
 * timecode queue.
 */
internal class HespSampleStream(
    val primaryTrackType: Int,
    private var nextLoadPosition: Long,
    private val callback: SequenceableLoader.Callback<HespSampleStream>,
    private var trackSelection: ExoTrackSelection,
    private val latencyCalculator: LatencyCalculator,
    private val clock: Clock,
    private val dataSourceFactory: DataSource.Factory,
    private val transferListener: TransferListener,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    private val mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    allocator: Allocator,
    drmSessionManager: DrmSessionManager,
    drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    private val embeddedCaptions: TrackGroup?,
    private val embeddedTimecodes: TrackGroup?,
    private val tracksModel: PresentationTrackGroups,
): SampleStream, SequenceableLoader, TimestampsHandler, Loader.Callback<ExtractorLoader> {
    /**
     * Only one loadable runs at a time; continueLoading refuses to start another while isLoading
     * is true.
     */
    private val loader = Loader("HespSampleStream")
    /**
     * Every track the extractor opens that is not text is written here, so readData and
     * getBufferedPositionUs see only this queue.
     */
    private val primarySampleQueue = SampleQueue.createWithDrm(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    private val embeddedCaptionsSampleQueue = SampleQueue.createWithDrm(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    /**
     * Not reachable through extractorOutput; it is fed through emsgOutput and handed out by
     * getEmbeddedSampleStream.
     */
    private val embeddedTimecodesSampleQueue = SampleQueue.createWithDrm(
        allocator,
        drmSessionManager,
        drmEventDispatcher,
    )
    /**
     * Compared against the new format in updateTrackSelection, and mapped to a quality in
     * continueLoading to build URLs.
     */
    private var format = this.trackSelection.trackGroup.getFormat(this.trackSelection.selectedIndexInTrackGroup)
    /**
     * While false, the next continueLoading requests an initialization segment instead of a
     * continuation segment.
     */
    private var hasInitializer = false
    /**
     * The same instance is passed to every extractor built here, so emsgInitData stays available
     * after the extractor is replaced in onLoadCanceled.
     */
    private val emsgOutput = EmsgTrackOutput(this, embeddedTimecodesSampleQueue)
    /**
     * Uses flags 0, no timestamp adjuster and no sideloaded track; caption formats come from
     * embeddedCaptions, and emsg boxes go to emsgOutput.
     */
    private var extractor = FragmentedMp4Extractor(
        SubtitleParser.Factory.UNSUPPORTED,
        0,
        null,
        null,
        embeddedCaptions?.formats ?: emptyList(),
        emsgOutput,
    )
    /**
     * Segment number and byte offset of the next continuation request; null means it is rebuilt
     * from emsg init data.
     */
    private var hspcIndex: SegmentIndex? = null
    /**
     * Holds a seek target while the load cancelled by seekToUs is still stopping; TIME_UNSET means
     * no seek is waiting.
     */
    private var pendingResetPositionUs = C.TIME_UNSET

    init {
        embeddedTimecodes?.let {
            // The timecode queue is never opened by the extractor, so it gets its format here from
            // the group's first format.
            embeddedTimecodesSampleQueue.format(it.getFormat(0))
        }
    }

    /**
     * Forwards every TrackOutput call unchanged to one SampleQueue.
     */
    open class SampleQueueTrackOutput(
        private val sampleQueue: SampleQueue
    ): TrackOutput {
        override fun sampleData(input: DataReader, length: Int, allowEndOfInput: Boolean, sampleDataPart: Int): Int {
            return sampleQueue.sampleData(input, length, allowEndOfInput, sampleDataPart)
        }

        override fun sampleData(data: ParsableByteArray, length: Int, sampleDataPart: Int) {
            sampleQueue.sampleData(data, length, sampleDataPart)
        }

        override fun format(format: Format) {
            sampleQueue.format(format)
        }

        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            sampleQueue.sampleMetadata(timeUs, flags, size, offset, cryptoData)
        }
    }

    // Advances the next load position with every sample written to the primary queue
    inner class PositionTrackingTrackOutput(sampleQueue: SampleQueue): SampleQueueTrackOutput(sampleQueue) {
        override fun sampleMetadata(timeUs: Long, flags: Int, size: Int, offset: Int, cryptoData: TrackOutput.CryptoData?) {
            super.sampleMetadata(timeUs, flags, size, offset, cryptoData)
            // Takes the time of the last sample written, so a later initialization URL starts from
            // the newest sample written.
            nextLoadPosition = timeUs
        }
    }

    // Text tracks go to the embedded captions queue, everything else to the primary queue
    private val extractorOutput = object: ExtractorOutput {
        override fun endTracks() {
        }

        // The seek map is ignored; seeking goes through seekToUs, which restarts from an
        // initialization segment.
        override fun seekMap(seekMap: SeekMap) {
        }

        // The track id is not used; each call returns a new wrapper, and all non-text tracks share
        // the primary queue.
        override fun track(id: Int, type: Int): TrackOutput {
            return when(type) {
                C.TRACK_TYPE_TEXT -> SampleQueueTrackOutput(embeddedCaptionsSampleQueue)
                else -> PositionTrackingTrackOutput(primarySampleQueue)
            }
        }
    }

    init {
        extractor.init(extractorOutput)
    }

    // Nothing is read while a seek waits for the cancelled load to stop.
    override fun isReady(): Boolean = pendingResetPositionUs == C.TIME_UNSET && primarySampleQueue.isReady(false)

    /**
     * Loader errors are checked before errors held by the primary queue.
     */
    override fun maybeThrowError() {
        loader.maybeThrowError()
        primarySampleQueue.maybeThrowError()
    }
    override fun readData(formatHolder: FormatHolder, buffer: DecoderInputBuffer, readFlags: Int): Int {
        if (pendingResetPositionUs != C.TIME_UNSET) return C.RESULT_NOTHING_READ
        // loadingFinished is false, so an empty queue yields nothing read rather than end of
        // stream.
        val result = primarySampleQueue.read(formatHolder, buffer, readFlags, false)
        if (result == C.RESULT_FORMAT_READ) {
            // Only a format read is rewritten, through withManifestFormatInfo with the selected format. Other results
            // leave the holder as read.
            formatHolder.format = formatHolder.format?.withManifestFormatInfo(format)
        }
        return result
    }

    override fun skipData(positionUs: Long): Int {
        // Counts samples that can be skipped up to positionUs without passing the end of the
        // queue, then skips exactly that many.
        val skipCount = primarySampleQueue.getSkipCount(positionUs, false)
        primarySampleQueue.skip(skipCount)
        return skipCount
    }

    /**
     * Long.MIN_VALUE means nothing is queued. For example, just after a seek to 10_000_000 µs the
     * buffered position is 10_000_000.
     */
    override fun getBufferedPositionUs(): Long = primarySampleQueue.largestQueuedTimestampUs
        .let { if (it == Long.MIN_VALUE) nextLoadPosition else it }

    override fun getNextLoadPositionUs(): Long = nextLoadPosition

    /**
     * Returns true only when a load actually starts; a false result leaves the next attempt to a
     * later call.
     */
    override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
        // No new load starts while one runs or after a fatal load error.
        if (loader.isLoading || loader.hasFatalError()) {
            return false
        }
        // A format that the tracks model cannot map to a quality starts no load.
        val quality = tracksModel.formatToQuality(format)
            ?: return false
        // The first request fetches the initialization segment, later ones continue from the HSPC index
        val loadable = if (!hasInitializer) {
            val dataSpec = DataSpec(
                quality.initializationUrl(getNextLoadPositionUs().microseconds)
            )
            hasInitializer = true
            ExtractorLoader(
                dataSourceFactory = dataSourceFactory,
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
                // The first continuation needs emsg init data from the initialization segment;
                // until it has arrived, no load starts.
                seg = emsgOutput.emsgInitData?.let { SegmentIndex.from(it) }
                    ?: return false
            }
            val dataSpec = DataSpec.Builder()
                .setUri(quality.continuationUrl(seg.number))
                .setPosition(seg.offset ?: 0L)
                .setCustomData(BandwidthMeasurementTag(true))
                .build()

            // Advanced before the load runs. For example, segment 41 at offset 1200 is requested
            // now, and the next request is segment 42 from offset 0.
            hspcIndex = SegmentIndex(seg.number + 1, 0L)
            ExtractorLoader(
                dataSourceFactory = dataSourceFactory,
                dataSpec = dataSpec,
                extractor = extractor,
                transferListener = transferListener,
                trackFormat = format,
                trackSelection = trackSelection,
                dataType = C.DATA_TYPE_MEDIA,
            )
        }

        // 6 is the default minimum retry count given to the Loader.
        loader.startLoading(loadable, this, 6)
        return true
    }

    override fun isLoading(): Boolean = loader.isLoading

    /**
     * Each queue is discarded up to positionUs, stopping at a keyframe and never past its read
     * position.
     */
    override fun reevaluateBuffer(positionUs: Long) {
        primarySampleQueue.discardTo(positionUs, true, true)
        embeddedCaptionsSampleQueue.discardTo(positionUs, true, true)
        embeddedTimecodesSampleQueue.discardTo(positionUs, true, true)
    }

    /**
     * The local absolute time (server offset plus wall-clock time) is paired with the presentation time. It is stored
     * as the video reference when the group's type is video, otherwise as audio.
     */
    override fun handleTimestamps(wallClockTime: Duration, presentationTime: Duration, timescale: Duration) {
        // The local absolute time is the server offset plus the wall-clock time carried by the
        // timestamps.
        val serverOffset = clock.serverOffset
        if (trackSelection.trackGroup.type == C.TRACK_TYPE_VIDEO) {
            latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgVideoReference((serverOffset.plus(wallClockTime)), presentationTime)
        } else {
            latencyCalculator.setLocalAbsoluteTimeAndServerMediaTimeEmsgAudioReference((serverOffset.plus(wallClockTime)), presentationTime)
        }
    }

    override fun onLoadError(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
        error: IOException,
        errorCount: Int,
    ): Loader.LoadErrorAction {
        // Bytes read so far are reported even though the load failed.
        val bytesLoaded = loadable.dataSource.bytesRead
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.lastOpenedUri,
            loadable.dataSource.lastResponseHeaders,
            nowMs,
            loadDurationMs,
            bytesLoaded,
        )
        // After the seventh error, or when the policy returns TIME_UNSET, the result is the fixed
        // Loader.DONT_RETRY.
        val loadErrorAction = if (errorCount > 6) {
            Loader.DONT_RETRY_FATAL
        } else {
            val retryDelayMs = loadErrorHandlingPolicy.getRetryDelayMsFor(
                LoadErrorHandlingPolicy.LoadErrorInfo(
                    loadEventInfo,
                    MediaLoadData(loadable.dataType),
                    error,
                    errorCount,
                )
            )
            if (retryDelayMs == C.TIME_UNSET) {
                Loader.DONT_RETRY_FATAL
            } else {
                // Retries after the policy's delay without resetting the error count.
                Loader.createRetryAction(false, retryDelayMs)
            }
        }
        val isRetry = loadErrorAction.isRetry
        // The last argument is true when no retry follows; media times are unknown and passed as
        // TIME_UNSET.
        mediaSourceEventDispatcher.loadError(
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
        // The policy is told the task ended only when it will not be retried.
        if (!isRetry) {
            loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        }
        return loadErrorAction
    }

    /**
     * Reached after cancelLoading from seekToUs or updateTrackSelection, and with released true
     * from release.
     */
    override fun onLoadCanceled(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
        released: Boolean,
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.lastOpenedUri,
            loadable.dataSource.lastResponseHeaders,
            nowMs,
            loadDurationMs,
            loadable.dataSource.bytesRead,
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.loadCanceled(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )

        // Finishes a deferred seek: the queues are cleared and loading resumes at the seek target.
        // A cancel from updateTrackSelection leaves the queues intact.
        if (!released && pendingResetPositionUs != C.TIME_UNSET) {
            primarySampleQueue.reset()
            embeddedCaptionsSampleQueue.reset()
            embeddedTimecodesSampleQueue.reset()
            nextLoadPosition = pendingResetPositionUs
            pendingResetPositionUs = C.TIME_UNSET
        }
        // The cancelled extractor may hold a partly parsed segment, so a fresh one replaces it;
        // this matches the cleared hasInitializer, which makes the next load fetch a new
        // initialization segment.
        extractor.release()
        extractor = FragmentedMp4Extractor(
            SubtitleParser.Factory.UNSUPPORTED,
            0,
            null,
            null,
            embeddedCaptions?.formats ?: emptyList(),
            emsgOutput,
        )
        extractor.init(extractorOutput)
        // Asks the owner to call continueLoading again, so the next load can start.
        callback.onContinueLoadingRequested(this)
    }

    override fun onLoadCompleted(
        loadable: ExtractorLoader,
        nowMs: Long,
        loadDurationMs: Long,
    ) {
        val loadEventInfo = LoadEventInfo(
            loadable.loadTaskId,
            loadable.dataSpec,
            loadable.dataSource.lastOpenedUri,
            loadable.dataSource.lastResponseHeaders,
            nowMs,
            loadDurationMs,
            loadable.dataSource.bytesRead,
        )
        loadErrorHandlingPolicy.onLoadTaskConcluded(loadable.loadTaskId)
        mediaSourceEventDispatcher.loadCompleted(
            loadEventInfo,
            loadable.dataType,
            primaryTrackType,
            loadable.trackFormat,
            loadable.trackSelection.selectionReason,
            loadable.trackSelection.selectionData,
            C.TIME_UNSET,
            C.TIME_UNSET,
        )
        // Asks the owner to call continueLoading again, which requests the next segment from
        // hspcIndex.
        callback.onContinueLoadingRequested(this)
    }

    fun release() {
        // The queues are pre-released first; the full release runs on the loading thread after the
        // loader stops.
        primarySampleQueue.preRelease()
        embeddedCaptionsSampleQueue.preRelease()
        embeddedTimecodesSampleQueue.preRelease()
        // The queues are released on the loading thread once a running load has stopped writing.
        loader.release {
            primarySampleQueue.release()
            embeddedCaptionsSampleQueue.release()
            embeddedTimecodesSampleQueue.release()
        }
    }

    /**
     * Example: a seek to 20_000_000 µs during a load stores it as pending, empties the queues and
     * cancels the load; onLoadCanceled then resets the queues and sets nextLoadPosition back to
     * 20_000_000. This covers samples that the running load writes before it stops.
     */
    fun seekToUs(positionUs: Long) {
        if (loader.isLoading) {
            pendingResetPositionUs = positionUs
            primarySampleQueue.discardToEnd()
            embeddedCaptionsSampleQueue.discardToEnd()
            embeddedTimecodesSampleQueue.discardToEnd()
            loader.cancelLoading()
        } else {
            primarySampleQueue.reset()
            embeddedCaptionsSampleQueue.reset()
            embeddedTimecodesSampleQueue.reset()
        }
        hasInitializer = false
        hspcIndex = null
        nextLoadPosition = positionUs
    }

    /**
     * Runs a selection pass with zero positions, no queued chunks and one empty iterator. The
     * result is applied only when the selection reports a positive bitrate estimate.
     */
    fun triggerAbr() {
        if (loader.hasFatalError()) {
            return
        }
        trackSelection.updateSelectedTrack(
            0,
            0,
            -1,
            emptyList(),
            arrayOf(MediaChunkIterator.EMPTY),
        )
        if (trackSelection.latestBitrateEstimate > 0) {
            updateTrackSelection(trackSelection)
        }
    }

    /**
     * Returns true only when the format changes. The running load is cancelled without a pending
     * seek, so queued samples stay, and the next load fetches the new format's initialization
     * segment from nextLoadPosition.
     */
    fun updateTrackSelection(selection: ExoTrackSelection): Boolean {
        val newFormat = selection.trackGroup.getFormat(selection.selectedIndexInTrackGroup)
        if (format == newFormat) {
            return false
        }
        if (loader.isLoading) {
            loader.cancelLoading()
        }
        this.trackSelection = selection
        format = newFormat
        hasInitializer = false
        hspcIndex = null
        return true
    }

    /**
     * Returns positionUs unchanged; seek parameters have no effect.
     */
    fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters?) = positionUs

    fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        primarySampleQueue.discardTo(positionUs, toKeyframe, true)
        embeddedCaptionsSampleQueue.discardTo(positionUs, toKeyframe, true)
        embeddedTimecodesSampleQueue.discardTo(positionUs, toKeyframe, true)
    }

    /**
     * Matches by equality against the captions group first, then the timecodes group; any other
     * group throws.
     */
    fun getEmbeddedSampleStream(trackGroup: TrackGroup): SampleStream = when (trackGroup) {
        embeddedCaptions -> SampleQueueStream(embeddedCaptionsSampleQueue)
        embeddedTimecodes -> SampleQueueStream(embeddedTimecodesSampleQueue)
        else -> throw Exception("Unreachable")
    }
}
