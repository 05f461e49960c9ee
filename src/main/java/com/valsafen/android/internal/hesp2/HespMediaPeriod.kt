/*
 * Exposes one presentation to the player as a media period by handing loading, buffering, seeking
 * and ABR to one HespSampleStream for each selected track group that is not embedded. selectTracks
 * builds the sampleStreams array, and every other playback method loops over that array or
 * combines its values. Embedded track groups (captions, timecodes) get no loader of their own;
 * their selections are served by the embedded sample stream of their parent's stream. prepare
 * finishes at once, and release frees every stream and drops the callback.
 */
package com.valsafen.android.internal.hesp2

import android.os.SystemClock
import androidx.media3.common.C
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.LoadingInfo
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.source.MediaPeriod
import androidx.media3.exoplayer.source.MediaSourceEventListener
import androidx.media3.exoplayer.source.SampleStream
import androidx.media3.exoplayer.source.SequenceableLoader
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.Allocator
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.exoplayer.upstream.Loader
import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds

/**
 * Acts as the SequenceableLoader callback of each stream it creates, so a stream's request to keep
 * loading is passed on to the player through the period callback.
 */
internal class HespMediaPeriod(
    private val presentation: HespPresentation,
    private val loader: Loader,
    private val allocator: Allocator,
    private val dataSourceFactory: DataSource.Factory,
    private val drmSessionManager: DrmSessionManager,
    private val drmEventDispatcher: DrmSessionEventListener.EventDispatcher,
    private val loadErrorHandlingPolicy: LoadErrorHandlingPolicy,
    private val mediaSourceEventDispatcher: MediaSourceEventListener.EventDispatcher,
    private val clock: Clock,
    private val latencyCalculator: LatencyCalculator,
    private val transferListener: TransferListener,
) : MediaPeriod, SequenceableLoader.Callback<HespSampleStream> {

    /**
     * Null until prepare and again after release; while it is null, onContinueLoadingRequested
     * forwards nothing.
     */
    private var callback: MediaPeriod.Callback? = null

    private val tracksModel = PresentationTrackGroups(presentation)

    /**
     * Holds only primary streams; it is replaced wholesale at the end of each selectTracks and is
     * empty before the first selection.
     */
    private var sampleStreams: Array<HespSampleStream> = emptyArray()

    /**
     * Starts at zero, so the first reevaluateBuffer triggers ABR as soon as the elapsed realtime
     * clock exceeds ABR_INTERVAL.
     */
    private var lastAbrTime = Duration.ZERO

    override fun onContinueLoadingRequested(source: HespSampleStream) {
        callback?.onContinueLoadingRequested(this)
    }

    override fun continueLoading(loadingInfo: LoadingInfo): Boolean {
        // The stream call comes before `|| acc`, so every stream gets its continueLoading call
        // even after an earlier one returned true; the result is true if any stream made progress.
        return sampleStreams.fold(initial = false) { acc, sampleStream ->
            sampleStream.continueLoading(loadingInfo) || acc
        }
    }

    override fun discardBuffer(positionUs: Long, toKeyframe: Boolean) {
        for (sampleStream in sampleStreams) {
            sampleStream.discardBuffer(positionUs, toKeyframe)
        }
    }

    override fun getAdjustedSeekPositionUs(positionUs: Long, seekParameters: SeekParameters): Long {
        for (sampleStream in sampleStreams) {
            // Only the first video stream decides the snapped seek position; with no video stream
            // the requested position is returned unchanged.
            if (sampleStream.primaryTrackType == C.TRACK_TYPE_VIDEO) {
                return sampleStream.getAdjustedSeekPositionUs(positionUs, seekParameters)
            }
        }
        return positionUs
    }

    override fun getBufferedPositionUs(): Long {
        // Playback can only advance as far as the least-buffered stream, so the minimum is taken:
        // video buffered to 8 s and audio to 5 s gives 5 s.
        return sampleStreams.minOf { sampleStream ->
            sampleStream.bufferedPositionUs
        }
    }

    override fun getNextLoadPositionUs(): Long {
        return sampleStreams.minOf { sampleStream ->
            sampleStream.nextLoadPositionUs
        }
    }

    override fun getTrackGroups(): TrackGroupArray {
        return tracksModel.trackGroups
    }

    override fun isLoading(): Boolean {
        return sampleStreams.any(HespSampleStream::isLoading)
    }

    override fun maybeThrowPrepareError() {
        loader.maybeThrowError()
    }

    override fun prepare(callback: MediaPeriod.Callback, positionUs: Long) {
        this.callback = callback
        // No manifest or media load is needed first, because track groups come from the
        // presentation passed in, so preparation is reported synchronously.
        callback.onPrepared(this)
    }

    override fun readDiscontinuity(): Long {
        // This period never reports a position discontinuity.
        return C.TIME_UNSET
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (sampleStream in sampleStreams) {
            sampleStream.reevaluateBuffer(positionUs)
        }
        // trigger ABR on all streams at most once per ABR_INTERVAL
        val now = SystemClock.elapsedRealtimeNanos().nanoseconds
        // The comparison is strict, so ABR runs only once the gap is longer than ABR_INTERVAL, not
        // equal to it; lastAbrTime is updated before triggering so later calls within the interval
        // skip.
        if ((now - lastAbrTime).compareTo(ABR_INTERVAL) > 0) {
            lastAbrTime = now
            for (sampleStream in sampleStreams) {
                sampleStream.triggerAbr()
            }
        }
    }

    fun release() {
        for (sampleStream in sampleStreams) {
            sampleStream.release()
        }
        this.callback = null
    }

    override fun seekToUs(positionUs: Long): Long {
        for (sampleStream in sampleStreams) {
            sampleStream.seekToUs(positionUs)
        }
        return positionUs
    }

    override fun selectTracks(
        selections: Array<ExoTrackSelection?>,
        mayRetainStreamFlags: BooleanArray,
        streams: Array<SampleStream?>,
        streamResetFlags: BooleanArray,
        positionUs: Long
    ): Long {
        // Shadows the field and collects the streams to keep; the field is assigned only after all
        // binding loops finish.
        val sampleStreams = mutableListOf<HespSampleStream>()

        // return old streams
        for (i in selections.indices) {
            // A slot whose selection was removed gives up its stream: it is released if it is one
            // of ours, and it is cleared either way.
            if (selections[i] == null && streams[i] != null) {
                (streams[i] as? HespSampleStream)?.release()
                streams[i] = null
            }
        }

        // clear the streams of embedded-track-groups; they are bound again below if their parent is still selected
        for (i in selections.indices) {
            selections[i]?.let { selection ->
                val embeddedTrackGroup = tracksModel.getParentOfEmbeddedTrackGroup(selection.trackGroup)
                // Checks whether the parent group of this embedded selection is still among the
                // selections; if not, the slot is emptied so it is not retained below.
                if (embeddedTrackGroup != null && !(selections.indices).any { j ->
                        selections[j] != null && selections[j]?.trackGroup == embeddedTrackGroup
                    }) {
                    streams[i] = null
                }
            }
        }

        // retain existing streams
        for (i in selections.indices) {
            val stream = streams[i]
            val selection = selections[i]
            // The type check leaves streams of other types, such as embedded ones, out of
            // sampleStreams and out of selection updates.
            if (selection != null && stream != null && stream is HespSampleStream) {
                stream.updateTrackSelection(selection)
                sampleStreams.add(stream)
            }
        }

        // create new streams for new selections
        for (i in selections.indices) {
            val selection = selections[i]
            // Embedded groups are skipped here; they are served through their parent's stream in
            // the next loop.
            if (selection != null && streams[i] == null && !tracksModel.isEmbeddedTrackGroup(selection.trackGroup)) {
                val sampleStream = HespSampleStream(
                    primaryTrackType = selection.trackGroup.type,
                    nextLoadPosition = positionUs,
                    callback = this,
                    trackSelection = selection,
                    latencyCalculator = latencyCalculator,
                    clock = clock,
                    dataSourceFactory = dataSourceFactory,
                    transferListener = transferListener,
                    loadErrorHandlingPolicy = loadErrorHandlingPolicy,
                    mediaSourceEventDispatcher = mediaSourceEventDispatcher,
                    allocator = allocator,
                    drmSessionManager = drmSessionManager,
                    drmEventDispatcher = drmEventDispatcher,
                    embeddedCaptions = tracksModel.getEmbeddedCaptions(selection.trackGroup),
                    embeddedTimecodes = tracksModel.getEmbeddedTimecodes(selection.trackGroup),
                    tracksModel = tracksModel
                )
                sampleStreams.add(sampleStream)
                streams[i] = sampleStream
                // Marks the slot as holding a new stream so the player resets its reading state.
                streamResetFlags[i] = true
            }
        }
        // bind embedded streams
        for (i in selections.indices) {
            val selection = selections[i]
            if (selection != null && streams[i] == null && tracksModel.isEmbeddedTrackGroup(selection.trackGroup)) {
                val embeddedTrackGroup = tracksModel.getParentOfEmbeddedTrackGroup(selection.trackGroup)
                // The parent stream is found by locating the parent group's slot; earlier loops
                // have already filled that slot, and if the parent is not selected the embedded
                // slot stays null.
                val idx = selections.indexOfFirst { it != null && it.trackGroup == embeddedTrackGroup }
                if (idx >= 0) {
                    streams[i] = (streams[idx] as HespSampleStream).getEmbeddedSampleStream(selection.trackGroup)
                    streamResetFlags[i] = true
                }
            }
        }

        this.sampleStreams = sampleStreams.toTypedArray()
        // Selection never shifts the start position.
        return positionUs
    }
}
