/*
 * Adapts a Media3 ExoPlayer to the content-player contract: it turns the player's callbacks into
 * the SDK's HTML-media-style events and state, such as paused, ended, seeking, ready state,
 * played, seekable and buffered ranges. A source goes through setSource and loadSource into a
 * MediaItem, then preload and rendering rules decide when prepare and playback start. Timeline,
 * track, cue and metadata callbacks from PlayerListener and Media3AnalyticsListener update the
 * track wrappers and time ranges. All media times are offset by windowAbsolutePositionMs, so
 * reported times are absolute rather than window-relative. Track-selection changes go through
 * mutateTrackSelection, which folds nested edits into one rebuild of the player's selection
 * parameters.
 */
package com.valsafen.android.internal.media3

import android.content.Context
import android.util.Base64
import android.util.Log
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
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.DrmUtil
import androidx.media3.exoplayer.drm.MediaDrmCallbackException
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.util.EventLogger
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
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyConfiguration
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.internal.abr.AbrConfig
import com.valsafen.android.internal.abr.AbrImpl
import com.valsafen.android.internal.cache.media3.CacheProvider
import com.valsafen.android.internal.contentplayer.ContentPlayerBase
import com.valsafen.android.internal.contentplayer.ContentPlayerSettings
import com.valsafen.android.internal.contentplayer.ContentPlayerType
import com.valsafen.android.internal.contentprotection.ContentProtectionIntegrationInitProvider
import com.valsafen.android.internal.datasource.PersistentDataSource
import com.valsafen.android.internal.daterange.DateRangeExtractor
import com.valsafen.android.internal.download.DownloadUtils
import com.valsafen.android.internal.drm4.DrmSessionManagerProvider
import com.valsafen.android.internal.cue.CueEntry
import com.valsafen.android.internal.entries.TimecodeEntry
import com.valsafen.android.internal.event.ContentProtectionErrorEvent2
import com.valsafen.android.internal.event.ContentProtectionSuccessEvent
import com.valsafen.android.internal.event.DurationChangeEvent
import com.valsafen.android.internal.event.EncryptedEvent
import com.valsafen.android.internal.event.EndedEvent2
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.LoadStartEvent
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlaybackRateChangeEvent
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.ProgressEvent2
import com.valsafen.android.internal.event.SeekStartEvent
import com.valsafen.android.internal.event.SeekedEvent2
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.StalledEvent
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VideoSizeChangeEvent
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.flow.SourceTypeResolver
import com.valsafen.android.internal.hesp2.LatencyHespApi
import com.valsafen.android.internal.integration.ContentProtectionRegistry
import com.valsafen.android.internal.latency.DEFAULT_HESP_LATENCY_CONFIGURATION
import com.valsafen.android.internal.latency.LatencyManager2
import com.valsafen.android.internal.lifecycle.LifecycleManager
import com.valsafen.android.internal.metadata.PeriodMetadata
import com.valsafen.android.internal.metrics.MetricsImpl
import com.valsafen.android.internal.network.Network
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.renderer.MetadataRenderersFactory
import com.valsafen.android.internal.texttrack.TextTrackCueUpdater
import com.valsafen.android.internal.texttrack.TextTrackKinds
import com.valsafen.android.internal.thumbnail.AudioTrackWrapper
import com.valsafen.android.internal.thumbnail.BaseTrackAdapter
import com.valsafen.android.internal.thumbnail.EmsgTrackAdapter
import com.valsafen.android.internal.thumbnail.Id3TrackAdapter
import com.valsafen.android.internal.thumbnail.TextTrackWrapper
import com.valsafen.android.internal.thumbnail.ThumbnailTrackAdapter
import com.valsafen.android.internal.thumbnail.TimecodeTrackAdapter
import com.valsafen.android.internal.thumbnail.VideoTrackWrapper
import com.valsafen.android.internal.ranges.Range
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.trackselection.CacheAwareAdaptiveTrackSelection
import com.valsafen.android.internal.trackselection.TrackSelector
import com.valsafen.android.internal.bandwidth.BandwidthMeter
import com.valsafen.android.internal.upstream.LoadErrorPolicy
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.TagEnabledListener
import com.valsafen.android.internal.view.PlayerViewsHolder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import java.util.Date

import kotlin.math.abs
import kotlin.time.Duration
import kotlin.time.Duration.Companion.microseconds
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Owns one ExoPlayer for its whole life. Most members read or change player state, so callers are
 * expected to stay on the main thread; coroutine work runs on the Dispatchers.Main scope below.
 */
internal class Media3ContentPlayer(
  private val context: Context,
  private val viewsHolder: PlayerViewsHolder,
  private val config: ValsaFenConfig,
  private val network: Network,
  private val contentProtectionIntegrationInitProvider: ContentProtectionIntegrationInitProvider,
) : ContentPlayerBase() {

  // *********************************************************************************************
  // Media3ContentPlayer
  // *********************************************************************************************

  private var enableRenderingRequested = false
  private var playerError: ValsaFenException? = null
  private var hasTracks = false
  private var initialTracksSelected = false
  /**
   * True only while the player paused itself at the end of a media item; isEnded reads it so that
   * this state counts as ended even though the player is not in STATE_ENDED.
   */
  private var isPausedAfterEnd = false
  private var lastBufferedPosition = 0L
  private var lastDrmInitData: DrmInitData? = null
  /**
   * Start of the stretch currently being played, in absolute seconds; computePlayed adds the range
   * from here to currentTime into playedRanges.
   */
  private var lastSeekTime = 0.0
  /**
   * Seekable start from the previous timeline update; cues are pruned only when the new start is
   * past this value.
   */
  private var lastSeekableStart = 0.0
  /**
   * Remembers a play() that arrived while rendering was still being enabled, so
   * completeEnableRendering can start playback later.
   */
  private var playWhenRendering = false
  private var renderingEnabled = false
  private var seeking = false
  private var thumbnailTrack: ThumbnailTrackAdapter? = null
  private var timeUpdateJob: Job? = null
  private var typedSource: TypedSource? = null
  /**
   * Offset in milliseconds between window-relative player positions and the absolute times this
   * class reports; for DASH it includes the first period's start.
   */
  private var windowAbsolutePositionMs = 0L

  /**
   * Reused and refilled by onTimelineChanged. It starts as a placeholder so getWindowStartTime
   * returns null until a real window is known.
   */
  private var window = Timeline.Window().apply { isPlaceholder = true }
  /**
   * Scratch object refilled by getPeriodStartTimeAt, so lookups do not allocate a new Period each
   * time.
   */
  private var scratchPeriod = Timeline.Period()
  /**
   * Main-thread scope for the time-update loop, text-track error updates and log listener changes;
   * destroy cancels it.
   */
  private val scope = CoroutineScope(Dispatchers.Main)
  private val httpDataSourceFactory = NetworkHttpDataSource.Factory(network)

  private var playedRanges = TimeRangesImpl.empty()
  private var seekableRanges = TimeRangesImpl.empty()

  private val audioTrackMap: MutableMap<TrackGroup, AudioTrackWrapper> = LinkedHashMap()
  private val videoTrackMap: MutableMap<TrackGroup, VideoTrackWrapper> = LinkedHashMap()
  private val textTrackMap: MutableMap<TrackGroup, TextTrackWrapper> = LinkedHashMap()
  /**
   * Formats reported for periods that are read ahead of the playing one, held until
   * onTracksChanged fires for that period and then applied as the active quality.
   */
  private var readingVideoFormat = mutableMapOf<MediaSource.MediaPeriodId, Format>()
  private var readingAudioFormat = mutableMapOf<MediaSource.MediaPeriodId, Format>()
  /**
   * At most one adapter for each metadata type (ID3, EMSG, timecode), created from the first group
   * of that type seen.
   */
  private val metadataTrackMap = mutableMapOf<TextTrackType, BaseTrackAdapter<out Metadata.Entry>>()
  private val textTrackCueUpdater = TextTrackCueUpdater(this)
  private val dateRangeExtractor = DateRangeExtractor(textTracks, textTrackCueUpdater)
  /**
   * NaN so the first dispatchTimeUpdate always fires, since NaN compares unequal to every time.
   */
  private var lastTimeUpdate = Double.NaN
  /**
   * Last paused state reported by handlePlaybackState; events fire only when it changes.
   */
  private var lastPaused = true

  // *********************************************************************************************
  // Track selection handling
  // *********************************************************************************************

  @JvmField
  internal var pendingTrackSelectionMutations = 0

  /**
   * Each of these setters writes its backing field inside mutateTrackSelection, so a single change
   * rebuilds the selection parameters at once, while a change inside a larger batch waits for the
   * outermost block.
   */
  var audioEnabled: Boolean = true
    set(value) {
      mutateTrackSelection { field = value }
    }

  var videoEnabled: Boolean = true
    set(value) {
      mutateTrackSelection { field = value }
    }

  var textEnabled: Boolean = true
    set(value) {
      mutateTrackSelection { field = value }
    }

  var audioSelectionOverride: TrackSelectionOverride? = null
    set(value) {
      mutateTrackSelection { field = value }
    }

  var videoSelectionOverride: TrackSelectionOverride? = null
    set(value) {
      mutateTrackSelection { field = value }
    }

  var textSelectionOverride: TrackSelectionOverride? = null
    set(value) {
      mutateTrackSelection { field = value }
    }

  /**
   * Overrides for metadata groups, kept apart from the single-type overrides because several
   * metadata groups can be overridden at the same time.
   */
  private var metadataSelectionOverrides = mutableListOf<TrackSelectionOverride>()
  /**
   * Applied as both the audio and the video bitrate cap; null means no cap.
   */
  private var maxBitrate: Long? = null
  private var preferredAudioLanguages = emptyArray<String>()
  private var preferredTextLanguages = emptyArray<String>()

  override val abr: Abr = AbrImpl(this, AbrConfig())
  private val latencyManagerImpl = LatencyManager2()
  private val hesp = LatencyHespApi(this, latencyManagerImpl)
  private val bandwidthMeter = BandwidthMeter(context)
  private val trackSelector: TrackSelector
  private val logTagWatcher: TagEnabledListener
  internal val exoplayer: ExoPlayer
  private val metricsImpl: MetricsImpl

  // *********************************************************************************************
  // Media3ContentPlayer initialization
  // *********************************************************************************************

  init {
    // Registered before the player is built so that samples with this MIME type are treated as
    // metadata tracks and reach updateMetadataTrack.
    MimeTypes.registerCustomMimeType("application/timecode", "application/timecode", C.TRACK_TYPE_METADATA)
    val cache = ValsaFenGlobal.getSharedInstance(context).cache
    val mediaCache = CacheProvider.getCache(context)
    val persistentStorage = AppContextHelper.getSingleTon().persistentStorage
    // Passing null as the write sink factory makes the cache read-only here: cached data is
    // served, and anything not cached comes through the persistent data source, which wraps the
    // network HTTP factory.
    val cacheDataSourceFactory = CacheDataSource.Factory()
      .setCache(mediaCache)
      .setCacheWriteDataSinkFactory(null)
      .setUpstreamDataSourceFactory(
        PersistentDataSource.PersistentDataSourceFactory(persistentStorage, httpDataSourceFactory)
      )
    // DRM sessions and load-error handling are tied to this player and to the network
    // configuration; the error policy gets a reference back to this instance.
    val mediaSourceFactory = MediaSourceFactory(DefaultDataSource.Factory(context, cacheDataSourceFactory)).apply {
      setDrmSessionManagerProvider(DrmSessionManagerProvider(network, cache, contentProtectionIntegrationInitProvider))
      setLoadErrorHandlingPolicy(LoadErrorPolicy(this@Media3ContentPlayer, config.networkConfiguration))
    }
    // The adaptive selection factory is given the media cache and its key factory, so the choice
    // of variant can take cached content into account.
    trackSelector = TrackSelector(
      context,
      CacheAwareAdaptiveTrackSelection.Factory(
        mediaCache,
        CacheProvider.getCacheKeyFactory(),
        persistentStorage,
      )
    )
    // Each custom component is wired in here: the load control wraps the ABR settings and the
    // latency manager acts as the live playback speed control.
    val player = ExoPlayer.Builder(context)
      .setMediaSourceFactory(mediaSourceFactory)
      .setTrackSelector(trackSelector)
      .setBandwidthMeter(bandwidthMeter)
      .setRenderersFactory(MetadataRenderersFactory(context, true))
      .setLoadControl(AbrRateGuard(abr))
      .setLivePlaybackSpeedControl(latencyManagerImpl)
      .build()
    player.addListener(PlayerListener())
    player.addAnalyticsListener(Media3AnalyticsListener())
    val logger = Media3Logger()
    // The logging listener is attached now only if its tag is on at construction; TagWatcher adds
    // or removes it when the tag is toggled later.
    if (LoggerImpl.isTagEnabled("THEO_Media3")) {
      player.addAnalyticsListener(logger)
    }
    logTagWatcher = TagWatcher(logger)
    LoggerImpl.addTagEnabledListener(logTagWatcher)
    exoplayer = player
    // The latency manager and metrics need the built player, so they are set up only after
    // exoplayer is assigned.
    latencyManagerImpl.setPlayer(exoplayer)
    metricsImpl = MetricsImpl(exoplayer)

    // renderingEnabled is still false, so this first update disables audio, video, text and
    // metadata selection until rendering is enabled.
    updateTrackSelection()
  }

  // *********************************************************************************************
  // ContentPlayer
  // *********************************************************************************************

  override val hespApi: HespApi
    get() = hesp

  override val latencyManager: LatencyManager
    get() = latencyManagerImpl

  override val metrics: Metrics
    get() = metricsImpl

  override fun setAspectRatio(aspectRatio: AspectRatio) {
  }

  /**
   * While playing, the stretch since lastSeekTime is merged in on the fly, so the value is current
   * without changing playedRanges.
   */
  override val played: TimeRanges
    get() = computePlayed(exoplayer.isPlaying)

  override val seekable: TimeRanges
    get() = seekableRanges

  /**
   * Only the span from the current position to the buffered position is reported, shifted to
   * absolute time. For example, position 10000 ms, buffered 25000 ms and offset 5000 ms give the
   * range 15.0 to 30.0 seconds. With rendering disabled the buffered position counts as 0, which
   * gives an empty result.
   */
  override val buffered: TimeRangesImpl
    get() {
      val position = exoplayer.currentPosition
      val bufferedPosition = if (isRenderingDisabled) 0L else exoplayer.bufferedPosition
      if (position < bufferedPosition) {
        val rangeStart = position + windowAbsolutePositionMs
        val rangeEnd = bufferedPosition + windowAbsolutePositionMs
        val range = Range(
          rangeStart.milliseconds.toDouble(DurationUnit.SECONDS),
          rangeEnd.milliseconds.toDouble(DurationUnit.SECONDS)
        )
        return TimeRangesImpl(listOf(range))
      } else {
        return TimeRangesImpl.empty()
      }
    }

  override var volume: Double = 1.0
    set(value) {
      field = value
      applyVolume()
    }

  override var isMuted: Boolean = false
    set(value) {
      field = value
      applyVolume()
    }

  /**
   * The getter returns absolute seconds. The setter records the played stretch first, maps an
   * infinite target to 0 when the duration is finite, and clips the target into the seekable
   * ranges if there are any. It then converts to window-relative milliseconds: 42.5 s with a 5000
   * ms offset seeks to 37500 ms. A target that is still infinite or NaN becomes C.TIME_UNSET,
   * which ExoPlayer takes as a seek to the default position.
   */
  override var currentTime: Double
    get() = (exoplayer.currentPosition + windowAbsolutePositionMs).milliseconds.toDouble(DurationUnit.SECONDS)
    set(value) {
      updatePlayed()
      val secondsPosition = if (value.isInfinite() && !duration.isInfinite() && !duration.isNaN()) {
        0.0
      } else {
        value
      }
      val clippedPosition = if (seekableRanges.isNotEmpty()) {
        seekableRanges.clipToNearest(secondsPosition)
      } else {
        secondsPosition
      }
      val millisPosition = if (clippedPosition.isInfinite() || clippedPosition.isNaN()) {
        C.TIME_UNSET
      } else {
        clippedPosition.seconds.inWholeMilliseconds - windowAbsolutePositionMs
      }
      enableRendering()
      startLoading()
      exoplayer.seekTo(millisPosition)
    }

  /**
   * Wall-clock time of the current position: window start plus the window-relative position. The
   * setter does the reverse and clamps at 0, so with a window start of 1000000 ms a date of
   * 1030000 ms seeks to 30000 ms. Both sides do nothing or return null while the window start is
   * unknown.
   */
  override var currentProgramDateTime: Date?
    get() {
      val wallTime = getWindowStartTime() ?: return null
      return Date(exoplayer.currentPosition + wallTime)
    }
    set(value) {
      val dateMillis = value?.time ?: return
      val windowStartTimeMillis = getWindowStartTime() ?: return
      val periodPosition = (dateMillis - windowStartTimeMillis).coerceAtLeast(0)
      enableRendering()
      startLoading()
      exoplayer.seekTo(periodPosition)
    }

  override var playbackRate: Double
    get() = exoplayer.playbackParameters.speed.toDouble()
    set(value) {
      // Zero and negative rates are dropped without an error, and the current speed stays.
      if (value <= 0.0) {
        return
      }
      exoplayer.playbackParameters = exoplayer.playbackParameters.withSpeed(value.toFloat())
    }

  override val videoWidth: Int
    get() = exoplayer.videoSize.width

  override val videoHeight: Int
    get() = exoplayer.videoSize.height

  override var duration: Double = Double.NaN
    private set

  override val error: String?
    get() = playerError?.message

  /**
   * IDLE and ENDED always count as paused. Otherwise the player counts as playing if ExoPlayer
   * will play when ready or if a play is waiting for rendering to be enabled.
   */
  override val isPaused: Boolean
    get() {
      val playbackState = exoplayer.playbackState
      return playbackState == Player.STATE_IDLE ||
          playbackState == Player.STATE_ENDED ||
          !(exoplayer.playWhenReady || playWhenRendering)
    }

  /**
   * Ended either after a pause at the end of an item, or in STATE_ENDED with a source set and
   * rendering fully on.
   */
  override val isEnded: Boolean
    get() = isPausedAfterEnd || (exoplayer.playbackState == Player.STATE_ENDED && source != null && !isRenderingDisabled)

  override val isSeeking: Boolean
    get() = seeking

  override var source: SourceDescription? = null
    private set

  override var surface: Surface? = null
    set(value) {
      field = value
      exoplayer.setVideoSurface(value)
    }

  override var preload: PreloadType = PreloadType.NONE
    set(value) {
      field = value
      updatePreload()
    }

  /**
   * With no current source this is a plain setSource whose result is ignored. Otherwise the first
   * typed source becomes an extra media item appended after the current one, with its type guessed
   * from the URL when missing and with no latency configuration.
   */
  override fun preloadSource(source: SourceDescription, config: ValsaFenConfig) {
    if (this.source == null) {
      setSource(source, config, ::ignoreResult)
    } else {
      val typedSource = source.sources.first()
      exoplayer.w(true)
      val mediaItem = createMediaItem(typedSource, typedSource.type ?: SourceTypeResolver.guessSourceTypeFromUrl(typedSource.src), null, source)
      exoplayer.addMediaItem(mediaItem)
    }
  }

  override fun switchToPreloaded() {
    if (exoplayer.t()) {
      // Clearing the flag stops isEnded from still reporting the previous item as finished.
      isPausedAfterEnd = false
      exoplayer.s()
      exoplayer.V(0)
    }
  }

  /**
   * The tag listener is removed before the player is released, and cancelling the scope stops the
   * time-update loop and any log listener changes still queued by TagWatcher.
   */
  override fun destroy(callback: ResultCallback<Void?>?) {
    LoggerImpl.removeTagEnabledListener(logTagWatcher)
    metricsImpl.destroy()
    exoplayer.release()
    latencyManagerImpl.destroy()
    hesp.destroy()
    scope.cancel()
    super.destroy(callback)
  }

  override fun pause() {
    // The played stretch is recorded while isPlaying still reflects the running state, before the
    // pause changes it.
    updatePlayed()
    // Cleared so that a play deferred during rendering enablement cannot start later.
    playWhenRendering = false
    exoplayer.pause()
    handlePlaybackState()
  }

  override fun play() {
    // Playing always enables rendering and prepares an idle player; an ended item restarts from
    // its default position.
    enableRendering()
    startLoading()
    if (isEnded) {
      exoplayer.seekToDefaultPosition()
    }
    // enableRendering leaves isRenderingDisabled true until the next track change confirms the
    // selection, so play is held in playWhenRendering and started by completeEnableRendering.
    if (isRenderingDisabled) {
      // We defer playing when rendering is disabled
      playWhenRendering = true
    } else {
      exoplayer.play()
    }
    handlePlaybackState()
  }

  /**
   * Only the first typed source is loaded. A null description or an empty source list stops the
   * player instead. The source change event and the callback fire in both cases.
   */
  override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
    this.source = source
    val typedSource = source?.sources?.firstOrNull()
    if (source != null && typedSource != null) {
      this.typedSource = typedSource
      loadSource(typedSource, source)
    } else {
      stopPlayer()
    }
    dispatchEvent(SourceChangeEventImpl(Date(), source, PlaybackPipeline.MEDIA3))
    callback?.onResult(null)
  }

  /**
   * Clears every piece of per-source state, including the window, which goes back to a
   * placeholder, and the track maps, so the next source starts from scratch.
   */
  override fun reset(callback: ResultCallback<Void?>?) {
    source = null
    typedSource = null
    duration = Double.NaN
    playedRanges = TimeRangesImpl.empty()
    seeking = false
    seekableRanges = TimeRangesImpl.empty()
    window = Timeline.Window().apply { this.isPlaceholder = true }
    windowAbsolutePositionMs = 0L
    lastBufferedPosition = 0L
    lastSeekTime = 0.0
    lastSeekableStart = 0.0
    lastTimeUpdate = Double.NaN
    lastDrmInitData = null
    lastPaused = true
    hasTracks = false
    trackSelector.reset()
    audioTrackMap.clear()
    videoTrackMap.clear()
    textTrackMap.clear()
    readingVideoFormat.clear()
    readingAudioFormat.clear()
    metadataTrackMap.clear()
    thumbnailTrack?.destroy()
    thumbnailTrack = null
    isPausedAfterEnd = false
    initialTracksSelected = false
    playerError = null
    metricsImpl.reset()
    dateRangeExtractor.reset()
    textTrackCueUpdater.reset()
    // Every selection setting goes back to its default inside one batch, so the nested setter
    // calls lead to a single parameter rebuild when the block ends, after the media items are
    // cleared.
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
    httpDataSourceFactory.setDefaultRequestProperties(emptyMap())
    // lastPaused was set to true above, so this pause emits no pause event.
    pause()
    // With AUTO preload and no error the player is left prepared instead of being stopped.
    if (preload != PreloadType.AUTO || exoplayer.playerError != null) {
      stopPlayer()
    }
    super.reset(callback)
  }

  /**
   * Runs on the main scope, so the track state changes on the main thread whatever thread calls
   * this. The track is found by format equality; if none matches, nothing happens.
   */
  internal fun errorTextTrack(trackFormat: Format): Job = scope.launch {
    val trackImpl = textTrackMap.values.firstOrNull { trackWrapper ->
      trackWrapper.format == trackFormat
    }?.track
    trackImpl?.apply {
      setReadyState(TextTrackReadyState.ERROR)
      setMode(TextTrackMode.DISABLED)
    }
  }

  /**
   * Returns null for a placeholder window or when the window has no wall-clock start, which is the
   * usual case for VOD streams without program date time.
   */
  fun getWindowStartTime(): Long? {
    val window = window
    if (window.isPlaceholder) {
      return null
    } else {
      val wallTime = window.windowStartTimeMs
      if (wallTime != C.TIME_UNSET) {
        return wallTime
      }
      return null
    }
  }

  fun dispatchContentProtectionSuccess() {
    dispatchEvent(
      ContentProtectionSuccessEvent(
        PlayerEventTypes.CONTENTPROTECTIONSUCCESS,
        Date(),
        ""
      )
    )
  }

  /**
   * A ContentProtectionException with the given code wraps the original exception as its cause.
   */
  fun dispatchContentProtectionError(code: ErrorCode, exception: Exception) {
    // Falls back to the exception's string form if it has no message.
    val message = exception.message ?: exception.toString()
    val contentProtectionException = ContentProtectionException(code, message, exception)
    dispatchEvent(
      ContentProtectionErrorEvent2(
        PlayerEventTypes.CONTENTPROTECTIONERROR,
        Date(),
        contentProtectionException
      )
    )
  }

  /**
   * A known duration alone is not enough; tracks must also have been reported, otherwise the ready
   * state stays HAVE_NOTHING.
   */
  val hasDuration: Boolean
    get() = !duration.isNaN() && hasTracks

  /**
   * True both before rendering is enabled and in the gap between enableRendering and
   * completeEnableRendering.
   */
  val isRenderingDisabled: Boolean
    get() = !renderingEnabled || enableRenderingRequested

  /**
   * Stalled means the app wants playback, nothing has ended or failed, and yet the player is not
   * actually playing.
   */
  val isStalled: Boolean
    get() = !isPaused && !isEnded && exoplayer.playerError == null && !exoplayer.isPlaying

  // *********************************************************************************************
  // Source loading
  // *********************************************************************************************

  fun createMediaItem(
    source: TypedSource,
    type: SourceType,
    configuration: LatencyConfiguration?,
    description: SourceDescription,
  ): MediaItem {
    // Builds the item that is handed to ExoPlayer: URI, MIME type for the resolved source type,
    // live configuration and metadata extras.
    val mediaItemBuilder = MediaItem.Builder()
    mediaItemBuilder.setUri(source.src)
    mediaItemBuilder.setMimeType(type.asExoMimeType)
    val liveConfigurationBuilder = MediaItem.LiveConfiguration.Builder()
    // An explicit latency configuration sets the full live window, with seconds turned into
    // milliseconds (a 3.0 s target offset becomes 3000 ms). Without one, only the source's
    // liveOffset is used, as the target offset.
    if (configuration != null) {
      liveConfigurationBuilder.setTargetOffsetMs(configuration.targetOffset.seconds.toLong(DurationUnit.MILLISECONDS))
      liveConfigurationBuilder.setMinOffsetMs(configuration.minimumOffset.seconds.toLong(DurationUnit.MILLISECONDS))
      liveConfigurationBuilder.setMaxOffsetMs(configuration.maximumOffset.seconds.toLong(DurationUnit.MILLISECONDS))
      liveConfigurationBuilder.setMinPlaybackSpeed(configuration.minimumPlaybackRate.toFloat())
      liveConfigurationBuilder.setMaxPlaybackSpeed(configuration.maximumPlaybackRate.toFloat())
    } else {
      source.liveOffset?.let { liveOffset ->
        liveConfigurationBuilder.setTargetOffsetMs(liveOffset.toDouble().seconds.toLong(DurationUnit.MILLISECONDS))
      }
    }
    mediaItemBuilder.setLiveConfiguration(liveConfigurationBuilder.build())
    val metadataBuilder = MediaMetadata.Builder()
    // The typed source and the description's text tracks travel with the item as a bundle in its
    // metadata extras.
    metadataBuilder.setExtras(SourceBundle(source, description.textTracks).toBundle())
    mediaItemBuilder.setMediaMetadata(metadataBuilder.build())
    return mediaItemBuilder.build()
  }

  /**
   * Expects this.source to be assigned already, because applyCachingTask reads the field rather
   * than its arguments.
   */
  private fun loadSource(newTypedSource: TypedSource, newSource: SourceDescription) {
    val type = newTypedSource.type ?: SourceTypeResolver.guessSourceTypeFromUrl(newTypedSource.src)
    // HESP sources fall back to the default HESP latency configuration; other types get none
    // unless the source supplies one.
    val latencyConfiguration = newTypedSource.latencyConfiguration ?: when (type) {
      SourceType.HESP -> DEFAULT_HESP_LATENCY_CONFIGURATION
      else -> null
    }
    val mediaItem = createMediaItem(newTypedSource, type, latencyConfiguration, newSource)
    newSource.abr?.maxBitrate?.let {
      maxBitrate = it.toInt().toLong()
    }
    // Runs after the ABR max bitrate is set, so a matching caching task replaces that cap with its
    // own bandwidth setting.
    applyCachingTask()
    latencyManagerImpl.setLatencyConfiguration(type, latencyConfiguration)
    bandwidthMeter.switchSourceType(type)
    // Headers from the source become default request headers for every HTTP request of this
    // source; reset clears them again.
    httpDataSourceFactory.setDefaultRequestProperties(newTypedSource.headers ?: emptyMap())
    // Except with AUTO preload, the previous playback is stopped and rendering is switched off, so
    // the new item loads without decoding until play or a seek.
    if (preload != PreloadType.AUTO) {
      stopPlayer()
      disableRendering()
    }
    // The media item is set before updatePreload, which may then prepare it.
    exoplayer.setMediaItem(mediaItem)
    updatePreload()
  }

  // *********************************************************************************************
  // Public methods to support ContentPlayerBase
  // *********************************************************************************************

  fun handlePlaybackState() {
    // Edge-triggered: events fire only when the paused state differs from the last one reported. A
    // change to playing also checks for a stall, so a stalled event follows the play event.
    val wasPaused = lastPaused
    val paused = isPaused
    if (wasPaused == paused) {
      return
    }
    lastPaused = paused
    if (paused) {
      dispatchEvent(PauseEvent2(Date(), currentTime))
    } else {
      dispatchEvent(PlayEvent2(Date(), currentTime))
      dispatchWaitingIfStalled()
    }
  }

  fun updatePlaybackState() {
    // Called on every playback state change: the ready state is refreshed, buffered progress is
    // reported, and reaching the end pauses and emits an ended event.
    refreshReadyState()
    dispatchProgress()
    if (isEnded) {
      pause()
      dispatchEvent(EndedEvent2(Date(), currentTime))
    }
  }

  /**
   * Ready state mapping: IDLE or no known duration gives HAVE_NOTHING; BUFFERING, or any state
   * with rendering disabled, gives HAVE_METADATA; READY and ENDED give HAVE_FUTURE_DATA. For
   * example, a player in READY that is still waiting for completeEnableRendering reports
   * HAVE_METADATA.
   */
  fun refreshReadyState() {
    val playbackState = exoplayer.playbackState
    updateReadyState(
      when {
        playbackState == Player.STATE_IDLE || !hasDuration -> ReadyState.HAVE_NOTHING
        playbackState == Player.STATE_BUFFERING -> ReadyState.HAVE_METADATA
        isRenderingDisabled -> ReadyState.HAVE_METADATA
        playbackState == Player.STATE_READY || playbackState == Player.STATE_ENDED -> ReadyState.HAVE_FUTURE_DATA
        else -> ReadyState.HAVE_NOTHING
      }
    )
    // Enough data after a seek means the seek is done, so this ends any pending seek.
    if (readyState >= ReadyState.HAVE_FUTURE_DATA) {
      finishSeek()
    }
  }

  fun dispatchTimeUpdate() {
    val time = currentTime
    // Identical times are not reported twice, which keeps a paused player from repeating time
    // updates.
    if (lastTimeUpdate != time) {
      lastTimeUpdate = time
      dispatchEvent(TimeUpdateEvent2(Date(), time, currentProgramDateTime))
    }
  }

  fun dispatchProgress() {
    // Progress fires only after the buffered position moves by more than 100 ms: from 5000 ms,
    // 5080 ms fires nothing and 5150 ms fires an event and becomes the new reference.
    val bufferedPosition = if (isRenderingDisabled) 0L else exoplayer.bufferedPosition
    if (abs(lastBufferedPosition - bufferedPosition) > 100L) {
      lastBufferedPosition = bufferedPosition
      dispatchEvent(ProgressEvent2(PlayerEventTypes.PROGRESS, Date(), currentTime))
    }
  }

  fun dispatchSeeking() {
    val time = currentTime
    // Repeated discontinuities at the same target during one seek produce one seeking event.
    if (seeking && lastSeekTime == time) {
      return
    }
    // The played stretch before the seek is saved before seeking is set, because computePlayed
    // ignores the running stretch while seeking.
    updatePlayed()
    seeking = true
    lastSeekTime = time
    dispatchEvent(SeekStartEvent(Date(), time))
  }

  /**
   * Does nothing outside a seek. Otherwise lastSeekTime moves to the landing time, so the next
   * played stretch begins there, and a time update follows the seeked event.
   */
  fun finishSeek() {
    if (!seeking) {
      return
    }
    val time = currentTime
    seeking = false
    lastSeekTime = time
    dispatchEvent(SeekedEvent2(Date(), time))
    dispatchTimeUpdate()
  }

  fun dispatchWaitingIfStalled() {
    if (isStalled) {
      // The bandwidth meter is reset on each stall before the stalled event is sent.
      bandwidthMeter.reset()
      dispatchEvent(StalledEvent(Date(), currentTime))
    }
  }

  /**
   * Without a source this does nothing; prepare and the load start event happen only from IDLE, so
   * repeated calls are harmless.
   */
  fun startLoading() {
    source ?: return
    if (exoplayer.playbackState == Player.STATE_IDLE) {
      exoplayer.prepare()
      dispatchEvent(LoadStartEvent(PlayerEventTypes.LOADSTART, Date()))
    }
  }

  fun enableRenderingAndStartLoading() {
    enableRendering()
    startLoading()
  }

  fun stopPlayer() {
    // A player that is idle but still holds an error is also stopped.
    if (exoplayer.playbackState != Player.STATE_IDLE || exoplayer.playerError != null) {
      exoplayer.stop()
    }
  }

  /**
   * NONE loads nothing, METADATA only prepares, and AUTO prepares and also enables rendering once
   * a finite duration is known. onTimelineChanged calls this again when the duration changes, so a
   * VOD source under AUTO gets rendering on after its first timeline; a live source, with infinite
   * duration, is only prepared.
   */
  internal fun updatePreload() {
    source ?: return
    when (preload) {
      PreloadType.NONE -> {}
      PreloadType.METADATA -> startLoading()
      PreloadType.AUTO -> {
        if (!duration.isInfinite() && !duration.isNaN()) {
          enableRendering()
          startLoading()
        } else {
          startLoading()
        }
      }
    }
  }

  /**
   * Starting playback launches a loop that sends time and progress updates at the configured
   * interval, resets the played stretch to the current time and ends any pending seek before the
   * playing event. Stopping freezes the played ranges and checks for a stall.
   */
  fun updatePlaying(isPlaying: Boolean) {
    if (isPlaying) {
      timeUpdateJob = scope.launch {
        while (isActive) {
          dispatchTimeUpdate()
          dispatchProgress()
          delay(ContentPlayerSettings.getTimeUpdateInterval())
        }
      }
      // The played stretch starts where playback starts.
      lastSeekTime = currentTime
      finishSeek()
      dispatchEvent(PlayingEvent2(Date(), currentTime))
    } else {
      // The player already reports not playing here, so true is passed to still count the stretch
      // that just ended.
      playedRanges = computePlayed(true)
      timeUpdateJob?.cancel()
      dispatchWaitingIfStalled()
    }
  }

  fun updatePlayed(isPlaying: Boolean = exoplayer.isPlaying) {
    playedRanges = computePlayed(isPlaying)
  }

  /**
   * Adds the stretch from lastSeekTime to now while playing and not seeking, for example 10 s to
   * 25 s adds the inclusive range 10 to 25 to what was played before. Otherwise the stored ranges
   * come back unchanged.
   */
  fun computePlayed(isPlaying: Boolean): TimeRangesImpl {
    var played = playedRanges
    if (isPlaying && !seeking) {
      val time = currentTime
      if (lastSeekTime < time) {
        played = played.union(TimeRangesImpl(listOf(Range(lastSeekTime, time, endInclusive = true))))
      }
    }
    return played
  }

  /**
   * Renderer failures get a short "Decode error" message, with the first line of the cause's
   * message appended when there is one. Other errors keep their own message.
   */
  fun getErrorMessage(error: ExoPlaybackException): String? {
    return if (error.type == ExoPlaybackException.TYPE_RENDERER) {
      buildString {
        append("Decode error")
        error.cause?.message?.let { message ->
          append(": ", message.substringBefore('\n'))
        }
      }
    } else {
      error.message
    }
  }

  fun handlePlayerError(error: PlaybackException) {
    // Falling behind the live window is handled without an error event: the played stretch is
    // saved, then the player jumps to the default position and prepares again.
    if (error.errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
      updatePlayed()
      exoplayer.seekToDefaultPosition()
      exoplayer.prepare()
      return
    }
    // Message order: the ExoPlayback-specific message, then the exception message, then a fixed
    // fallback.
    val message = (error as? ExoPlaybackException)?.let { getErrorMessage(it) }
      ?: error.message
      ?: "Unknown error"
    val exception = ValsaFenException(ErrorCodeMapper.toErrorCode(error.errorCode), message, error)
    playerError = exception
    dispatchEvent(ErrorEvent2(Date(), exception))
  }

  /**
   * Sends one encrypted event for each scheme data entry that has data, with the data
   * Base64-encoded without line breaks. Init data equal to the last one handled, init data with no
   * entries, and init data without a scheme type are skipped; only handled data is remembered.
   */
  fun handleDrmInitData(drmInitData: DrmInitData) {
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
        dispatchEvent(EncryptedEvent(PlayerEventTypes.ENCRYPTED, Date(), currentTime, schemeType, initData))
      }
    }
  }

  // *********************************************************************************************
  // Timeline handling
  // *********************************************************************************************

  fun getPeriodStartTime(period: Timeline.Period): Duration {
    return (period.positionInWindowMs + windowAbsolutePositionMs).milliseconds
  }

  /**
   * Returns null for C.INDEX_UNSET, which is what getIndexOfPeriod returns for a period no longer
   * in the timeline.
   */
  fun getPeriodStartTimeAt(periodIndex: Int): Duration? {
    if (periodIndex == C.INDEX_UNSET) {
      return null
    }
    exoplayer.currentTimeline.getPeriod(periodIndex, scratchPeriod)
    return getPeriodStartTime(scratchPeriod)
  }

  fun getPeriodStartTimeForUid(periodUid: Any): Duration? {
    return getPeriodStartTimeAt(exoplayer.currentTimeline.getIndexOfPeriod(periodUid))
  }

  /**
   * Empty timelines, an unset item index and placeholder windows are ignored, so the seekable
   * range and duration keep their last real values.
   */
  fun onTimelineChanged(timeline: Timeline) {
    if (timeline.windowCount == 0) {
      return
    }
    val windowIndex = exoplayer.currentMediaItemIndex
    if (windowIndex == C.INDEX_UNSET) {
      return
    }
    val window = window
    // Fills the shared window field in place, so getWindowStartTime and the thumbnail track see
    // the new window.
    timeline.getWindow(windowIndex, window)
    if (window.isPlaceholder) {
      return
    }
    updateWindowAbsolutePosition(window)
    if (typedSource?.isHlsDateRange() == true) {
      dateRangeExtractor.extract(window, windowAbsolutePositionMs)
    }
    val seekableStart = windowAbsolutePositionMs.milliseconds.toDouble(DurationUnit.SECONDS)
    // Seekable length: 0 when the duration is unset, the default position for live (the point
    // playback would start at), otherwise the full duration. For a VOD window with offset 5000 ms
    // and duration 60000 ms this gives the inclusive range 5.0 to 65.0 seconds.
    val seekableLengthMs = if (window.durationUs == C.TIME_UNSET) {
      0L
    } else if (window.isLive()) {
      window.defaultPositionMs
    } else {
      window.durationMs
    }
    val seekableEnd = (windowAbsolutePositionMs + seekableLengthMs).milliseconds.toDouble(DurationUnit.SECONDS)
    seekableRanges = TimeRangesImpl(listOf(Range(seekableStart, seekableEnd, endInclusive = true)))
    thumbnailTrack?.handleTimeLineUpdate(window)
    // Cues are pruned only when the seekable start moves forward, as in a sliding live window, and
    // everything before the new start is removed from every kind of track.
    if (seekableStart > lastSeekableStart) {
      for ((_, trackWrapper) in textTrackMap) {
        trackWrapper.track.removeCuesBefore(seekableStart)
      }
      for ((_, trackAdapter) in metadataTrackMap) {
        trackAdapter.track.removeCuesBefore(seekableStart)
      }
      dateRangeExtractor.track?.removeCuesBefore(seekableStart)
      thumbnailTrack?.removeCuesBefore(seekableStart)
    }
    lastSeekableStart = seekableStart
    val durationUs = window.durationUs
    // Live windows and unset durations count as infinite; a change emits a duration event and can
    // raise the ready state or start AUTO preloading.
    val newDuration = if (!window.isLive() && durationUs != C.TIME_UNSET) {
      durationUs.microseconds.toDouble(DurationUnit.SECONDS)
    } else {
      Double.POSITIVE_INFINITY
    }
    if (!newDuration.isNaN() && newDuration != duration) {
      duration = newDuration
      dispatchEvent(DurationChangeEvent(PlayerEventTypes.DURATIONCHANGE, Date(), newDuration))
      refreshReadyState()
      updatePreload()
    }
    // Drop pending formats of periods that are no longer part of the timeline
    readingAudioFormat.entries.removeAll { timeline.getIndexOfPeriod(it.key.periodUid) == C.INDEX_UNSET }
    readingVideoFormat.entries.removeAll { timeline.getIndexOfPeriod(it.key.periodUid) == C.INDEX_UNSET }
  }

  /**
   * Requires a real window; a placeholder fails the check with an IllegalStateException. An unset
   * offset in the first period counts as 0, and DASH adds the first period's start, so an offset
   * of 2000 ms with a first period starting at 100000 ms gives 102000 ms.
   */
  fun updateWindowAbsolutePosition(window: Timeline.Window) {
    check(!window.isPlaceholder)
    var position = window.positionInFirstPeriodMs
    if (position == C.TIME_UNSET) {
      position = 0L
    }
    val manifest = window.manifest
    if (manifest is DashManifest && manifest.periodCount > 0) {
      position += manifest.getPeriod(0).startMs
    }
    windowAbsolutePositionMs = position
  }

  // *********************************************************************************************
  // Tracks, cues and metadata
  // *********************************************************************************************

  fun updateTracks(tracks: Tracks) {
    // Group types not listed here are ignored. Image groups feed the thumbnail track, although
    // image selection is always disabled in updateTrackSelection.
    for (group in tracks.groups) {
      when (group.type) {
        C.TRACK_TYPE_AUDIO -> updateAudioTrack(group)
        C.TRACK_TYPE_VIDEO -> updateVideoTrack(group)
        C.TRACK_TYPE_TEXT -> updateTextTrack(group)
        C.TRACK_TYPE_IMAGE -> updateThumbnailTrack(group)
        C.TRACK_TYPE_METADATA -> updateMetadataTrack(group)
      }
    }
    // hasTracks becomes true on the first non-empty update and is cleared only by reset.
    if (!tracks.isEmpty) {
      hasTracks = true
      refreshReadyState()
    }
  }

  /**
   * A track is dropped from the public list when no current group matches its media track group.
   * The wrappers stay in their maps, so a group that comes back reuses them. Audio and video
   * wrappers are also marked unavailable; text tracks are instead detached from the cue updater.
   */
  fun removeUnavailableTracks(tracks: Tracks) {
    mutateTrackSelection {
      for ((trackGroup, trackWrapper) in audioTrackMap) {
        if (audioTracks.containsTrack(trackWrapper.track) &&
          tracks.groups.none { it.mediaTrackGroup == trackGroup }
        ) {
          audioTracks.removeTrack(trackWrapper.track)
          trackWrapper.setAvailable(false)
        }
      }
      for ((trackGroup, trackWrapper) in videoTrackMap) {
        if (videoTracks.containsTrack(trackWrapper.track) &&
          tracks.groups.none { it.mediaTrackGroup == trackGroup }
        ) {
          videoTracks.removeTrack(trackWrapper.track)
          trackWrapper.setAvailable(false)
        }
      }
      for ((trackGroup, trackWrapper) in textTrackMap) {
        if (textTracks.containsTrack(trackWrapper.track) &&
          tracks.groups.none { it.mediaTrackGroup == trackGroup }
        ) {
          textTracks.removeTrack(trackWrapper.track)
          textTrackCueUpdater.removeTrack(trackWrapper.track)
        }
      }
    }
  }

  /**
   * Wrappers are keyed by media track group and kept across updates. A track is added back to the
   * list, and marked available, only when missing, while the group is refreshed every time so
   * selection state stays current. The video and text versions below follow the same pattern.
   */
  fun updateAudioTrack(group: Tracks.Group) {
    val trackWrapper = audioTrackMap.getOrPut(group.mediaTrackGroup) { AudioTrackWrapper(this, group) }
    if (!audioTracks.containsTrack(trackWrapper.track)) {
      audioTracks.addTrack(trackWrapper.track)
      trackWrapper.setAvailable(true)
    }
    trackWrapper.setTrackGroup(group)
  }

  fun updateVideoTrack(group: Tracks.Group) {
    val trackWrapper = videoTrackMap.getOrPut(group.mediaTrackGroup) { VideoTrackWrapper(this, group) }
    if (!videoTracks.containsTrack(trackWrapper.track)) {
      videoTracks.addTrack(trackWrapper.track)
      trackWrapper.setAvailable(true)
    }
    trackWrapper.setTrackGroup(group)
  }

  fun updateTextTrack(group: Tracks.Group) {
    val trackWrapper = textTrackMap.getOrPut(group.mediaTrackGroup) { TextTrackWrapper(this, group) }
    if (!textTracks.containsTrack(trackWrapper.track)) {
      textTracks.addTrack(trackWrapper.track)
      textTrackCueUpdater.addTrack(trackWrapper.track)
    }
    trackWrapper.setTrackGroup(group)
  }

  /**
   * The type comes from the first format's sample MIME type; any other type is skipped. Inside
   * getOrPut the return leaves the whole method, since getOrPut is inline, so no entry is stored
   * for an unknown type.
   */
  fun updateMetadataTrack(group: Tracks.Group) {
    val type = when (group.getTrackFormat(0).sampleMimeType) {
      "application/id3" -> TextTrackType.ID3
      "application/x-emsg" -> TextTrackType.EMSG
      "application/timecode" -> TextTrackType.TIMECODE
      else -> return
    }
    val trackAdapter = metadataTrackMap.getOrPut(type) {
      val newTrackAdapter: BaseTrackAdapter<out Metadata.Entry> = when (type) {
        TextTrackType.ID3 -> Id3TrackAdapter(this, group)
        TextTrackType.EMSG -> EmsgTrackAdapter(this, group)
        TextTrackType.TIMECODE -> TimecodeTrackAdapter(this, group)
        else -> return
      }
      // Only new adapters are registered with the text track list and the cue updater; later
      // groups of the same type just update the existing adapter.
      textTracks.addTrack(newTrackAdapter.track)
      textTrackCueUpdater.addTrack(newTrackAdapter.track)
      newTrackAdapter
    }
    trackAdapter.updateTrackGroup(group)
  }

  fun updateThumbnailTrack(group: Tracks.Group) {
    // A single thumbnail adapter is built from the first image group and shown by default. Later
    // groups only add it back to the list if it was removed, and pass the current window along.
    val thumbnailTrack = thumbnailTrack ?: ThumbnailTrackAdapter(group).also {
      this.thumbnailTrack = it
      it.setMode(TextTrackMode.SHOWING)
    }
    if (!textTracks.containsTrack(thumbnailTrack.track)) {
      textTracks.addTrack(thumbnailTrack.track)
      textTrackCueUpdater.addTrack(thumbnailTrack.track)
    }
    thumbnailTrack.handleTimeLineUpdate(window)
  }

  /**
   * The format is applied to the first selected audio group's wrapper; if no group is selected or
   * the group has no wrapper, the format is dropped.
   */
  fun updateActiveAudioQuality(format: Format) {
    val group = exoplayer.currentTracks.groups.firstOrNull {
      it.type == C.TRACK_TYPE_AUDIO && it.isSelected
    } ?: return
    val trackWrapper = audioTrackMap[group.mediaTrackGroup] ?: return
    trackWrapper.updateActiveQuality(format)
  }

  fun updateActiveVideoQuality(format: Format) {
    val group = exoplayer.currentTracks.groups.firstOrNull {
      it.type == C.TRACK_TYPE_VIDEO && it.isSelected
    } ?: return
    val trackWrapper = videoTrackMap[group.mediaTrackGroup] ?: return
    trackWrapper.updateActiveQuality(format)
  }

  /**
   * Only a showing CEA-608 track receives these cues. Its cues are replaced each time, and the
   * time is the presentation time plus the current period's start, so 2000000 µs in a period
   * starting at 35 s gives 37 s.
   */
  fun handleCues(cueGroup: CueGroup) {
    val trackWrapper = textTrackMap.values.firstOrNull {
      it.track.mode == TextTrackMode.SHOWING && it.track.type == TextTrackType.CEA608
    } ?: return
    trackWrapper.track.removeAllCues()
    val periodStartTime = getPeriodStartTimeAt(exoplayer.currentPeriodIndex) ?: Duration.ZERO
    val cueTime = cueGroup.presentationTimeUs.microseconds + periodStartTime
    trackWrapper.onCues(CuesWithTiming(cueGroup.cues, cueGroup.presentationTimeUs, C.TIME_UNSET), cueTime)
    // An empty group clears the track without asking the updater to re-evaluate active cues.
    if (cueGroup.cues.isNotEmpty()) {
      textTrackCueUpdater.timeMarchesOn()
    }
  }

  /**
   * Metadata without a presentation time is dropped. A PeriodMetadata entry, when present, gives
   * the period whose start is added; otherwise no offset is added.
   */
  fun handleMetadata(metadata: Metadata) {
    if (metadata.presentationTimeUs == C.TIME_UNSET) {
      return
    }
    val periodMetadata = metadata.entries.firstOrNull { it is PeriodMetadata } as PeriodMetadata?
    val periodStartTime = periodMetadata?.let {
      getPeriodStartTimeAt(exoplayer.currentTimeline.getIndexOfPeriod(it.periodUid))
    } ?: Duration.ZERO
    val metadataTime = metadata.presentationTimeUs.microseconds + periodStartTime
    for (entry in metadata.entries) {
      when (entry) {
        is CueEntry -> {
          textTrackMap.values.firstOrNull { it.format == entry.format }?.onCues(entry.cue, metadataTime)
        }
        is Id3Frame -> {
          (metadataTrackMap[TextTrackType.ID3] as Id3TrackAdapter?)?.onMetadata(entry, metadataTime)
        }
        is EventMessage -> {
          (metadataTrackMap[TextTrackType.EMSG] as EmsgTrackAdapter?)?.onMetadata(entry, metadataTime)
        }
        is TimecodeEntry -> {
          (metadataTrackMap[TextTrackType.TIMECODE] as TimecodeTrackAdapter?)
            ?.onMetadata(entry, metadata.presentationTimeUs.microseconds)
        }
      }
    }
  }

  // *********************************************************************************************
  // Track selection handling
  // *********************************************************************************************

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
   * Each override must target a metadata group, or require throws. An override for a group that
   * already has one replaces it, and an equal override leaves the list unchanged.
   */
  fun updateMetadataTrackSelections(metadataOverrides: List<TrackSelectionOverride>) {
    mutateTrackSelection {
      metadataOverrides.forEach {
        require(it.mediaTrackGroup.type == C.TRACK_TYPE_METADATA)
        val existingMetadataOverride = metadataSelectionOverrides.firstOrNull { override ->
          override.mediaTrackGroup == it.mediaTrackGroup
        }
        if (existingMetadataOverride != it) {
          if (existingMetadataOverride != null) {
            metadataSelectionOverrides.remove(existingMetadataOverride)
          }
          metadataSelectionOverrides.add(it)
        }
      }
    }
  }

  /**
   * Rebuilds the selection parameters from the current ones: every override is cleared, then the
   * enable flags, bitrate cap, overrides, language preferences and ABR strategy are set again from
   * this class's fields, so the fields alone decide the result.
   */
  internal fun updateTrackSelection() {
    if (pendingTrackSelectionMutations > 0) {
      return
    }
    val trackSelectionBuilder = TrackSelector.Parameters.Builder(exoplayer.trackSelectionParameters)
    // Turning rendering off disables audio, video, text and metadata together. Images are always
    // disabled. When text is turned off, every selection flag except FORCED is ignored, so only
    // forced text can still be chosen by default.
    trackSelectionBuilder
        .setTunnelingEnabled(config.isTunnelingEnabled())
        .clearOverridesOfType(C.TRACK_TYPE_AUDIO)
        .clearOverridesOfType(C.TRACK_TYPE_VIDEO)
        .clearOverridesOfType(C.TRACK_TYPE_TEXT)
        .clearOverridesOfType(C.TRACK_TYPE_METADATA)
        .clearOverridesOfType(C.TRACK_TYPE_IMAGE)
        .setTrackTypeDisabled(C.TRACK_TYPE_AUDIO, !renderingEnabled || !audioEnabled)
        .setTrackTypeDisabled(C.TRACK_TYPE_VIDEO, !renderingEnabled || !videoEnabled)
        .setTrackTypeDisabled(C.TRACK_TYPE_TEXT, !renderingEnabled)
        .setTrackTypeDisabled(C.TRACK_TYPE_METADATA, !renderingEnabled)
        .setTrackTypeDisabled(C.TRACK_TYPE_IMAGE, true)
        .setIgnoredTextSelectionFlags(if (textEnabled) 0 else C.SELECTION_FLAG_FORCED.inv())

    maxBitrate?.toInt()?.let {
      trackSelectionBuilder
        .setMaxAudioBitrate(it)
        .setMaxVideoBitrate(it)
    }

    // Overrides take effect only while rendering is on; otherwise they stay stored and are applied
    // once rendering is enabled.
    if (renderingEnabled) {
      audioSelectionOverride?.let {
        trackSelectionBuilder.setOverrideForType(it)
      }
      videoSelectionOverride?.let {
        trackSelectionBuilder.setOverrideForType(it)
      }
      textSelectionOverride?.let {
        trackSelectionBuilder.setOverrideForType(it)
      }
      metadataSelectionOverrides.forEach {
        trackSelectionBuilder.addOverride(it)
      }
    }

    trackSelectionBuilder.setPreferredAudioLanguages(*preferredAudioLanguages)
    trackSelectionBuilder.setPreferredTextLanguages(*preferredTextLanguages)

    trackSelectionBuilder.setAbrStrategy(abr.abrStrategy)

    exoplayer.trackSelectionParameters = trackSelectionBuilder.build()
  }

  /**
   * Runs once per source, from onTracksChanged. The flag is set before the caching-task lookup, so
   * a source with no task is also counted as done. Only legacy caching parameters apply: the first
   * video track is enabled, audio is picked by the first preferred language with a match or else
   * the first track, and text the same way but only among visible kinds.
   */
  fun selectInitialTracks() {
    val source = source ?: return
    val videoSource = source.sources?.firstOrNull() ?: return
    val sourceUrl = videoSource.src ?: return
    if (initialTracksSelected) {
      return
    }
    initialTracksSelected = true

    val valsafen = ValsaFenGlobal.getSharedInstance(context)
    val cachingTask = DownloadUtils.findBySource(valsafen.cache.tasks, sourceUrl) ?: return
    val params = cachingTask.parameters
    if (params.storageType != CacheStorageType.LEGACY) {
      // only apply preferences from legacy parameters
      return
    }

    val video = videoTracks.firstOrNull()
    video?.setEnabled(true)
    val preferences = params.preferredTrackSelection
    val audio = preferences.audioTrackSelection
        .firstNotNullOfOrNull { language ->
          audioTracks.firstOrNull { track -> track.language == language }
        } ?: audioTracks.firstOrNull()
    audio?.setEnabled(true)

    val localTextTracks = textTracks.filter { track ->
      TextTrackKinds.isVisibleTextTrackKind(track.kind)
    }
    val text = preferences.textTrackSelection
        .firstNotNullOfOrNull { language ->
          localTextTracks.firstOrNull { track -> track.language == language }
        } ?: localTextTracks.firstOrNull()
    text?.setMode(TextTrackMode.SHOWING)
  }

  /**
   * If a caching task exists for the source URL, its bandwidth becomes the bitrate cap (values
   * outside 0 to below Long.MAX_VALUE remove the cap) and its track preferences become the
   * preferred languages, all in one batched update.
   */
  fun applyCachingTask() {
    val source = source ?: return
    val videoSource = source.sources?.firstOrNull() ?: return
    val sourceUrl = videoSource.src ?: return
    val valsafen = ValsaFenGlobal.getSharedInstance(context)
    val cachingTask = DownloadUtils.findBySource(valsafen.cache.tasks, sourceUrl) ?: return
    val params = cachingTask.parameters
    val preferences = params.preferredTrackSelection
    mutateTrackSelection {
      maxBitrate = params.bandwidth!!.takeIf { it in 0L until Long.MAX_VALUE }
      preferredAudioLanguages = preferences.audioTrackSelection
      preferredTextLanguages = preferences.textTrackSelection
    }
  }

  // *********************************************************************************************
  // Rendering methods
  // *********************************************************************************************

  fun enableRendering() {
    if (!renderingEnabled) {
      enableRenderingRequested = true
      updateRenderingEnabled(true)
    }
  }

  /**
   * Only acts on an open request with rendering on, so extra track changes do nothing. It
   * refreshes the state now that the ready state can leave HAVE_METADATA, then starts any play
   * held back by play().
   */
  fun completeEnableRendering() {
    if (enableRenderingRequested && renderingEnabled) {
      enableRenderingRequested = false
      check(!isRenderingDisabled)
      updatePlaybackState()
      if (playWhenRendering) {
        playWhenRendering = false
        exoplayer.play()
      }
    }
  }

  /**
   * Also drops any pending request, so a later track change cannot complete an enable that was
   * cancelled.
   */
  fun disableRendering() {
    enableRenderingRequested = false
    updateRenderingEnabled(false)
  }

  fun updateRenderingEnabled(enabled: Boolean) {
    mutateTrackSelection {
      renderingEnabled = enabled
    }
  }

  /**
   * Muting sends volume 0 to the player but keeps the stored volume for unmuting.
   */
  fun applyVolume() {
    exoplayer.volume = if (isMuted) 0f else volume.toFloat()
  }

  // *********************************************************************************************
  // Listeners
  // *********************************************************************************************

  inner class Media3Logger : EventLogger("THEO_Media3") {
    public override fun logd(msg: String) {
      if (LoggerImpl.isTagEnabled("THEO_Media3")) {
        Log.d("THEO_Media3", msg)
        LoggerImpl.dispatchLog(Log.DEBUG, "THEO_Media3", msg)
      }
    }

    public override fun loge(msg: String) {
      if (LoggerImpl.isTagEnabled("THEO_Media3")) {
        Log.e("THEO_Media3", msg)
        LoggerImpl.dispatchLog(Log.ERROR, "THEO_Media3", msg)
      }
    }
  }

  /**
   * Handles DRM outcomes, input format changes and track changes, which arrive with the media
   * period they belong to.
   */
  inner class Media3AnalyticsListener : AnalyticsListener {
    override fun onDrmSessionAcquired(eventTime: AnalyticsListener.EventTime, state: Int) {
      if (state == DrmSession.STATE_OPENED_WITH_KEYS) {
        dispatchContentProtectionSuccess()
      }
    }

    override fun onAudioInputFormatChanged(
      eventTime: AnalyticsListener.EventTime,
      format: Format,
      decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
      // A format for the playing period is applied right away; one for a period loaded ahead is
      // held in readingAudioFormat until onTracksChanged for that period. DRM init data is checked
      // in both cases.
      if (eventTime.mediaPeriodId == eventTime.currentMediaPeriodId) {
        updateActiveAudioQuality(format)
        readingAudioFormat.remove(eventTime.mediaPeriodId)
      } else {
        eventTime.mediaPeriodId?.let { readingAudioFormat[it] = format }
      }
      format.drmInitData?.let { handleDrmInitData(it) }
    }

    override fun onDrmKeysLoaded(eventTime: AnalyticsListener.EventTime) {
      dispatchContentProtectionSuccess()
    }

    override fun onDrmKeysRestored(eventTime: AnalyticsListener.EventTime) {
      dispatchContentProtectionSuccess()
    }

    override fun onDrmSessionManagerError(eventTime: AnalyticsListener.EventTime, error: Exception) {
      // Failures raised by the license callback are classified as license acquisition errors, all
      // others as media DRM errors, before being mapped to a public error code.
      val errorCode = DrmUtil.getErrorCodeForMediaDrmException(
        error,
        if (error is MediaDrmCallbackException) DrmUtil.ERROR_SOURCE_LICENSE_ACQUISITION else DrmUtil.ERROR_SOURCE_EXO_MEDIA_DRM
      )
      dispatchContentProtectionError(ErrorCodeMapper.toErrorCode(errorCode), error)
    }

    /**
     * Order matters: wrappers are created before stale tracks are removed, initial selection needs
     * the filled track lists, and rendering completes only after that. Then any formats held back
     * for the now current period are applied.
     */
    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, tracks: Tracks) {
      updateTracks(tracks)
      removeUnavailableTracks(tracks)
      selectInitialTracks()
      completeEnableRendering()
      readingVideoFormat.remove(eventTime.currentMediaPeriodId)?.let { updateActiveVideoQuality(it) }
      readingAudioFormat.remove(eventTime.currentMediaPeriodId)?.let { updateActiveAudioQuality(it) }
    }

    override fun onVideoInputFormatChanged(
      eventTime: AnalyticsListener.EventTime,
      format: Format,
      decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
      if (eventTime.mediaPeriodId == eventTime.currentMediaPeriodId) {
        updateActiveVideoQuality(format)
        readingVideoFormat.remove(eventTime.mediaPeriodId)
      } else {
        eventTime.mediaPeriodId?.let { readingVideoFormat[it] = format }
      }
      format.drmInitData?.let { handleDrmInitData(it) }
    }
  }

  /**
   * Accepts a source only if its first typed source is not set to the legacy pipeline and its
   * declared or guessed type is one of the types listed.
   */
  object Media3ContentPlayerFactory : ContentPlayerFactory {
    override fun canPlaySource(source: SourceDescription): Boolean {
      val typedSource = source.sources.firstOrNull() ?: return false
      if (typedSource.playbackPipeline == PlaybackPipeline.LEGACY) {
        return false
      }
      return when (typedSource.type ?: SourceTypeResolver.guessSourceTypeFromUrl(typedSource.src)) {
        SourceType.DASH,
        SourceType.HLS,
        SourceType.HLSX,
        SourceType.MP4,
        SourceType.AAC,
        SourceType.MKV,
        SourceType.MP3,
        SourceType.WAV,
        SourceType.HESP -> true
        SourceType.THEOLIVE,
        SourceType.MILLICAST -> false
      }
    }

    override fun createPlayer(
      context: Context,
      viewsHolder: PlayerViewsHolder,
      config: ValsaFenConfig,
      lifecycleManager: LifecycleManager,
      network: Network,
    ): ContentPlayer {
      return Media3ContentPlayer(
        context,
        viewsHolder,
        config,
        network,
        ContentProtectionRegistry.getSharedInstance(context).contentProtectionIntegrationInitProvider
      )
    }

    override val contentPlayerType: ContentPlayerType
      get() = ContentPlayerType.MEDIA3
  }

  /**
   * Adds or removes the logging listener as the log tag is toggled, through the main scope so the
   * player is only touched from the main thread.
   */
  inner class TagWatcher(val listener: Media3Logger) : TagEnabledListener {
    override fun onTagDisabled(tag: String) {
      if (tag == "THEO_Media3") {
        scope.launch { exoplayer.removeAnalyticsListener(listener) }
      }
    }

    override fun onTagEnabled(tag: String) {
      if (tag == "THEO_Media3") {
        scope.launch { exoplayer.addAnalyticsListener(listener) }
      }
    }
  }

  inner class PlayerListener : Player.Listener {
    override fun onCues(cueGroup: CueGroup) {
      handleCues(cueGroup)
    }

    override fun onPositionDiscontinuity(
      oldPosition: Player.PositionInfo,
      newPosition: Player.PositionInfo,
      reason: Int,
    ) {
      // Only seek-driven discontinuities start a seek; ones caused by ads, transitions or removals
      // are not reported as seeking.
      if (reason == Player.DISCONTINUITY_REASON_SEEK || reason == Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
        dispatchSeeking()
      }
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
      dispatchProgress()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
      updatePlaying(isPlaying)
    }

    override fun onMetadata(metadata: Metadata) {
      handleMetadata(metadata)
    }

    /**
     * Ignored without a source. Any reason other than pausing at the end of an item clears the
     * flag again, and reaching that end emits an ended event before the paused state is
     * re-checked.
     */
    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      if (source == null) {
        return
      }
      isPausedAfterEnd = reason == Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM
      if (isPausedAfterEnd) {
        dispatchEvent(EndedEvent2(Date(), currentTime))
      }
      handlePlaybackState()
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
      dispatchEvent(PlaybackRateChangeEvent(Date(), currentTime, playbackRate))
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
      updatePlaybackState()
    }

    override fun onPlayerError(error: PlaybackException) {
      handlePlayerError(error)
    }

    /**
     * The shutter over the view is removed once the first frame has been drawn.
     */
    override fun onRenderedFirstFrame() {
      viewsHolder.removeShutter()
    }

    /**
     * Progress is re-checked after each timeline change, because new windows can move the buffered
     * position.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
      this@Media3ContentPlayer.onTimelineChanged(timeline)
      dispatchProgress()
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
      // The unknown size is skipped, so views and listeners never receive a 0 by 0 size.
      if (videoSize == VideoSize.UNKNOWN) {
        return
      }
      viewsHolder.setSize(videoSize.width, videoSize.height)
      dispatchEvent(VideoSizeChangeEvent(Date(), currentTime, videoSize.width, videoSize.height))
    }

    override fun onVolumeChanged(volume: Float) {
      // The event carries this class's stored volume rather than the player's value, which is 0
      // while muted.
      dispatchEvent(VolumeChangeEvent2(Date(), currentTime, this@Media3ContentPlayer.volume))
    }
  }

  companion object {
    @JvmStatic
    fun ignoreResult(v: Void?) {
    }
  }

}
