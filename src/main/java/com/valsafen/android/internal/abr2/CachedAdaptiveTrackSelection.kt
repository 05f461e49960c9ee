/*
 * Adaptive track selection that, while a media cache or persistent segment storage is available,
 * limits choices to formats whose next chunk is already stored. It falls back for good to the
 * standard bandwidth-driven logic once an update finds no such chunk. updateSelectedTrack and
 * evaluateQueueSize put the chunk queue and iterators into fields only while the superclass call
 * runs, so canSelectFormat, which the superclass invokes, can inspect them. Outside cached-only
 * mode and before the first chunk loads, isTrackExcluded can pin the choice to one format picked
 * by the configured strategy.
 */
package com.valsafen.android.internal.abr2

import androidx.media3.common.C
import androidx.media3.common.util.Clock
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection.AdaptationCheckpoint
import com.google.common.collect.ImmutableList
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.api.abr.AbrStrategyType
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.internal.cache.createSegmentEntryKey
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.upstream.BandwidthMeter
import kotlinx.coroutines.runBlocking

/**
 * Beyond the superclass parameters, cache and cacheKeyFactory look up cached bytes, storage looks
 * up persisted segments, and abrStrategy drives the initial pinned choice; a null cache or null
 * storage just skips that lookup.
 */
internal class CachedAdaptiveTrackSelection(
        private val cache: Cache?,
        private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
        private val storage: PersistentStorage?,
        private val abrStrategy: AbrStrategyConfiguration?,
        group: TrackGroup,
        tracks: IntArray,
        reason: Int,
        bandwidthMeter: BandwidthMeter,
        minDurationForQualityIncreaseMs: Long,
        maxDurationForQualityDecreaseMs: Long,
        minDurationToRetainAfterDiscardMs: Long,
        maxWidthToDiscard: Int,
        maxHeightToDiscard: Int,
        bandwidthFraction: Float,
        bufferedFractionToLiveEdgeForQualityIncrease: Float,
        adaptationCheckpoints: List<AdaptationCheckpoint>,
        clock: Clock,
) : AdaptiveTrackSelection(
        group,
        tracks,
        reason,
        bandwidthMeter,
        minDurationForQualityIncreaseMs,
        maxDurationForQualityDecreaseMs,
        minDurationToRetainAfterDiscardMs,
        maxWidthToDiscard,
        maxHeightToDiscard,
        bandwidthFraction,
        bufferedFractionToLiveEdgeForQualityIncrease,
        adaptationCheckpoints,
        clock
) {

    /**
     * Defaults are Int milliseconds and are widened to Long when passed into each selection.
     */
    internal class CachedTrackSelectionFactory(
            private val cache: Cache?,
            private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
            private val storage: PersistentStorage?,
            private val minDurationForQualityIncreaseMs: Int = 10000,
            private val maxDurationForQualityDecreaseMs: Int = 25000,
            private val minDurationToRetainAfterDiscardMs: Int = 25000,
            private val maxWidthToDiscard: Int = 1279,
            private val maxHeightToDiscard: Int = 719,
            private val bandwidthFraction: Float = 0.7f,
            private val bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.75f,
            private val clock: Clock = Clock.DEFAULT,
    ) : AdaptiveTrackSelection.Factory(
            minDurationForQualityIncreaseMs,
            maxDurationForQualityDecreaseMs,
            minDurationToRetainAfterDiscardMs,
            maxWidthToDiscard,
            maxHeightToDiscard,
            bandwidthFraction,
            bufferedFractionToLiveEdgeForQualityIncrease,
            clock
    ) {
        /**
         * Read on every createAdaptiveTrackSelection call, so changing it affects only selections
         * created afterwards.
         */
        var abrStrategy: AbrStrategyConfiguration? = null

        public override fun createAdaptiveTrackSelection(
                group: TrackGroup,
                tracks: IntArray,
                type: Int,
                bandwidthMeter: BandwidthMeter,
                adaptationCheckpoints: ImmutableList<AdaptationCheckpoint>,
        ): AdaptiveTrackSelection {
            // The returned selection's state is lateinit and must be assigned before
            // updateSelectedTrack runs on it.
            return CachedAdaptiveTrackSelection(
                    cache,
                    cacheKeyFactory,
                    storage,
                    abrStrategy,
                    group,
                    tracks,
                    type,
                    bandwidthMeter,
                    minDurationForQualityIncreaseMs.toLong(),
                    maxDurationForQualityDecreaseMs.toLong(),
                    minDurationToRetainAfterDiscardMs.toLong(),
                    maxWidthToDiscard,
                    maxHeightToDiscard,
                    bandwidthFraction,
                    bufferedFractionToLiveEdgeForQualityIncrease,
                    adaptationCheckpoints,
                    clock
            )
        }
    }

    /**
     * Relies on the library ordering tracks by decreasing bitrate: PERFORMANCE takes the last
     * (lowest) and QUALITY the first (highest). BANDWIDTH takes the first track whose known
     * bitrate does not exceed the metadata bitrate. With tracks at 3000000, 1500000 and 800000 and
     * a limit of 2000000, it returns the 1500000 format. With a limit of 500000 none fits, so the
     * lowest is returned. Returns null only when BANDWIDTH has no metadata or bitrate.
     */
    fun selectFormatForStrategy(configuration: AbrStrategyConfiguration): Format? {
        var format: Format? = null

        when (configuration.type) {
            AbrStrategyType.PERFORMANCE -> {
                val selectedIndex: Int = tracks.last()
                format = trackGroup.getFormat(selectedIndex)
            }
            AbrStrategyType.QUALITY -> {
                val selectedIndex: Int = this.tracks.first()
                format = trackGroup.getFormat(selectedIndex)
            }
            AbrStrategyType.BANDWIDTH -> {
                val metadata = configuration.metadata ?: return null
                val metaBandwidth = metadata.bitrate ?: return null

                var selectedIndex: Int? = null
                for (i in this.tracks) {
                    val currentFormat = this.trackGroup.getFormat(i)
                    // Tracks with unknown bitrate are never picked by this scan, though the
                    // fallback to the last track can still return one.
                    if (currentFormat.bitrate == Format.NO_VALUE || currentFormat.bitrate > metaBandwidth) continue
                    selectedIndex = i
                    break
                }
                if (selectedIndex !== null) {
                    format = trackGroup.getFormat(selectedIndex)
                } else {
                    val lastIndex = tracks.last()
                    format = trackGroup.getFormat(lastIndex)
                }
            }
        }

        return format
    }

    /**
     * A chunk counts as cached if the cache holds at least one byte starting at its position;
     * getCachedLength gives a negative value for a missing range, so only positive results pass.
     * Otherwise the persistent storage is queried, blocking the calling thread until the suspend
     * lookup finishes.
     */
    fun isChunkCached(dataSpec: DataSpec): Boolean {
        if (cache != null) {
            val cacheKey = cacheKeyFactory.buildCacheKey(dataSpec)
            val readLength = cache.getCachedLength(cacheKey, dataSpec.position, dataSpec.length)
            if (readLength > 0) {
                return true
            }
        }

        // Check whether the segment is in the persistent storage.
        return storage != null && runBlocking {
            storage.segments.contains(createSegmentEntryKey(dataSpec))
        }
    }

    /**
     * Starts true only if some cached source exists. The first update that finds no cached chunk
     * switches it off, and nothing turns it back on.
     */
    private var selectCachedChunksOnly = cache != null || storage != null
    /**
     * queue and mediaChunkIterators are non-null only while a superclass call is in progress,
     * which is when canSelectFormat reads them.
     */
    private var mediaChunkIterators: Array<out MediaChunkIterator>? = null
    private var queue: List<MediaChunk>? = null
    /**
     * Set by canSelectFormat whenever it approves a format, and read after the superclass update
     * to decide whether cached-only mode continues.
     */
    private var foundCachedChunk = false
    /**
     * Must be assigned from outside before updateSelectedTrack runs; hasLoadedFirstChunk in it
     * only ever goes from false to true here.
     */
    internal lateinit var state: TrackSelectionState

    /**
     * In cached-only mode the reason and nowMs arguments are ignored. A format is allowed only if
     * the first chunk its iterator would load, or any queued chunk with the same format, is
     * cached. The queue must have been set by updateSelectedTrack or evaluateQueueSize, otherwise
     * checkNotNull throws IllegalStateException.
     */
    public override fun canSelectFormat(format: Format, reason: Int, nowMs: Long): Boolean {
        if (!selectCachedChunksOnly) {
            return super.canSelectFormat(format, reason, nowMs)
        }

        // Check in the next chunk iterator.
        mediaChunkIterators?.getOrNull(indexOf(format))?.let {
            // The iterator is reset before and after peeking so the superclass and later checks
            // read it from its start.
            it.reset()
            var dataSpec: DataSpec? = null
            if (it.next()) {
                dataSpec = it.dataSpec
            }
            it.reset()
            if (dataSpec != null && isChunkCached(dataSpec)) {
                foundCachedChunk = true
                return true
            }
        }

        // Check in the queue.
        val queue = checkNotNull(queue)
        if (queue.isNotEmpty()) {
            for (chunk in queue) {
                // Format equality, not identity, decides which queued chunks belong to this
                // format.
                if (chunk.trackFormat == format) {
                    if (isChunkCached(chunk.dataSpec)) {
                        foundCachedChunk = true
                        return true
                    }
                }
            }
        }


        // Could not find a cached chunk.
        return false
    }

    /**
     * Exposes the queue only while the superclass evaluates it, so canSelectFormat calls made then
     * can find cached queued chunks; iterators are null here, so only the queue check applies.
     */
    override fun evaluateQueueSize(playbackPositionUs: Long, queue: List<MediaChunk>): Int {
        this.queue = queue
        val evaluatedQueueSize = super.evaluateQueueSize(playbackPositionUs, queue)
        this.queue = null
        return evaluatedQueueSize
    }

    override fun isTrackExcluded(index: Int, nowMs: Long): Boolean {
        // Only in normal mode, with a strategy set and before any chunk has loaded, is every track
        // except the strategy's format excluded, which pins the initial choice. A null strategy
        // format leaves exclusion to the superclass.
        if (!selectCachedChunksOnly && abrStrategy != null && !state.hasLoadedFirstChunk) {
            val strategyFormat = selectFormatForStrategy(abrStrategy)
            if (strategyFormat == null) {
                return super.isTrackExcluded(index, nowMs)
            }
            return getFormat(index) != strategyFormat
        }
        return super.isTrackExcluded(index, nowMs)
    }

    override fun updateSelectedTrack(playbackPositionUs: Long, bufferedDurationUs: Long, availableDurationUs: Long, queue: List<MediaChunk>, mediaChunkIterators: Array<MediaChunkIterator>) {
        // Any queued chunk or buffered media means a chunk has loaded, which ends the strategy
        // pinning in isTrackExcluded.
        if (queue.isNotEmpty() || bufferedDurationUs != 0L) {
            state.hasLoadedFirstChunk = true
        }
        if (selectCachedChunksOnly) {
            foundCachedChunk = false
            this.queue = queue
            this.mediaChunkIterators = mediaChunkIterators
            // An initial selection cannot be made twice, so it runs only once a cached chunk is known.
            if (selectionReason != C.SELECTION_REASON_UNKNOWN ||
                    (0 until length()).any { canSelectFormat(getFormat(it), getFormat(it).bitrate, 0L) }) {
                // The superclass calls canSelectFormat for the tracks, which sets foundCachedChunk
                // when a cached chunk is approved.
                super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
            }
            this.queue = null
            this.mediaChunkIterators = null
            // We have found a cached format so we don't need to look for any more cached formats.
            if (foundCachedChunk) {
                return
            }

            // We did not find a cached format so fall back to normal selection.
            selectCachedChunksOnly = false
            // Iterators are reset so the normal selection below reads them from the start.
            for (mediaChunkIterator in mediaChunkIterators) {
                mediaChunkIterator.reset()
            }
        }
        // Reached in normal mode and right after a fallback. After a fallback with a non-initial
        // selection reason, the superclass update therefore runs twice in the same call.
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
    }

    /**
     * Mutable holder assigned to state; its flag is set by updateSelectedTrack and read by
     * isTrackExcluded.
     */
    internal class TrackSelectionState {
        var hasLoadedFirstChunk = false
    }
}
