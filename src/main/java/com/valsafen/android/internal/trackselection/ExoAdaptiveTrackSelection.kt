/*
 * Adaptive track selection that starts in a cache-first mode whenever a media cache or persistent
 * storage exists. In that mode only tracks whose next or queued chunk is already stored count as
 * selectable. The first time no stored chunk is found, it leaves that mode and falls back to
 * ordinary bandwidth-driven adaptation. Outside that mode, an optional ABR strategy limits the
 * first choice to one format through isTrackExcluded until the first chunk has loaded. The queue
 * and iterator fields are filled only while a superclass call runs, so canSelectFormat, which the
 * superclass invokes, can read them.
 */
package com.valsafen.android.internal.trackselection

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList
import com.valsafen.android.api.abr.AbrStrategyConfiguration
import com.valsafen.android.api.abr.AbrStrategyType
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.internal.cache.CacheKeys
import kotlinx.coroutines.runBlocking

class ExoAdaptiveTrackSelection @OptIn(UnstableApi::class) constructor(
    private val cache : Cache?,
    private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
    private val storage : PersistentStorage?,
    private val abrStrategy : AbrStrategyConfiguration?,
    group : TrackGroup,
    tracks : IntArray,
    type : Int,
    private val bandwidthMeter : BandwidthMeter,
    minDurationForQualityIncreaseMs : Long,
    maxDurationForQualityDecreaseMs : Long,
    minDurationToRetainAfterDiscardMs : Long,
    maxWidthToDiscard : Int,
    maxHeightToDiscard : Int,
    bandwidthFraction : Float,
    bufferedFractionToLiveEdgeForQualityIncrease : Float,
    adaptationCheckpoints : MutableList<AdaptiveTrackSelection.AdaptationCheckpoint>,
    clock : Clock
) : AdaptiveTrackSelection(
    group,
    tracks,
    type,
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
     * Holds the first-chunk flag; in this code it only goes from false to true, in
     * updateSelectedTrack.
     */
    internal class PlaybackState {
        var hasLoadedFirstChunk : Boolean = false
    }

    /**
     * Must be assigned before updateSelectedTrack or isTrackExcluded runs; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var state : PlaybackState

    // Tracks are ordered by decreasing bitrate.
    fun formatForStrategy(configuration: AbrStrategyConfiguration) : Format {
        return when (configuration.type) {
            // PERFORMANCE takes the last, lowest-bitrate track and QUALITY the first,
            // highest-bitrate one.
            AbrStrategyType.PERFORMANCE -> trackGroup.getFormat(tracks.last())
            AbrStrategyType.QUALITY -> trackGroup.getFormat(tracks.first())
            AbrStrategyType.BANDWIDTH -> {
                // The target comes from the strategy metadata when present, otherwise from the
                // bandwidth meter's current estimate.
                val bitrate = configuration.metadata?.bitrate?.toLong() ?: bandwidthMeter.bitrateEstimate
                trackGroup.getFormat(
                    tracks.firstOrNull {
                        val trackBitrate = trackGroup.getFormat(it).bitrate
                        trackBitrate != Format.NO_VALUE && trackBitrate <= bitrate
                    } ?: tracks.last()
                )
            }
        }
    }

    @OptIn(UnstableApi::class)
    fun isChunkCached(dataSpec: DataSpec) : Boolean {
        // Checks the media cache first, where a positive getCachedLength means bytes are cached
        // from the chunk's position. Only if the cache has nothing does it check the persistent
        // segment store.
        if (cache != null && cache.getCachedLength(cacheKeyFactory.buildCacheKey(dataSpec), dataSpec.position, dataSpec.length) > 0) {
            return true
        }
        // runBlocking blocks the calling thread until the storage lookup finishes.
        return storage != null && runBlocking {
            storage.segments.contains(CacheKeys.createSegmentEntryKey(dataSpec))
        }
    }

    /**
     * Starts on whenever either store exists; in this code it is only ever switched off, in
     * updateSelectedTrack.
     */
    private var selectCachedChunksOnly: Boolean = cache != null || storage != null
    /**
     * Set by canSelectFormat when a cached chunk is seen; reset at the start of each cache-first
     * update.
     */
    private var foundCachedChunk = false

    /**
     * Both are non-null only while a superclass call made from evaluateQueueSize or
     * updateSelectedTrack runs.
     */
    private var queue : List<MediaChunk>? = null
    private var mediaChunkIterators: Array<out MediaChunkIterator>? = null

    /**
     * In cache-first mode a format is selectable only when a chunk for it is cached; bitrate and
     * effectiveBitrate are then ignored.
     */
    public override fun canSelectFormat(format: Format, bitrate: Int, effectiveBitrate: Long): Boolean {
        if (!selectCachedChunksOnly) return super.canSelectFormat(format, bitrate, effectiveBitrate)
        mediaChunkIterators?.let {
            // indexOf gives -1 for a format outside this selection, so getOrNull yields null and
            // only the queue is checked.
            it.getOrNull(indexOf(format)).let { iterator ->
                if (iterator != null) {
                    // Peeks at the next chunk's DataSpec, then resets again so the superclass
                    // later reads the iterator from its start.
                    iterator.reset()
                    var nextSpec: DataSpec? = null
                    if (iterator.next()) {
                        nextSpec = iterator.dataSpec
                    }
                    iterator.reset()
                    nextSpec?.let { nextDataSpec ->
                        if (isChunkCached(nextDataSpec)) {
                            foundCachedChunk = true
                            return true
                        }
                    }
                }
            }
        }
        // checkNotNull throws if this runs in cache-first mode outside evaluateQueueSize or
        // updateSelectedTrack, where queue is null. Otherwise any already queued chunk of this
        // format that is cached also makes the format selectable.
        checkNotNull(queue).let {
            if (it.isNotEmpty()) {
                for (chunk in it) {
                    if (chunk.trackFormat == format && isChunkCached(chunk.dataSpec)) {
                        foundCachedChunk = true
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun evaluateQueueSize(playbackPositionUs: Long, queue: MutableList<out MediaChunk>): Int {
        this.queue = queue
        // also clears the queue once the superclass returns, so it is visible only during that
        // call.
        return super.evaluateQueueSize(playbackPositionUs, queue).also { this.queue = null }
    }

    override fun isTrackExcluded(index: Int, nowMs: Long): Boolean {
        // The strategy applies only outside cache-first mode and only until the first chunk has
        // loaded; after that, the usual exclusion rules apply.
        if (selectCachedChunksOnly || abrStrategy == null || state.hasLoadedFirstChunk) return super.isTrackExcluded(index, nowMs)
        // Excludes every track whose format differs from the strategy's pick, so with QUALITY only
        // the highest-bitrate track stays eligible.
        return getFormat(index) != formatForStrategy(abrStrategy)
    }

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: MutableList<out MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>
    ) {
        // Buffered data or more than one queued chunk marks the first chunk as loaded, which ends
        // the strategy restriction in isTrackExcluded.
        if (bufferedDurationUs > 0 || queue.size > 1)
            state.hasLoadedFirstChunk = true

        if (selectCachedChunksOnly) {
            // Exposes the queue and iterators so canSelectFormat, called by the probe below and by
            // the superclass, can look for cached chunks.
            foundCachedChunk = false
            this.queue = queue
            this.mediaChunkIterators = mediaChunkIterators
            // An initial selection cannot be made twice, so it runs only once a cached chunk is known.
            if (selectionReason != C.SELECTION_REASON_UNKNOWN ||
                (0 until length()).any { canSelectFormat(getFormat(it), getFormat(it).bitrate, 0L) }) {
                super.updateSelectedTrack(
                    playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators
                )
            }
            this.queue = null
            this.mediaChunkIterators = null
            // With no cached chunk seen, cache-first mode is left for good and control falls
            // through to an ordinary selection.
            if (foundCachedChunk) {
                return  // Already selected a cached chunk.
            } else {
                selectCachedChunksOnly = false
            }
            // Resets every iterator so the ordinary selection below starts from each one's first
            // chunk.
            for (iterator in mediaChunkIterators) {
                iterator.reset()
            }
        }
        // Reached directly outside cache-first mode, or right after that mode has been switched
        // off.
        super.updateSelectedTrack(playbackPositionUs, bufferedDurationUs, availableDurationUs, queue, mediaChunkIterators)
    }

    /**
     * Converts the Int durations to Long and gives every new selection the same cache, storage and
     * key factory.
     */
    class Factory @OptIn(UnstableApi::class) constructor(

        private val cache: Cache?,
        private val cacheKeyFactory: CacheKeyFactory = CacheKeyFactory.DEFAULT,
        private val storage: PersistentStorage?,
        private val minDurationForQualityIncreaseMs: Int = DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS,
        private val maxDurationForQualityDecreaseMs: Int = DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS,
        private val minDurationToRetainAfterDiscardMs: Int = DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS,
        private val maxWidthToDiscard: Int = DEFAULT_MAX_WIDTH_TO_DISCARD,
        private val maxHeightToDiscard: Int = DEFAULT_MAX_HEIGHT_TO_DISCARD,
        private val bandwidthFraction: Float = DEFAULT_BANDWIDTH_FRACTION,
        private val bufferedFractionToLiveEdgeForQualityIncrease: Float = DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
        private val clock: Clock = Clock.DEFAULT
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
         * Read each time a selection is created, so a change affects only later selections; null
         * disables the strategy.
         */
        var abrStrategy : AbrStrategyConfiguration? = null

        public override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>
        ): AdaptiveTrackSelection {
            return ExoAdaptiveTrackSelection(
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

}
