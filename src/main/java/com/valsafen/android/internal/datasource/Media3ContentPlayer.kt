/*
 * Wraps one ExoPlayer and turns its state and callbacks into the player API: source loading,
 * seeking, time ranges, ready state, tracks and events. The constructor builds a data source stack
 * that reads from the media cache, a DRM provider, an ABR track selector, a load control and a
 * latency manager, and plugs them all into the ExoPlayer. Two inner listeners forward ExoPlayer
 * callbacks to methods that update the shared fields (duration, seekable, played, window offset,
 * track maps) and dispatch events. Reported times are ExoPlayer positions plus
 * windowAbsolutePositionMs, which stays 0 until onTimelineChanged sees a real window. Track
 * selection changes go through mutateTrackSelection, which pushes new parameters only when no
 * outer mutation is pending. When preload is not AUTO, a placeholder item sits in front of the
 * real item until play, a seek or preloading removes it.
 */
package com.valsafen.android.internal.datasource

import android.content.Context
import android.util.Base64
import android.view.Surface

import androidx.media3.common.C
import androidx.media3.common.DrmInitData
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.TrackGroup
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmUtil
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.media3.extractor.metadata.id3.Id3Frame
import androidx.media3.extractor.text.CuesWithTiming

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.cache.CacheStorageType
import com.valsafen.android.api.error.ContentProtectionException
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.core.cache.PersistentStorage
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.abr.DefaultAbr
import com.valsafen.android.internal.abr.PlayerAbrWrapper
import com.valsafen.android.internal.cache.media3.MediaCacheProvider
import com.valsafen.android.internal.download.findBySource
import com.valsafen.android.internal.contentplayer.AbstractContentPlayer
import com.valsafen.android.internal.contentplayer.ContentPlayerTimings
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.s.ContentProtectionIntegrationRegistry
import com.valsafen.android.internal.cache.datasource.CachingDataSource
import com.valsafen.android.internal.daterange.DateRangeTrackHandler
import com.valsafen.android.internal.drm4.DrmSessionManagerProvider
import com.valsafen.android.internal.cue.CueEntry
import com.valsafen.android.internal.cue.TimeCodeEntry
import com.valsafen.android.internal.event.ContentProtectionErrorEventImpl
import com.valsafen.android.internal.event.ContentProtectionSuccessEventImpl
import com.valsafen.android.internal.event.DurationChangeEventImpl
import com.valsafen.android.internal.event.EncryptedEventImpl
import com.valsafen.android.internal.event.EndedEventImpl
import com.valsafen.android.internal.event.ErrorEventImpl
import com.valsafen.android.internal.event.LoadStartEventImpl
import com.valsafen.android.internal.event.PauseEventImpl
import com.valsafen.android.internal.event.PlayEventImpl
import com.valsafen.android.internal.event.PlayingEventImpl
import com.valsafen.android.internal.event.ProgressEventImpl
import com.valsafen.android.internal.event.RateChangeEventImpl
import com.valsafen.android.internal.event.ResizeEventImpl
import com.valsafen.android.internal.event.SeekedEventImpl
import com.valsafen.android.internal.event.SeekingEventImpl
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.TimeUpdateEventImpl
import com.valsafen.android.internal.event.VolumeChangeEventImpl
import com.valsafen.android.internal.event.WaitingEventImpl
import com.valsafen.android.internal.hesp2.LatencyHespApi
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.latency.DEFAULT_HESP_LATENCY_CONFIGURATION
import com.valsafen.android.internal.latency.Media3LatencyManager
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.mediasource.PlaceholderMediaSource
import com.valsafen.android.internal.metadata.PeriodMetadata
import com.valsafen.android.internal.metrics.MetricsImpl
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.renderer.MetadataRenderersFactory
import com.valsafen.android.internal.common.SourceTypeGuesser
import com.valsafen.android.internal.cue2.TextTrackCueUpdater
import com.valsafen.android.internal.texttrack.TextTrackKinds
import com.valsafen.android.internal.range.TimeRangeImpl
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.texttrack2.EmsgMetadataTrack
import com.valsafen.android.internal.texttrack2.Id3MetadataTrack
import com.valsafen.android.internal.texttrack2.AudioTrackAdapter
import com.valsafen.android.internal.texttrack2.MetadataTrackBase
import com.valsafen.android.internal.texttrack2.TextTrackAdapter
import com.valsafen.android.internal.texttrack2.VideoQualityTrack
import com.valsafen.android.internal.texttrack2.TimecodeTextTrackAdapter
import com.valsafen.android.internal.thumbnail.ThumbnailTrackAdapter
import com.valsafen.android.internal.abr2.AbrTrackSelector
import com.valsafen.android.internal.abr2.CachedAdaptiveTrackSelection
import com.valsafen.android.internal.bandwidth.BandwidthMeter
import com.valsafen.android.internal.bandwidth.RetryPolicy
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.rendering.RenderingTargetController

import java.util.Date

import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

// Media id of the placeholder item that is loaded in front of the real item when not preloading.
private const val PLACEHOLDER_MEDIA_ITEM_ID = "placeholder"

/**
 * ContentPlayer implementation that wraps an ExoPlayer to handle playback.
 */
class Media3ContentPlayer(
    private val context: Context,
    private val viewsHolder: RenderingTargetController,
    private val config: ValsaFenConfig,
    private val network: InterceptingNetwork,
    private val contentProtectionIntegrationInitProvider: ContentProtectionIntegrationRegistry
) : AbstractContentPlayer() {

    /**
     * Override for the audio track type. Assigning it goes through mutateTrackSelection, so
     * ExoPlayer gets new parameters at once, or when an enclosing mutation block ends.
     */
    var audioSelectionOverride: TrackSelectionOverride? = null
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * Set by selectInitialTracks after its single pass for the current source and cleared by
     * reset, so each new source gets one pass.
     */
    private var initialTracksSelected: Boolean = false
    /**
     * Buffered position, in ExoPlayer milliseconds, at which the last progress event was sent;
     * updateProgress measures movement from this value.
     */
    private var lastBufferedPosition: Long = 0L
    /**
     * Init data from the last encrypted events; onDrmInitData skips data equal to it, so repeated
     * format changes with the same data send no duplicate events.
     */
    private var lastDrmInitData: DrmInitData? = null
    /**
     * Start, in seconds, of the stretch being played now; computePlayed adds lastSeekTime up to
     * the current time to played.
     */
    private var lastSeekTime: Double = 0.0
    /**
     * Seekable start, in seconds, from the previous timeline update; when a later start is larger,
     * cues before the new start are dropped.
     */
    private var lastSeekableStart: Double = 0.0
    /**
     * Bitrate cap in bits per second applied to both audio and video selection; null means no cap.
     */
    private var maxBitrate: Long? = null
    private var muted: Boolean = false
    @JvmField
    var pendingTrackSelectionMutations: Int = 0
    /**
     * True from notifySeeking until notifySeeked; while true, computePlayed adds no stretch to
     * played.
     */
    private var seeking: Boolean = false
    /**
     * Source description set by setSource; null means no source, and several callbacks then skip
     * their events.
     */
    private var source: SourceDescription? = null
    private var surface: Surface? = null
    /**
     * Override for the text track type, applied through mutateTrackSelection like the audio
     * override.
     */
    var textSelectionOverride: TrackSelectionOverride? = null
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * Coroutine that sends time updates while ExoPlayer is playing; updatePlaying starts it and
     * cancels it when playback stops.
     */
    private var timeUpdateJob: Job? = null
    /**
     * First TypedSource of the current description; onTimelineChanged reads its isHlsDateRange
     * flag.
     */
    private var typedSource: TypedSource? = null
    /**
     * Override for the video track type, applied through mutateTrackSelection like the audio
     * override.
     */
    var videoSelectionOverride: TrackSelectionOverride? = null
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * Offset in milliseconds added to ExoPlayer positions to get reported times; set by
     * updateWindowStartTime and reset to 0 by reset.
     */
    private var windowAbsolutePositionMs: Long = 0L
    /**
     * Window object reused on each timeline update. It starts as a placeholder, so
     * getWindowStartTimeMs returns null before a real timeline arrives.
     */
    private var window: Timeline.Window = Timeline.Window().apply { isPlaceholder = true }
    /**
     * Period object reused by getPeriodStartTime(Int); each call overwrites it and reads the
     * result at once.
     */
    private var scratchPeriod: Timeline.Period = Timeline.Period()
    /**
     * Main-thread scope for the time update loop; destroy cancels it, which also ends any running
     * timeUpdateJob.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * HTTP factory shared with the data source stack; setDefaultRequestProperties on it changes
     * the headers of later requests.
     */
    private val httpDataSourceFactory = HttpDataSource.HttpDataSourceFactory(network)
    /**
     * Duration in seconds: NaN until a real window is seen, positive infinity for live or unknown
     * length, otherwise the window duration.
     */
    private var duration: Double = Double.NaN
    /**
     * Ranges already played, in seconds; computePlayed adds to it and reset empties it.
     */
    private var played: TimeRangesImpl = TimeRangesImpl.empty()
    /**
     * Preload hint set by setPreload; updatePreload maps it to ExoPlayer preloading, and
     * setExoPlayerMediaSource uses it to decide whether a placeholder goes in front.
     */
    private var preload: PreloadType = PreloadType.NONE
    /**
     * Single seekable range rebuilt on each real timeline update; setCurrentTime clips targets to
     * it when it is not empty.
     */
    private var seekable: TimeRangesImpl = TimeRangesImpl.empty()
    /**
     * Volume requested by the API, kept apart from ExoPlayer's volume so that muting and unmuting
     * restore it.
     */
    private var volume: Double = 1.0
    /**
     * Adapters keyed by ExoPlayer track group, in insertion order. Only reset clears entries;
     * removeStaleTracks removes the API track from its list but keeps the entry, so a group that
     * comes back reuses its adapter.
     */
    private val audioTrackMap: MutableMap<TrackGroup, AudioTrackAdapter> = LinkedHashMap()
    /**
     * Video adapters keyed by track group, with the same lifetime rules as the audio map.
     */
    private val videoTrackMap: MutableMap<TrackGroup, VideoQualityTrack> = LinkedHashMap()
    /**
     * Text adapters keyed by track group; their tracks are also registered with
     * textTrackCueUpdater.
     */
    private val textTrackMap: MutableMap<TrackGroup, TextTrackAdapter> = LinkedHashMap()
    /**
     * One metadata track per type (ID3, EMSG, timecode), whatever the number of track groups of
     * that type.
     */
    private val metadataTrackMap: MutableMap<TextTrackType, MetadataTrackBase<out Metadata.Entry>> = LinkedHashMap()
    /**
     * Moves cues of the registered text tracks in and out of the active state as time passes;
     * timeMarchesOn triggers a pass.
     */
    private val textTrackCueUpdater = TextTrackCueUpdater(this)
    /**
     * Single track built from the first image track group; it lives until reset destroys it.
     */
    private var thumbnailTrack: ThumbnailTrackAdapter? = null
    /**
     * When false, updateTrackSelection disables the audio track type; assigning it triggers a
     * parameter update.
     */
    var audioEnabled: Boolean = true
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * When false, updateTrackSelection disables the video track type; assigning it triggers a
     * parameter update.
     */
    var videoEnabled: Boolean = true
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * Read by updateTrackSelection to set the ignored text selection flags; assigning it triggers
     * a parameter update.
     */
    var textEnabled: Boolean = true
        set(value) {
            mutateTrackSelection { field = value }
        }
    /**
     * At most one override per metadata track group; updateMetadataTrackSelections replaces an
     * override for the same group.
     */
    private var metadataSelectionOverrides: MutableList<TrackSelectionOverride> = ArrayList()
    /**
     * Audio languages taken from a caching task by applyCachingPreferences, passed to ExoPlayer in
     * this order.
     */
    private var preferredAudioLanguages: Array<String> = emptyArray()
    /**
     * Text languages taken from a caching task by applyCachingPreferences, passed to ExoPlayer in
     * this order.
     */
    private var preferredTextLanguages: Array<String> = emptyArray()
    private val dateRangeExtractor = DateRangeTrackHandler(getTextTracks(), textTrackCueUpdater)
    /**
     * Time of the last timeupdate event. It starts as NaN, and NaN never equals a time, so the
     * first tick always sends an event.
     */
    private var lastTimeUpdate: Double = Double.NaN
    private val metrics: Metrics
    /**
     * ABR settings shared by the load control, updateTrackSelection (strategy) and updatePreload
     * (target buffer).
     */
    private val abr: Abr = PlayerAbrWrapper(this, DefaultAbr())
    /**
     * Acts as ExoPlayer's live playback speed control and gets each source's latency configuration
     * in setExoPlayerMediaSource.
     */
    private val latencyManager = Media3LatencyManager()
    private val hesp = LatencyHespApi(this, latencyManager)
    /**
     * ExoPlayer's bandwidth meter; it is switched per source type and reset when playback stalls.
     */
    private val bandwidthMeter = BandwidthMeter(context)
    private val trackSelector: AbrTrackSelector
    private val exoplayer: ExoPlayer

    /**
     * Runs after the field initializers above, which this block uses. It assigns trackSelector,
     * exoplayer and metrics, then calls updateTrackSelection last, because that call reads
     * exoplayer and the enabled flags.
     */
    init {
        // Timecode metadata is registered as a custom metadata mime type.
        MimeTypes.registerCustomMimeType("application/timecode", "application/timecode", C.TRACK_TYPE_METADATA)

        // Create the cache instances
        val playerCache = ValsaFenGlobal.getSharedInstance(context).cache
        // Media cache used both by the cache data source and by the cached track selection factory
        // below.
        val mediaCache = MediaCacheProvider.getCache(context)
        val persistentStorage: PersistentStorage = AppContextHelper.singleTon.persistentStorage

        // Create the datasource factory; the cache is only read from here
        val cacheDataSourceFactory = CacheDataSource.Factory().apply {
            setCache(mediaCache)
            setCacheWriteDataSinkFactory(null)
            // On a cache miss, reads go to a CachingDataSource over the shared HTTP factory, so
            // header changes on httpDataSourceFactory still apply.
            setUpstreamDataSourceFactory(CachingDataSource.CachingDataSourceFactory(persistentStorage, httpDataSourceFactory))
        }
        // DefaultDataSource serves non-HTTP URIs itself and passes network URIs to the cache
        // factory.
        val dataSourceFactory = DefaultDataSource.Factory(context, cacheDataSourceFactory)

        // Create the mediasource factory
        val mediaSourceFactory = MediaSourceFactory(dataSourceFactory)
        // DRM sessions come from a provider that gets the network, the player cache and the
        // content protection registry.
        mediaSourceFactory.setDrmSessionManagerProvider(
            DrmSessionManagerProvider(network, playerCache, contentProtectionIntegrationInitProvider)
        )
        // Retry behavior for failed loads comes from the network configuration.
        mediaSourceFactory.setLoadErrorHandlingPolicy(RetryPolicy(config.networkConfiguration))

        // Create the track selector
        val trackSelectionFactory =
            CachedAdaptiveTrackSelection.CachedTrackSelectionFactory(mediaCache, MediaCacheProvider.getCacheKeyFactory(), persistentStorage)
        // The cached selection factory lets the ABR selector take cached data into account when
        // choosing adaptive tracks.
        trackSelector = AbrTrackSelector(context, trackSelectionFactory)
        val renderersFactory = MetadataRenderersFactory(context, true)
        // Buffering decisions follow the ABR settings, so changes to abr reach loading without
        // rebuilding the player.
        val loadControl = AbrLoadControl(abr)

        // Create the actual exoplayer instance
        val player = ExoPlayer.Builder(context).apply {
            setMediaSourceFactory(mediaSourceFactory)
            setTrackSelector(trackSelector)
            setBandwidthMeter(bandwidthMeter)
            setRenderersFactory(renderersFactory)
            setLoadControl(loadControl)
            // With the latency manager as live speed control, it can change playback speed to hold
            // the configured live offset.
            setLivePlaybackSpeedControl(latencyManager)
        }.build()
        // Both listeners are inner classes, so each callback reaches this instance's state
        // directly.
        player.addListener(PlayerEventListener())
        player.addAnalyticsListener(AnalyticsEventListener())
        exoplayer = player
        // Metrics read from this ExoPlayer instance.
        metrics = MetricsImpl(player)
        // The latency manager needs the built player, so it is attached only after build.
        latencyManager.setPlayer(exoplayer)
        // Pushes the first parameters (tunneling, image tracks disabled, ABR strategy) before any
        // source is set.
        updateTrackSelection()
    }

    /**
     * Adds windowAbsolutePositionMs to period.positionInWindowMs and returns the sum as a millisecond Duration,
     * on the same scale as getCurrentTime.
     */
    fun getPeriodStartTime(period: Timeline.Period): Duration {
        // Example: a period at 5000 ms in its window with an offset of 2000 ms gives 7000 ms,
        // reported as 7 s.
        return (period.positionInWindowMs + windowAbsolutePositionMs).toDuration(DurationUnit.MILLISECONDS)
    }

    /**
     * Returns null for C.INDEX_UNSET; otherwise fills scratchPeriod from the current timeline and
     * returns its start in player time.
     */
    fun getPeriodStartTime(periodIndex: Int): Duration? {
        if (periodIndex == C.INDEX_UNSET) {
            return null
        }
        exoplayer.currentTimeline.getPeriod(periodIndex, scratchPeriod)
        return getPeriodStartTime(scratchPeriod)
    }

    /**
     * Looks up the uid in the current timeline; an unknown uid gives C.INDEX_UNSET and so null.
     */
    fun getPeriodStartTime(periodUid: Any): Duration? {
        return getPeriodStartTime(exoplayer.currentTimeline.getIndexOfPeriod(periodUid))
    }

    fun updateActiveVideoQuality(format: Format) {
        // Only the first selected video group is updated. If there is no such group,
        // or it is not yet in videoTrackMap, the qualities stay unchanged.
        val group = exoplayer.currentTracks.groups.firstOrNull {
            it.type == C.TRACK_TYPE_VIDEO && it.isSelected
        } ?: return
        val track = videoTrackMap[group.mediaTrackGroup] ?: return
        track.updateActiveQuality(format)
    }

    /**
     * Called when ExoPlayer starts decoding a new audio format; marks that format active in the
     * adapter of the first selected audio group, or does nothing if there is no such group or
     * adapter.
     */
    fun updateActiveAudioQuality(format: Format) {
        val group = exoplayer.currentTracks.groups.firstOrNull {
            it.type == C.TRACK_TYPE_AUDIO && it.isSelected
        } ?: return
        val track = audioTrackMap[group.mediaTrackGroup] ?: return
        track.updateActiveQuality(format)
    }

    // Removes the placeholder item in front of the real media item, if present.
    fun removePlaceholderIfNeeded() {
        if (isManagingEmptySource) {
            exoplayer.removeMediaItem(0)
            check(!isManagingEmptySource)
        }
    }

    /**
     * Does nothing unless a seek is in progress. Otherwise it records the landing time as
     * lastSeekTime, so the next played stretch starts there, and sends the seeked event.
     * updateReadyState and updatePlaying call it.
     */
    fun notifySeeked() {
        if (!seeking) {
            return
        }
        val time = getCurrentTime()
        seeking = false
        lastSeekTime = time
        dispatchEvent(SeekedEventImpl(Date(), time))
    }

    /**
     * A second notification for the same time during a seek is ignored; for example, a seek
     * followed by a seek adjustment to the same position sends one seeking event. updatePlayed
     * runs before seeking becomes true because computePlayed adds nothing while seeking.
     */
    fun notifySeeking() {
        val time = getCurrentTime()
        if (seeking && lastSeekTime == time) {
            return
        }
        updatePlayed()
        seeking = true
        lastSeekTime = time
        dispatchEvent(SeekingEventImpl(Date(), time))
    }

    // ======================================================================== //
    //                        EXTERNALLY CALLED METHODS
    // ======================================================================== //

    override fun destroy(callback: ResultCallback<Void?>?) {
        // The player is released first; cancelling the scope then ends the time update loop before
        // the base class finishes the teardown.
        exoplayer.release()
        latencyManager.destroy()
        hesp.destroy()
        scope.cancel()

        super.destroy(callback)
    }

    /**
     * Clears all per-source state so the next setSource starts fresh. The selection resets and
     * clearMediaItems run in one mutateTrackSelection block, so ExoPlayer gets a single parameter
     * update after every field is back at its default.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        source = null
        typedSource = null
        duration = Double.NaN
        played = TimeRangesImpl.empty()
        seeking = false
        seekable = TimeRangesImpl.empty()
        window = Timeline.Window().apply { isPlaceholder = true }
        windowAbsolutePositionMs = 0L
        lastBufferedPosition = 0L
        lastSeekTime = 0.0
        lastSeekableStart = 0.0
        lastTimeUpdate = Double.NaN
        lastDrmInitData = null
        trackSelector.reset()
        audioTrackMap.clear()
        videoTrackMap.clear()
        textTrackMap.clear()
        metadataTrackMap.clear()
        thumbnailTrack?.destroy()
        thumbnailTrack = null
        initialTracksSelected = false
        dateRangeExtractor.reset()
        textTrackCueUpdater.reset()

        mutateTrackSelection {
            audioEnabled = true
            videoEnabled = true
            textEnabled = true
            audioSelectionOverride = null
            videoSelectionOverride = null
            textSelectionOverride = null
            metadataSelectionOverrides.clear()
            maxBitrate = null
            preferredAudioLanguages = emptyArray()
            preferredTextLanguages = emptyArray()
            exoplayer.clearMediaItems()
        }

        // Re-establish the default request headers
        httpDataSourceFactory.setDefaultRequestProperties(emptyMap())

        // Avoid taking the exoplayer out of an error state.
        if (preload == PreloadType.AUTO && exoplayer.playerError == null) {
            // In the AUTO case with no error, the player is only paused; otherwise
            // unloadIfIdleOrFailed stops it when it is not idle or holds an error.
            exoplayer.pause()
        } else {
            unloadIfIdleOrFailed()
        }

        super.reset(callback)
    }

    /**
     * Only the first TypedSource is used. A null description or an empty sources list unloads the
     * player instead. The sourcechange event and the callback run in every case, and the callback
     * always gets a null result.
     */
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
        this.source = source
        val firstSource = source?.sources?.firstOrNull()
        if (source != null && firstSource != null) {
            typedSource = firstSource
            setExoPlayerMediaSource(firstSource, source)
        } else {
            unloadIfIdleOrFailed()
        }

        dispatchEvent(SourceChangeEventImpl(Date(), source, PlaybackPipeline.MEDIA3))
        callback?.onResult(null)
    }

    /**
     * The surface is stored for getSurface and handed to ExoPlayer, where null detaches video
     * output.
     */
    override fun setSurface(surface: Surface?) {
        this.surface = surface
        exoplayer.setVideoSurface(surface)
    }

    /**
     * The placeholder is removed and the player prepared before play, so play applies to the real
     * item; without a source, prepareIfEmpty does nothing.
     */
    override fun play() {
        removePlaceholderIfNeeded()
        prepareIfEmpty()
        exoplayer.play()
    }

    /**
     * updatePlayed runs while ExoPlayer may still be playing, so the stretch up to the pause point
     * is recorded.
     */
    override fun pause() {
        updatePlayed()
        exoplayer.pause()
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        applyVolume()
    }

    override fun setVolume(volume: Double) {
        this.volume = volume
        applyVolume()
    }

    /**
     * Only the speed changes; pitch and other parameters are kept. A ratechange event follows from
     * the player listener.
     */
    override fun setPlaybackRate(rate: Double) {
        exoplayer.playbackParameters = exoplayer.playbackParameters.withSpeed(rate.toFloat())
    }

    /**
     * An infinite target stays infinite only when the duration is infinite or NaN; with a finite
     * duration it becomes 0.0. The target is clipped to seekable and turned into a window
     * position. Example: 70 s with an offset of 10000 ms seeks to 70000 − 10000 = 60000 ms. An
     * infinite or NaN target is passed as C.TIME_UNSET.
     */
    override fun setCurrentTime(time: Double) {
        updatePlayed()
        var targetTime = time
        if (targetTime.isInfinite()) {
            val duration = this.duration
            if (!duration.isInfinite() && !duration.isNaN()) {
                targetTime = 0.0
            }
        }
        if (seekable.isNotEmpty()) {
            targetTime = seekable.clipToNearest(targetTime)
        }
        val targetTimeMs = if (!targetTime.isInfinite() && !targetTime.isNaN()) {
            targetTime.toDuration(DurationUnit.SECONDS).inWholeMilliseconds - windowAbsolutePositionMs
        } else {
            C.TIME_UNSET
        }
        removePlaceholderIfNeeded()
        prepareIfEmpty()
        exoplayer.seekTo(targetTimeMs)
    }

    /**
     * updatePreload applies the hint at once, including preparing or removing the placeholder when
     * a source is set.
     */
    override fun setPreload(preload: PreloadType) {
        this.preload = preload
        updatePreload()
    }

    override fun setAspectRatio(aspectRatio: AspectRatio) {
        // the aspect ratio is managed by the view, not by the content player
    }

    /**
     * Wall-clock time is the window start epoch time plus the ExoPlayer position. Example: start
     * 1,000,000 ms and position 30,000 ms give 1,030,000 ms. Null before a real window or when the
     * window has no start time.
     */
    override fun getCurrentProgramDateTime(): Date? {
        val ms = getWindowStartTimeMs()
        if (ms != null)
            return Date(exoplayer.currentPosition + ms)
        return null
    }

    /**
     * Inverse of getCurrentProgramDateTime: a null date or an unknown window start does nothing.
     * Dates before the start clamp to position 0. Example: date 1,030,000 with start 1,000,000
     * seeks to 30,000 ms.
     */
    override fun setCurrentProgramDateTime(datetime: Date?) {
        val dateMs = datetime?.time ?: return
        val startDateMs = getWindowStartTimeMs() ?: return
        val positionMs = (dateMs - startDateMs).coerceAtLeast(0L)
        removePlaceholderIfNeeded()
        prepareIfEmpty()
        exoplayer.seekTo(positionMs)
    }

    /**
     * Keeps one override per metadata group. An equal override is left alone; a different one for
     * the same group is removed and the new one is appended. require throws
     * IllegalArgumentException for a non-metadata group, and the finally in mutateTrackSelection
     * still applies the changes made so far.
     */
    fun updateMetadataTrackSelections(metadataOverrides: List<TrackSelectionOverride>) {
        mutateTrackSelection {
            for (selectionOverride in metadataOverrides) {
                require(selectionOverride.mediaTrackGroup.type == C.TRACK_TYPE_METADATA)
                val existing = metadataSelectionOverrides.firstOrNull {
                    it.mediaTrackGroup == selectionOverride.mediaTrackGroup
                }
                if (existing != selectionOverride) {
                    if (existing != null) {
                        metadataSelectionOverrides.remove(existing)
                    }
                    metadataSelectionOverrides.add(selectionOverride)
                }
            }
        }
    }

    // ======================================================================== //
    //                           INTERNALLY INITIATED
    // ======================================================================== //

    inner class PlayerEventListener : Player.Listener {
        /**
         * Forwards subtitle cues; only a showing CEA-608 track takes them.
         */
        override fun onCues(cueGroup: CueGroup) {
            this@Media3ContentPlayer.onCues(cueGroup)
        }

        /**
         * Only user seeks and seek adjustments start a seek; other discontinuities, such as moving
         * to the next item, are ignored.
         */
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            if (reason == Player.DISCONTINUITY_REASON_SEEK || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
                this@Media3ContentPlayer.notifySeeking()
            }
        }

        /**
         * Loading changes can move the buffered position, so progress is checked.
         */
        override fun onIsLoadingChanged(isLoading: Boolean) {
            this@Media3ContentPlayer.updateProgress()
        }

        /**
         * Starts or stops the time update loop and keeps played and waiting state current.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            this@Media3ContentPlayer.updatePlaying(isPlaying)
        }

        override fun onMetadata(metadata: Metadata) {
            this@Media3ContentPlayer.onMetadata(metadata)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            // No play/pause notifications are sent while no source is set.
            if (source == null) {
                return
            }
            val time = this@Media3ContentPlayer.getCurrentTime()
            // Playback may be requested before ExoPlayer can play, so a waiting event may follow
            // the play event.
            if (playWhenReady) {
                dispatchEvent(PlayEventImpl(Date(), time))
                this@Media3ContentPlayer.checkWaiting()
            } else {
                dispatchEvent(PauseEventImpl(Date(), time))
            }
        }

        /**
         * The event carries the rate read back from ExoPlayer, not a stored value.
         */
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            dispatchEvent(
                RateChangeEventImpl(
                    Date(),
                    this@Media3ContentPlayer.getCurrentTime(),
                    this@Media3ContentPlayer.getPlaybackRate()
                )
            )
        }

        /**
         * Ready state is updated first, which can complete a pending seek, before the ended check
         * sends its event.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            this@Media3ContentPlayer.updateReadyState()
            this@Media3ContentPlayer.updateProgress()
            if (this@Media3ContentPlayer.isEnded()) {
                dispatchEvent(EndedEventImpl(Date(), this@Media3ContentPlayer.getCurrentTime()))
            }
        }

        /**
         * The handler either recovers from a fall-behind-live error or reports the error.
         */
        override fun onPlayerError(error: PlaybackException) {
            this@Media3ContentPlayer.onPlayerError(error)
        }

        /**
         * Hides the view's shutter once the first frame is rendered.
         */
        override fun onRenderedFirstFrame() {
            viewsHolder.removeShutter()
        }

        /**
         * The timeline sets offsets, seekable and duration; progress is checked afterwards since
         * buffered times depend on them.
         */
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            this@Media3ContentPlayer.onTimelineChanged(timeline)
            this@Media3ContentPlayer.updateProgress()
        }

        /**
         * Groups are registered or refreshed first, then groups missing from the new Tracks are
         * removed, and only then does the legacy initial selection run, since it needs the track
         * lists filled.
         */
        override fun onTracksChanged(tracks: Tracks) {
            this@Media3ContentPlayer.onTracksAdded(tracks)
            this@Media3ContentPlayer.removeStaleTracks(tracks)
            this@Media3ContentPlayer.selectInitialTracks()
        }

        /**
         * Unknown sizes are skipped; otherwise the view gets the new size and a resize event is
         * sent.
         */
        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize == VideoSize.UNKNOWN) return
            viewsHolder.setSize(videoSize.width, videoSize.height)
            dispatchEvent(
                ResizeEventImpl(Date(), this@Media3ContentPlayer.getCurrentTime(), videoSize.width, videoSize.height)
            )
        }

        /**
         * The event carries the stored API volume, not the ExoPlayer value, which applyVolume sets
         * to 0 while muted.
         */
        override fun onVolumeChanged(volume: Float) {
            dispatchEvent(
                VolumeChangeEventImpl(Date(), this@Media3ContentPlayer.getCurrentTime(), this@Media3ContentPlayer.volume)
            )
        }
    }

    inner class AnalyticsEventListener : AnalyticsListener {

        /**
         * Only a session opened with keys counts as a protection success; other states send
         * nothing.
         */
        override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
            if (state == DrmSession.STATE_OPENED_WITH_KEYS) {
                this@Media3ContentPlayer.dispatchContentProtectionSuccess()
            }
        }

        /**
         * A new audio format updates the active audio quality and may carry DRM init data for
         * encrypted events.
         */
        override fun onAudioInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            this@Media3ContentPlayer.updateActiveAudioQuality(format)
            format.drmInitData?.let { this@Media3ContentPlayer.onDrmInitData(it) }
        }

        /**
         * Freshly loaded keys count as a protection success.
         */
        override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
            this@Media3ContentPlayer.dispatchContentProtectionSuccess()
        }

        /**
         * Restored keys count as a protection success, like loaded keys.
         */
        override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
            this@Media3ContentPlayer.dispatchContentProtectionSuccess()
        }

        override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
            // license acquisition errors are reported separately from other DRM errors
            val errorCode = DrmUtil.getErrorCodeForMediaDrmException(error, if (error is MediaDrmCallbackException) 2 else 1)
            // The Media3 DRM error code is mapped to the player's ErrorCode and sent as a content
            // protection error.
            this@Media3ContentPlayer.dispatchContentProtectionError(Media3ErrorCodes.toErrorCode(errorCode), error)
        }

        /**
         * A new video format updates the active video quality and may carry DRM init data for
         * encrypted events.
         */
        override fun onVideoInputFormatChanged(
            eventTime: AnalyticsListener.EventTime,
            format: Format,
            decoderReuseEvaluation: DecoderReuseEvaluation?
        ) {
            this@Media3ContentPlayer.updateActiveVideoQuality(format)
            format.drmInitData?.let { this@Media3ContentPlayer.onDrmInitData(it) }
        }
    }

    // ======================================================================== //
    //                           STATE MANAGEMENT
    // ======================================================================== //

    override fun getBuffered(): TimeRangesImpl {
        // At most one range, from the current position to the buffered position, in seconds with
        // the window offset. Example: position 4000, buffered 9000 and offset 2000 give 6.0 to
        // 11.0. Nothing buffered ahead gives an empty result.
        val exoCurrentTime = exoplayer.currentPosition
        val exoBufferedPosition = exoplayer.bufferedPosition
        return if (exoCurrentTime < exoBufferedPosition) {
            val start = (exoCurrentTime + windowAbsolutePositionMs).toDuration(DurationUnit.MILLISECONDS)
                .toDouble(DurationUnit.SECONDS)
            val end = (exoBufferedPosition + windowAbsolutePositionMs).toDuration(DurationUnit.MILLISECONDS)
                .toDouble(DurationUnit.SECONDS)
            TimeRangesImpl(listOf(TimeRangeImpl(start, end)))
        } else {
            TimeRangesImpl.empty()
        }
    }

    /**
     * stop runs when the player is not idle or still holds an error; an idle player with no error
     * is left as it is.
     */
    fun unloadIfIdleOrFailed() {
        if (exoplayer.playbackState != Player.STATE_IDLE || exoplayer.playerError != null) {
            exoplayer.stop()
        }
    }

    /**
     * Prepares only from the idle state, so loadstart is sent once per prepare and not on every
     * play or seek. Without a source nothing happens.
     */
    fun prepareIfEmpty() {
        if (source == null) {
            return
        }
        if (exoplayer.playbackState == Player.STATE_IDLE) {
            exoplayer.prepare()
            dispatchEvent(LoadStartEventImpl(PlayerEventTypes.LOADSTART, Date()))
        }
    }

    /**
     * Same steps as play and seeking take before acting: the placeholder goes, then the player is
     * prepared if idle.
     */
    fun preparePlayback() {
        removePlaceholderIfNeeded()
        prepareIfEmpty()
    }

    /**
     * While the placeholder is in front, the real item is not loaded, so at most metadata is
     * reported, and only once a duration is known. For the real item, buffering before a duration
     * is known counts as nothing, buffering after it as metadata, ready as future data, and ended
     * as enough data.
     */
    fun updateReadyState() {
        val state = exoplayer.playbackState
        val duration = duration
        val readyState =
            if (isManagingEmptySource) {
                if (state == Player.STATE_IDLE) {
                    ReadyState.HAVE_NOTHING
                } else if (duration.isNaN()) {
                    ReadyState.HAVE_NOTHING
                } else {
                    ReadyState.HAVE_METADATA
                }
            } else {
                when (state) {
                    Player.STATE_BUFFERING -> if (duration.isNaN()) ReadyState.HAVE_NOTHING else ReadyState.HAVE_METADATA
                    Player.STATE_READY -> ReadyState.HAVE_FUTURE_DATA
                    Player.STATE_ENDED -> ReadyState.HAVE_ENOUGH_DATA
                    else -> ReadyState.HAVE_NOTHING
                }
            }

        updateReadyState(readyState)
        if (readyState >= ReadyState.HAVE_FUTURE_DATA) {
            // buffering finished after a seek, so the seek is complete
            notifySeeked()
        }
    }

    /**
     * While playing, a main-thread loop runs every timeUpdateInterval. It sends timeupdate only
     * when the time changed and checks progress on each tick. When playback stops, the stretch
     * just played is folded into played with isPlaying forced true, the loop is cancelled, and a
     * stall is reported as waiting.
     */
    fun updatePlaying(isPlaying: Boolean) {
        if (isPlaying) {
            textTrackCueUpdater.timeMarchesOn()
            timeUpdateJob = scope.launch {
                while (isActive) {
                    val time = this@Media3ContentPlayer.getCurrentTime()
                    if (lastTimeUpdate != time) {
                        lastTimeUpdate = time
                        dispatchEvent(TimeUpdateEventImpl(Date(), time, this@Media3ContentPlayer.getCurrentProgramDateTime()))
                    }
                    updateProgress()
                    delay(ContentPlayerTimings.timeUpdateInterval)
                }
            }
            // The played stretch starts where playback starts.
            lastSeekTime = getCurrentTime()
            notifySeeked()
            dispatchEvent(PlayingEventImpl(Date(), getCurrentTime()))
        } else {
            played = computePlayed(true)
            timeUpdateJob?.cancel()
            checkWaiting()
        }
    }

    /**
     * Returns played plus the stretch from lastSeekTime to now, without storing it. Example:
     * lastSeekTime 10 and time 25 add [10, 25] including 25. Not playing, seeking, or time not
     * past lastSeekTime returns played unchanged.
     */
    fun computePlayed(isPlaying: Boolean): TimeRangesImpl {
        var played = this.played
        if (isPlaying && !seeking) {
            val time = getCurrentTime()
            if (lastSeekTime < time) {
                played = played.union(TimeRangesImpl(listOf(TimeRangeImpl(lastSeekTime, time, includeEnd = true))))
            }
        }
        return played
    }

    /**
     * Stores the result of computePlayed; by default, whether a stretch is added depends on
     * ExoPlayer's current isPlaying.
     */
    fun updatePlayed(isPlaying: Boolean = exoplayer.isPlaying) {
        played = computePlayed(isPlaying)
    }

    /**
     * Waiting means playback is requested and not ended or failed, yet ExoPlayer is not playing,
     * as while it buffers.
     */
    fun isWaiting(): Boolean {
        return !isPaused() && !isEnded() && exoplayer.playerError == null && !exoplayer.isPlaying
    }

    /**
     * On a stall, the bandwidth meter is reset before the waiting event is sent.
     */
    fun checkWaiting() {
        if (isWaiting()) {
            bandwidthMeter.reset()
            dispatchEvent(WaitingEventImpl(Date(), getCurrentTime()))
        }
    }

    /**
     * Uses the window of the real item: the next index while the placeholder is in front,
     * otherwise the current one. Empty timelines, unset indexes and placeholder windows change
     * nothing, so offsets and ranges never come from placeholder data.
     */
    fun onTimelineChanged(timeline: Timeline) {
        if (timeline.windowCount == 0) {
            return
        }

        val index = if (isManagingEmptySource) {
            exoplayer.nextMediaItemIndex
        } else {
            exoplayer.currentMediaItemIndex
        }

        if (index == C.INDEX_UNSET) {
            return
        }

        val window = window
        timeline.getWindow(index, window)

        if (window.isPlaceholder) {
            return
        }

        updateWindowStartTime(window)

        // Update information about HlsDateRanges if requested for this source
        val typedSource = typedSource
        // Date ranges are taken from the window only for sources that ask for them.
        if (typedSource != null && typedSource.isHlsDateRange == true) {
            dateRangeExtractor.extract(window, windowAbsolutePositionMs)
        }

        // Example: offset 2000 ms and a 60000 ms VOD window give seekable 2.0 to 62.0. A live
        // window ends at its default position; an unset duration gives a zero-length range at the
        // start.
        val startTime = windowAbsolutePositionMs.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
        val endOffsetMs = if (window.durationUs == C.TIME_UNSET) 0L else if (window.isLive) window.defaultPositionMs else window.durationMs
        val endTime = (windowAbsolutePositionMs + endOffsetMs).toDuration(DurationUnit.MILLISECONDS)
            .toDouble(DurationUnit.SECONDS)

        seekable = TimeRangesImpl(listOf(TimeRangeImpl(startTime, endTime)))
        // The thumbnail track follows every real timeline update.
        thumbnailTrack?.handleTimeLineUpdate(window)

        if (startTime > lastSeekableStart) {
            // the seekable start has advanced, drop the cues from before it
            for (track in textTrackMap.values) {
                track.track.removeCuesBefore(startTime)
            }
            for (track in metadataTrackMap.values) {
                track.track.removeCuesBefore(startTime)
            }
            thumbnailTrack?.removeCuesBefore(startTime)
        }
        // Stored even when the start did not advance, so the next comparison uses the latest
        // start.
        lastSeekableStart = startTime

        // Unless the window is live or the duration is unset, the duration is durationUs in seconds;
        // for example, 600000000 us gives 600.0. Otherwise it is positive infinity.
        val newDuration = if (!window.isLive && window.durationUs != C.TIME_UNSET) {
            window.durationUs.toDuration(DurationUnit.MICROSECONDS).toDouble(DurationUnit.SECONDS)
        } else {
            Double.POSITIVE_INFINITY
        }

        // The event is sent only when the value changes. Ready state and preload are then
        // re-evaluated because both depend on the duration.
        if (!newDuration.isNaN() && newDuration != duration) {
            duration = newDuration
            dispatchEvent(DurationChangeEventImpl(PlayerEventTypes.DURATIONCHANGE, Date(), newDuration))
            updateReadyState()
            updatePreload()
        }
    }

    /**
     * Example: positionInFirstPeriodMs 3000 and a DASH first period starting at 10000 ms give an
     * offset of 13000 ms, so ExoPlayer position 0 is reported as 13 s. An unset first-period
     * position counts as 0. The check throws on a placeholder window.
     */
    fun updateWindowStartTime(window: Timeline.Window) {
        check(!window.isPlaceholder)
        var startPositionMs = window.positionInFirstPeriodMs
        if (startPositionMs == C.TIME_UNSET) {
            startPositionMs = 0L
        }

        // for DASH, the start of the first period is added
        val manifest = window.manifest
        if (manifest is DashManifest && manifest.periodCount > 0) {
            val firstPeriod = manifest.getPeriod(0)
            startPositionMs += firstPeriod.startMs
        }

        windowAbsolutePositionMs = startPositionMs
    }

    /**
     * Null for a placeholder window or an unset start time; otherwise the window start as epoch
     * milliseconds.
     */
    fun getWindowStartTimeMs(): Long? {
        val window = window
        if (window.isPlaceholder) {
            return null
        }
        val windowStartTimeMs = window.windowStartTimeMs
        return if (windowStartTimeMs != C.TIME_UNSET) windowStartTimeMs else null
    }

    /**
     * Progress is sent only when the buffered position moves by more than 100 ms in either
     * direction. Example: 5000 to 5050 sends nothing; 5000 to 5200 sends an event and stores 5200.
     */
    fun updateProgress() {
        val bufferedPosition = exoplayer.bufferedPosition
        if (abs(lastBufferedPosition - bufferedPosition) > 100L) {
            lastBufferedPosition = bufferedPosition
            dispatchEvent(ProgressEventImpl(PlayerEventTypes.PROGRESS, Date(), getCurrentTime()))
        }
    }

    /**
     * The counter goes up before the block, and the finally brings it down and calls
     * updateTrackSelection even if the block throws. Nested calls, such as the setters used inside
     * reset's block, return early in updateTrackSelection because the outer depth is still above
     * zero. Only the outermost block applies the parameters.
     */
    internal inline fun mutateTrackSelection(block: () -> Unit) {
        try {
            pendingTrackSelectionMutations += 1
            block()
        } finally {
            pendingTrackSelectionMutations -= 1
            updateTrackSelection()
        }
    }

    /**
     * Starts from ExoPlayer's current parameters and clears every override of the four types
     * before adding those held in fields, so an override removed from a field is gone after the
     * next update.
     */
    internal fun updateTrackSelection() {
        if (pendingTrackSelectionMutations > 0) {
            return
        }

        val trackSelectionParameters = exoplayer.trackSelectionParameters
        val parametersBuilder = AbrTrackSelector.AbrParameters.Builder(trackSelectionParameters)

        parametersBuilder.setTunnelingEnabled(config.isTunnelingEnabled())

        parametersBuilder.clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        parametersBuilder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
        parametersBuilder.clearOverridesOfType(C.TRACK_TYPE_TEXT)
        parametersBuilder.clearOverridesOfType(C.TRACK_TYPE_METADATA)

        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, !audioEnabled)
        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, !videoEnabled)
        // thumbnails are cues of a text track, not images for a renderer
        parametersBuilder.setTrackTypeDisabled(C.TRACK_TYPE_IMAGE, true)
        // when text is disabled, only forced text tracks can still be selected
        parametersBuilder.setIgnoredTextSelectionFlags(if (textEnabled) 0 else C.SELECTION_FLAG_FORCED.inv())

        // The same cap applies to both audio and video bitrate.
        maxBitrate?.let { maxBitrate ->
            val bitrate = maxBitrate.toInt()
            parametersBuilder.setMaxAudioBitrate(bitrate)
            parametersBuilder.setMaxVideoBitrate(bitrate)
        }

        // setOverrideForType replaces any override of its type, so only one each for audio, video
        // and text remains; metadata overrides use addOverride so several groups can keep one
        // each.
        audioSelectionOverride?.let { parametersBuilder.setOverrideForType(it) }
        videoSelectionOverride?.let { parametersBuilder.setOverrideForType(it) }
        textSelectionOverride?.let { parametersBuilder.setOverrideForType(it) }
        for (metadataSelectionOverride in metadataSelectionOverrides) {
            parametersBuilder.addOverride(metadataSelectionOverride)
        }

        // Empty arrays leave ExoPlayer without language preferences.
        parametersBuilder.setPreferredAudioLanguages(*preferredAudioLanguages)
        parametersBuilder.setPreferredTextLanguages(*preferredTextLanguages)
        parametersBuilder.setAbrStrategy(abr.abrStrategy)

        // Setting the parameters makes ExoPlayer select tracks again with them.
        exoplayer.trackSelectionParameters = parametersBuilder.build()
    }

    /**
     * NONE means no preloading (C.TIME_UNSET), METADATA a zero duration, AUTO the ABR target
     * buffer. Example: a 30 s target gives 30,000,000 us. AUTO drops to METADATA while the
     * duration is NaN or infinite. With a source, METADATA prepares behind the placeholder, AUTO
     * removes the placeholder and prepares, and NONE leaves the player alone.
     */
    internal fun updatePreload() {
        var preload = preload

        if (preload == PreloadType.AUTO) {
            val duration = duration
            if (duration.isInfinite() || duration.isNaN()) {
                preload = PreloadType.METADATA // the preload hint AUTO is ignored for live streams
            }
        }

        val preloadDurationUs = when (preload) {
            PreloadType.NONE -> C.TIME_UNSET
            PreloadType.METADATA -> 0L
            PreloadType.AUTO -> abr.targetBuffer.toDuration(DurationUnit.SECONDS).inWholeMicroseconds
        }

        // The configuration is replaced only when the duration differs, so calls with the same
        // hint change nothing.
        if (exoplayer.preloadConfiguration.targetPreloadDurationUs != preloadDurationUs) {
            exoplayer.preloadConfiguration = ExoPlayer.PreloadConfiguration(preloadDurationUs)
        }

        if (source == null) {
            return // no source yet
        }

        when (preload) {
            PreloadType.METADATA -> prepareIfEmpty()
            PreloadType.AUTO -> {
                removePlaceholderIfNeeded()
                prepareIfEmpty()
            }
            else -> {}
        }
    }

    /**
     * Muting sets ExoPlayer's volume to 0 without touching the stored volume, so unmuting restores
     * it.
     */
    fun applyVolume() {
        exoplayer.volume = if (muted) 0.0f else volume.toFloat()
    }

    // Applies the bandwidth and language preferences of a caching task for the current source.
    fun applyCachingPreferences() {
        // Without a source URL or a caching task for it, the preferences stay as they are.
        val src = source?.sources?.firstOrNull()?.src ?: return
        val playerCache = ValsaFenGlobal.getSharedInstance(context).cache
        val task = playerCache.tasks.findBySource(src) ?: return
        val parameters = task.parameters
        val preferredTrackSelection = parameters.preferredTrackSelection
        mutateTrackSelection {
            val bandwidth = parameters.bandwidth.toLong()
            // Example: a bandwidth of 2,000,000 becomes the cap; a negative value or
            // Long.MAX_VALUE clears it.
            maxBitrate = if (bandwidth in 0L until Long.MAX_VALUE) bandwidth else null
            preferredAudioLanguages = preferredTrackSelection.audioTrackSelection
            preferredTextLanguages = preferredTrackSelection.textTrackSelection
        }
    }

    // Enables the tracks preferred by a legacy caching task, once per source.
    fun selectInitialTracks() {
        // Returning before the flag is set means a call without a source leaves the single pass
        // for later.
        val src = source?.sources?.firstOrNull()?.src ?: return
        if (initialTracksSelected) {
            return
        }
        // The flag is set before the task lookup, so a source without a task or with a non-legacy
        // task also ends the pass.
        initialTracksSelected = true
        val playerCache = ValsaFenGlobal.getSharedInstance(context).cache
        val task = playerCache.tasks.findBySource(src) ?: return
        val parameters = task.parameters
        if (parameters.storageType != CacheStorageType.LEGACY) {
            return
        }
        // The first video track is always enabled for a legacy task.
        getVideoTracks().firstOrNull()?.isEnabled = true

        val preferredTrackSelection = parameters.preferredTrackSelection
        var audioTrack: MediaTrack<AudioQuality>? = null
        // The first preferred language with a matching audio track wins; with no match, the first
        // audio track is enabled.
        for (language in preferredTrackSelection.audioTrackSelection) {
            audioTrack = getAudioTracks().firstOrNull { it.language == language }
            if (audioTrack != null) {
                break
            }
        }
        (audioTrack ?: getAudioTracks().firstOrNull())?.isEnabled = true

        // Only visible kinds count; the first preferred language that matches is shown, otherwise
        // the first visible track.
        val visibleTextTracks = getTextTracks().filter { TextTrackKinds.isVisibleTextTrackKind(it.kind) }
        var textTrack: TextTrack? = null
        for (language in preferredTrackSelection.textTrackSelection) {
            textTrack = visibleTextTracks.firstOrNull { it.language == language }
            if (textTrack != null) {
                break
            }
        }
        (textTrack ?: visibleTextTracks.firstOrNull())?.mode = TextTrackMode.SHOWING
    }

    /**
     * Does nothing unless a CEA-608 text track is showing. Cue times are the presentation time
     * plus the period start. Example: 2,000,000 us in a period starting at 10 s gives 12 s. The
     * cue updater runs only when the group has cues.
     */
    fun onCues(cueGroup: CueGroup) {
        val textTrack = textTrackMap.values.firstOrNull {
            it.track.mode == TextTrackMode.SHOWING && it.track.type == TextTrackType.CEA608
        } ?: return

        // clear the 608 text track on an incoming caption window
        textTrack.track.removeAllCues()

        val periodStartTime = getPeriodStartTime(exoplayer.currentPeriodIndex) ?: Duration.ZERO
        val cueStartTime = cueGroup.presentationTimeUs.toDuration(DurationUnit.MICROSECONDS) + periodStartTime
        textTrack.onCues(CuesWithTiming(cueGroup.cues, cueGroup.presentationTimeUs, C.TIME_UNSET), cueStartTime)

        if (cueGroup.cues.isNotEmpty()) {
            textTrackCueUpdater.timeMarchesOn()
        }
    }

    /**
     * Metadata without a presentation time is dropped. The time offset comes from the period named
     * by a PeriodMetadata entry, or zero when there is none or the period is not in the timeline.
     * Each entry is routed by class to its track; timecode entries get the raw presentation time
     * without the period offset.
     */
    fun onMetadata(metadata: Metadata) {
        if (metadata.presentationTimeUs == C.TIME_UNSET) {
            return
        }

        // the period the metadata belongs to determines the time offset
        val periodEntry = metadata.entries.firstOrNull { it is PeriodMetadata } as PeriodMetadata?
        val periodStartTime = if (periodEntry != null) {
            getPeriodStartTime(exoplayer.currentTimeline.getIndexOfPeriod(periodEntry.periodUid)) ?: Duration.ZERO
        } else {
            Duration.ZERO
        }
        val startTime = metadata.presentationTimeUs.toDuration(DurationUnit.MICROSECONDS) + periodStartTime

        for (entry in metadata.entries) {
            when (entry) {
                is CueEntry -> {
                    // A cue entry goes to the text track whose format equals the entry's format;
                    // with no such track it is dropped.
                    val track = textTrackMap.values.firstOrNull { it.getFormat() == entry.format }
                    track?.onCues(entry.cue, startTime)
                }

                is Id3Frame -> {
                    val track = metadataTrackMap[TextTrackType.ID3] as Id3MetadataTrack?
                    track?.onMetadata(entry, startTime)
                }

                is EventMessage -> {
                    val track = metadataTrackMap[TextTrackType.EMSG] as EmsgMetadataTrack?
                    track?.onMetadata(entry, startTime)
                }

                is TimeCodeEntry -> {
                    val track = metadataTrackMap[TextTrackType.TIMECODE] as TimecodeTextTrackAdapter?
                    track?.onMetadata(entry, metadata.presentationTimeUs.toDuration(DurationUnit.MICROSECONDS))
                }
            }
        }
        // the cues just added enter and leave as the time passes
        textTrackCueUpdater.timeMarchesOn()
    }

    fun dispatchContentProtectionError(errorCode: ErrorCode, e: Exception) {
        // An exception without a message is reported with a generic message.
        val message = e.message ?: "Unknown error"
        // The original exception is kept as the cause.
        val exception = ContentProtectionException(errorCode, message, e)
        dispatchEvent(ContentProtectionErrorEventImpl(PlayerEventTypes.CONTENTPROTECTIONERROR, Date(), exception))
    }

    /**
     * Sent on session opening, key load and key restore, each time with an empty string.
     */
    fun dispatchContentProtectionSuccess() {
        dispatchEvent(ContentProtectionSuccessEventImpl(PlayerEventTypes.CONTENTPROTECTIONSUCCESS, Date(), ""))
    }

    /**
     * Data equal to the last is skipped. Data with no scheme entries or no scheme type is skipped
     * and not recorded. Otherwise one encrypted event is sent per entry with bytes, Base64 without
     * line breaks, so a later format with the same data sends nothing.
     */
    fun onDrmInitData(drmInitData: DrmInitData) {
        if (drmInitData == lastDrmInitData) {
            return
        }
        val schemeDataCount = drmInitData.schemeDataCount
        if (schemeDataCount == 0) {
            return
        }
        val schemeType = drmInitData.schemeType ?: return
        lastDrmInitData = drmInitData
        for (i in 0 until schemeDataCount) {
            val data = drmInitData.get(i).data
            if (data != null) {
                val initData = Base64.encodeToString(data, Base64.NO_WRAP)
                dispatchEvent(EncryptedEventImpl(PlayerEventTypes.ENCRYPTED, Date(), getCurrentTime(), schemeType, initData))
            }
        }
    }

    /**
     * Falling behind the live window is recovered, not reported: played is updated, the player
     * jumps to the default position and prepares again. Other errors become a ValsaFenException
     * with a mapped code and a fallback message.
     */
    fun onPlayerError(e: PlaybackException) {
        if (e.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            // recover by jumping back to the live window
            updatePlayed()
            exoplayer.seekToDefaultPosition()
            exoplayer.prepare()
            return
        }

        val errorMessage = e.message ?: "Unknown error"

        val exception = ValsaFenException(Media3ErrorCodes.toErrorCode(e.errorCode), errorMessage, e)

        dispatchEvent(ErrorEventImpl(Date(), exception))
    }

    // ================================================================================= //
    //                                TRACK REGISTRATION
    // ================================================================================= //

    fun removeStaleTracks(tracks: Tracks) {
        mutateTrackSelection {
            for ((key, value) in audioTrackMap) {
                if (getAudioTracks().containsTrack(value.track) && tracks.groups.none { it.mediaTrackGroup == key }) {
                    getAudioTracks().removeTrack(value.track)
                }
            }
            for ((key, value) in videoTrackMap) {
                if (getVideoTracks().containsTrack(value.track) && tracks.groups.none { it.mediaTrackGroup == key }) {
                    getVideoTracks().removeTrack(value.track)
                }
            }
            for ((key, value) in textTrackMap) {
                if (getTextTracks().containsTrack(value.track) && tracks.groups.none { it.mediaTrackGroup == key }) {
                    getTextTracks().removeTrack(value.track)
                    textTrackCueUpdater.removeTrack(value.track)
                }
            }
        }
    }

    /**
     * Types other than these five are ignored; each handler adds or refreshes its track.
     */
    fun onTracksAdded(tracks: Tracks) {
        for (trackGroup in tracks.groups) {
            when (trackGroup.type) {
                C.TRACK_TYPE_AUDIO -> onAudioTrackGroupChanged(trackGroup)
                C.TRACK_TYPE_VIDEO -> onVideoTrackGroupChanged(trackGroup)
                C.TRACK_TYPE_TEXT -> onTextTrackGroupChanged(trackGroup)
                C.TRACK_TYPE_METADATA -> onMetadataTrackGroupChanged(trackGroup)
                C.TRACK_TYPE_IMAGE -> onImageTrackGroupChanged(trackGroup)
                else -> continue
            }
        }
    }

    /**
     * The adapter is created once per group and added to the list if absent; the group is updated
     * on every call so the adapter sees current selection and support.
     */
    fun onAudioTrackGroupChanged(trackGroup: Tracks.Group) {
        val track = audioTrackMap.getOrPut(trackGroup.mediaTrackGroup) { AudioTrackAdapter(this, trackGroup) }
        if (!getAudioTracks().containsTrack(track.track)) {
            getAudioTracks().addTrack(track.track)
        }
        track.trackGroup = trackGroup
    }

    /**
     * Same registration as audio, for video quality tracks.
     */
    fun onVideoTrackGroupChanged(trackGroup: Tracks.Group) {
        val track = videoTrackMap.getOrPut(trackGroup.mediaTrackGroup) { VideoQualityTrack(this, trackGroup) }
        if (!getVideoTracks().containsTrack(track.track)) {
            getVideoTracks().addTrack(track.track)
        }
        track.trackGroup = trackGroup
    }

    /**
     * Same registration as audio; new text tracks are also added to the cue updater.
     */
    fun onTextTrackGroupChanged(trackGroup: Tracks.Group) {
        val track = textTrackMap.getOrPut(trackGroup.mediaTrackGroup) { TextTrackAdapter(this, trackGroup) }
        if (!getTextTracks().containsTrack(track.track)) {
            getTextTracks().addTrack(track.track)
            textTrackCueUpdater.addTrack(track.track)
        }
        track.trackGroup = trackGroup
    }

    fun onImageTrackGroupChanged(trackGroup: Tracks.Group) {
        // The thumbnail tiles of the manifest become one text track, shown by default, kept until reset.
        val track = thumbnailTrack ?: ThumbnailTrackAdapter(trackGroup).also {
            thumbnailTrack = it; it.mode = TextTrackMode.SHOWING
            // its cues are added later, off this call: the cues just added enter and leave as the time passes
            it.track.addEventListener(TextTrackEventTypes.ADDCUE, EventListener { textTrackCueUpdater.timeMarchesOn() })
        }
        if (!getTextTracks().containsTrack(track.track)) {
            getTextTracks().addTrack(track.track)
            textTrackCueUpdater.addTrack(track.track)
        }
        // Given the current window, which may still be the placeholder window.
        track.handleTimeLineUpdate(window)
    }

    /**
     * The type comes from the first format's MIME type, and unknown types are ignored. One track
     * exists per type; later groups of the same type only update that track's group.
     */
    fun onMetadataTrackGroupChanged(trackGroup: Tracks.Group) {
        val mimeType = trackGroup.getTrackFormat(0).sampleMimeType ?: return
        val trackType = when (mimeType) {
            "application/id3" -> TextTrackType.ID3
            "application/timecode" -> TextTrackType.TIMECODE
            "application/x-emsg" -> TextTrackType.EMSG
            else -> return
        }

        var track = metadataTrackMap[trackType]
        if (track == null) {
            val newTrack: MetadataTrackBase<out Metadata.Entry> = when (trackType) {
                TextTrackType.ID3 -> Id3MetadataTrack(this, trackGroup)
                TextTrackType.EMSG -> EmsgMetadataTrack(this, trackGroup)
                TextTrackType.TIMECODE -> TimecodeTextTrackAdapter(this, trackGroup)
                else -> return
            }
            getTextTracks().addTrack(newTrack.track)
            textTrackCueUpdater.addTrack(newTrack.track)
            metadataTrackMap[trackType] = newTrack
            track = newTrack
        }

        track.updateTrackGroup(trackGroup)
    }

    // ================================================================================= //
    //                                INTERNAL PROXY METHODS
    // ================================================================================= //

    fun createPlaceholderMediaSource(): MediaSource {
        // The media id is what isManagingEmptySource checks to recognize the placeholder.
        val placeholderItem = MediaItem.Builder().setMediaId(PLACEHOLDER_MEDIA_ITEM_ID).build()
        return PlaceholderMediaSource(placeholderItem)
    }

    fun setExoPlayerMediaSource(source: TypedSource, desc: SourceDescription) {
        // Without an explicit type, the type is guessed from the URL; HESP sources get a default
        // latency configuration.
        val type = source.type ?: SourceTypeGuesser.guessSourceTypeFromUrl(source.src)
        val latencyConfiguration = source.latencyConfiguration ?: when (type) {
            SourceType.HESP -> DEFAULT_HESP_LATENCY_CONFIGURATION
            else -> null
        }

        val itemBuilder = MediaItem.Builder()
        itemBuilder.setUri(source.src)
        itemBuilder.setMimeType(type.getAsExoMimeType())

        val liveConfigurationBuilder = MediaItem.LiveConfiguration.Builder()
        if (latencyConfiguration != null) {
            // Seconds become milliseconds; for example, a 3.5 s target offset becomes 3500 ms.
            liveConfigurationBuilder.setTargetOffsetMs(
                latencyConfiguration.targetOffset.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MILLISECONDS)
            )
            liveConfigurationBuilder.setMinOffsetMs(
                latencyConfiguration.minimumOffset.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MILLISECONDS)
            )
            liveConfigurationBuilder.setMaxOffsetMs(
                latencyConfiguration.maximumOffset.toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MILLISECONDS)
            )
            liveConfigurationBuilder.setMinPlaybackSpeed(latencyConfiguration.minimumPlaybackRate.toFloat())
            liveConfigurationBuilder.setMaxPlaybackSpeed(latencyConfiguration.maximumPlaybackRate.toFloat())
        } else {
            // Without a latency configuration, only the target offset comes from liveOffset, when
            // it is set.
            source.liveOffset?.let {
                liveConfigurationBuilder.setTargetOffsetMs(
                    it.toDouble().toDuration(DurationUnit.SECONDS).toLong(DurationUnit.MILLISECONDS)
                )
            }
        }
        itemBuilder.setLiveConfiguration(liveConfigurationBuilder.build())
        // The typed source rides along in the media metadata extras as a bundle.
        itemBuilder.setMediaMetadata(MediaMetadata.Builder().setExtras(TypedSourceBundle(source).toBundle()).build())
        // Text tracks from the source description become side-loaded subtitle configurations.
        itemBuilder.setSubtitleConfigurations(desc.textTracks.orEmpty().map { createExoSubtitleConfiguration(it) })
        val exoItem = itemBuilder.build()

        // Caching preferences apply before the item is set, so the first track selection already
        // uses them.
        applyCachingPreferences()

        latencyManager.setLatencyConfiguration(type, latencyConfiguration)

        // trace throughput per source type
        bandwidthMeter.switchSourceType(type)

        // update the http headers for the upcoming requests
        httpDataSourceFactory.setDefaultRequestProperties(source.headers ?: emptyMap())

        // With AUTO, the real item is set directly. Otherwise the player is unloaded, the
        // placeholder is set and the real item added at index 1, so isManagingEmptySource is true
        // until it is removed.
        if (preload == PreloadType.AUTO) {
            exoplayer.setMediaItem(exoItem)
        } else {
            // a placeholder item in front keeps the player from loading the real item
            unloadIfIdleOrFailed()
            exoplayer.setMediaSource(createPlaceholderMediaSource())
            exoplayer.addMediaItem(exoItem)
        }
        // Applies the current preload hint to the new item.
        updatePreload()
    }

    // ================================================================================= //
    //                                  SETTERS / GETTERS
    // ================================================================================= //

    override fun getMetrics(): Metrics {
        return metrics
    }

    override fun getLatencyManager(): LatencyManager {
        return latencyManager
    }

    override fun getVolume(): Double {
        return volume
    }

    override fun isMuted(): Boolean {
        return muted
    }

    override fun getPlaybackRate(): Double {
        // Read back from ExoPlayer's playback parameters.
        return exoplayer.playbackParameters.speed.toDouble()
    }

    override fun isPaused(): Boolean {
        val state = exoplayer.playbackState
        // Idle and ended count as paused even when playback is requested.
        return state == Player.STATE_IDLE || state == Player.STATE_ENDED || !exoplayer.playWhenReady
    }

    override fun isEnded(): Boolean {
        // An ended state does not count while there is no source or while only the placeholder has
        // been played.
        return exoplayer.playbackState == Player.STATE_ENDED && source != null && !isManagingEmptySource
    }

    override fun getError(): String? {
        // Null while ExoPlayer holds no error.
        return exoplayer.playerError?.message
    }

    override fun getDuration(): Double {
        return duration
    }

    override fun getSource(): SourceDescription? {
        return source
    }

    override fun isSeeking(): Boolean {
        return seeking
    }

    override fun getCurrentTime(): Double {
        val currentTimeMs = exoplayer.currentPosition + windowAbsolutePositionMs
        // Example: position 45,500 ms with an offset of 2,000 ms gives 47.5 s.
        return currentTimeMs.toDuration(DurationUnit.MILLISECONDS).toDouble(DurationUnit.SECONDS)
    }

    override fun getPlayed(): TimeRanges {
        // Includes the stretch being played now without storing it.
        return computePlayed(exoplayer.isPlaying)
    }

    override fun getSeekable(): TimeRanges {
        return seekable
    }

    override fun getPreload(): PreloadType {
        return preload
    }

    override fun getVideoWidth(): Int {
        return exoplayer.videoSize.width
    }

    override fun getVideoHeight(): Int {
        return exoplayer.videoSize.height
    }

    override fun getSurface(): Surface? {
        return surface
    }

    override fun getHespApi(): HespApi {
        return hesp
    }

    override fun getAbr(): Abr {
        return abr
    }

    // True while the placeholder item is still in front of the real media item.
    val isManagingEmptySource: Boolean
        get() {
            // True only with at least two items, the first current, and that item carrying the
            // placeholder id.
            return exoplayer.mediaItemCount >= 2
                && exoplayer.currentMediaItemIndex == 0
                && exoplayer.currentMediaItem?.mediaId == PLACEHOLDER_MEDIA_ITEM_ID
        }

    /**
     * Factory used to pick and build this player for sources it can handle.
     */
    object Media3ContentPlayerFactory : ContentPlayerFactory {
        override val contentPlayerType: ContentPlayerType
            get() {
                return ContentPlayerType.MEDIA3
            }

        override fun canPlaySource(source: SourceDescription): Boolean {
            // Only the first source decides; an empty list or the legacy pipeline rules this
            // player out.
            val firstSource = source.sources.firstOrNull() ?: return false
            if (firstSource.playbackPipeline == PlaybackPipeline.LEGACY) {
                return false
            }
            // Without an explicit type, the type is guessed from the URL; only the listed types
            // are accepted.
            val type = firstSource.type ?: SourceTypeGuesser.guessSourceTypeFromUrl(firstSource.src)
            return when (type) {
                SourceType.DASH,
                SourceType.HLS,
                SourceType.HLSX,
                SourceType.MP4,
                SourceType.AAC,
                SourceType.MKV,
                SourceType.MP3,
                SourceType.WAV,
                SourceType.HESP -> true
                else -> false
            }
        }

        override fun createPlayer(
            context: Context,
            viewsHolder: RenderingTargetController,
            config: ValsaFenConfig,
            lifecycleManager: ActivityLifeCycleDispatcher,
            network: InterceptingNetwork
        ): ContentPlayer {
            // The content protection registry comes from the global player instance for this
            // context.
            return Media3ContentPlayer(
                context,
                viewsHolder,
                config,
                network,
                PlayerGlobalImpl.getSharedInstance(context).contentProtectionIntegrationInitProvider
            )
        }
    }
}
