/*
 * Adapts a core player bridge to the app-facing content player contract: playback getters and
 * setters forward to coreContentPlayerBridge, while surface and view size go through viewsHolder.
 * The init block creates and initializes the bridge, registers this object as its events listener,
 * and wraps the bridge's track-list, metrics, ABR, HESP and latency parts. Each core callback (the
 * on* methods) becomes a timestamped event object handed to dispatchEvent. Only source and error
 * are held locally: source is stored before the bridge is asked to load it, and error is set by
 * onError and cleared by reset. The nested Factory decides which sources this player accepts and
 * builds instances.
 */
package com.valsafen.android.internal.contentplayer

import android.content.Context
import android.view.Surface
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ContentProtectionException
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.core.jsenv.http.HttpClientBridge
import com.valsafen.android.core.player.Callback
import com.valsafen.android.core.player.CoreContentPlayer
import com.valsafen.android.core.player.configuration.PlayerConfiguration
import com.valsafen.android.core.player.track.MediaPlayerContainer
import com.valsafen.android.core.sbggen.player.CoreContentPlayerBridge
import com.valsafen.android.internal.abr.AbrControllerBridgeAdapter
import com.valsafen.android.internal.adapter.AudioTrackListAdapter
import com.valsafen.android.internal.adapter.VideoTrackListAdapter
import com.valsafen.android.internal.common.SourceTypeGuesser
import com.valsafen.android.internal.common.ThreadUtil
import com.valsafen.android.internal.event.CanPlayEvent2
import com.valsafen.android.internal.event.CanPlayThroughEvent2
import com.valsafen.android.internal.event.ContentProtectionErrorEvent2
import com.valsafen.android.internal.event.ContentProtectionSuccessEvent
import com.valsafen.android.internal.event.DurationChangeEvent2
import com.valsafen.android.internal.event.EncryptedEvent
import com.valsafen.android.internal.event.EndedEvent2
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.LoadStartEvent
import com.valsafen.android.internal.event.LoadedDataEvent2
import com.valsafen.android.internal.event.LoadedMetadataEvent2
import com.valsafen.android.internal.event.NoSupportedRepresentationEvent
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.ProgressEvent2
import com.valsafen.android.internal.event.RateChangeEvent2
import com.valsafen.android.internal.event.ReadyStateChangeEvent2
import com.valsafen.android.internal.event.ResizeEvent2
import com.valsafen.android.internal.event.SeekedEvent2
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.SegmentNotFoundEvent
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event.WaitingEvent2
import com.valsafen.android.internal.global.PlayerGlobalImpl
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.metrics.MetricsAdapter
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.texttrack.TextTrackListSync
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import com.valsafen.mediacodec.bridge.MediaControllerFactory
import java.util.Date
import java.util.Locale

/**
 * Passed to the bridge both as its MediaPlayerContainer (in initJs) and as its EventsListener, so
 * the bridge calls back into this object for playback events.
 */
internal class ContentPlayerImpl(
  context: Context,
  config: ValsaFenConfig,
  network: InterceptingNetwork,
  private val viewsHolder: com.valsafen.android.internal.rendering.RenderingTargetController,
  lifecycleManager: ActivityLifeCycleDispatcher,
) : AbstractContentPlayer(), MediaPlayerContainer, CoreContentPlayer.EventsListener {
  /**
   * Message of the most recent onError; stays set until reset clears it, and is what getError
   * returns.
   */
  private var error: String? = null
  /**
   * Last value given to setSource, kept whether or not the bridge then loads it, since
   * SourceCallback reports success and failure alike; onSourceChange puts it into the event.
   */
  private var source: SourceDescription? = null
  private val mediaControllerFactory: MediaControllerFactory
  private val httpClientBridge: HttpClientBridge
  private val coreContentPlayerBridge: CoreContentPlayer
  private val textTrackListAdapter: TextTrackListSync
  private val videoTrackListAdapter: VideoTrackListAdapter
  private val audioTrackListAdapter: AudioTrackListAdapter
  private val hespApi: HespApi
  private val metrics: Metrics
  private val abr: Abr
  private val latencyManager: LatencyManager

  init {
    // Construction must happen on the main thread; this check runs before any runtime or bridge
    // work.
    ThreadUtil.assertMainThread()
    // The shared global runtime is initialized before the bridge below is created and given its JS
    // setup.
    PlayerGlobalImpl.getSharedInstance(context.applicationContext).initRuntime()
    this.mediaControllerFactory = MediaControllerFactory(lifecycleManager)
    this.httpClientBridge = HttpClientBridge(network)
    // initJs receives the network configuration, this player, the HTTP bridge and the media
    // controller factory; only after that is this player set as the events listener.
    this.coreContentPlayerBridge = CoreContentPlayerBridge()
      .also { bridge ->
        bridge.initJs(
          PlayerConfiguration(config.networkConfiguration),
          this,
          httpClientBridge,
          mediaControllerFactory,
        )
      }
      .also { bridge ->
        bridge.setEventsListener(this)
      }
    
    // These adapters read sub-bridges from the bridge, so they must come after initJs; each pairs
    // a bridge track list with the matching list inherited from the base class.
    textTrackListAdapter = TextTrackListSync(coreContentPlayerBridge.getTextTrackListBridge(), textTracks)
    videoTrackListAdapter = VideoTrackListAdapter(coreContentPlayerBridge.getVideoTrackListBridge(), videoTracks)
    audioTrackListAdapter = AudioTrackListAdapter(coreContentPlayerBridge.getAudioTrackListBridge(), audioTracks)
    hespApi = coreContentPlayerBridge.getHespApi()
    metrics = MetricsAdapter(coreContentPlayerBridge.getMetricsBridge())
    abr = AbrControllerBridgeAdapter(coreContentPlayerBridge.getAbrControllerBridge())
    latencyManager = coreContentPlayerBridge.getLatencyManagerBridge()
  }

  override fun getError(): String? {
    return error
  }

  /**
   * The base-class destroy, and through it the caller's callback, runs in both outcomes of the
   * bridge's destroy, so a failed bridge teardown still completes local teardown.
   */
  override fun destroy(callback: ResultCallback<Void?>?) {
    coreContentPlayerBridge.destroy(
      object : Callback<String> {
        override fun onSuccess(result: String?) {
          super@ContentPlayerImpl.destroy(callback)
        }

        override fun onError(errorCode: ErrorCode, message: String) {
          super@ContentPlayerImpl.destroy(callback)
        }
      })
  }

  override fun getAbr(): Abr {
    return abr
  }

  override fun getBuffered(): TimeRanges {
    // A new TimeRanges is built from the bridge on every call rather than cached; getPlayed and
    // getSeekable do the same.
    return TimeRangesImpl.fromCoreTimeRanges(coreContentPlayerBridge.getBufferedBridge())
  }

  override fun getCurrentProgramDateTime(): Date? {
    // The bridge returns epoch milliseconds as a number, or null when there is no program date
    // time; toLong drops any fraction, so 1500.7 becomes a Date at 1500 ms after the epoch.
    return coreContentPlayerBridge.getCurrentProgramDateTimeEpoch()?.let { Date(it.toLong()) }
  }

  override fun getCurrentTime(): Double {
    return coreContentPlayerBridge.getCurrentTime()
  }

  override fun getDuration(): Double {
    return coreContentPlayerBridge.getDuration()
  }

  override fun getHeight(): Int {
    return viewsHolder.getHeight()
  }

  override fun getHespApi(): HespApi {
    return hespApi
  }

  override fun getLatencyManager(): LatencyManager {
    return latencyManager
  }

  override fun getMetrics(): Metrics {
    return metrics
  }

  override fun getPlaybackRate(): Double {
    return coreContentPlayerBridge.getPlaybackRate()
  }

  override fun getPlayed(): TimeRanges {
    return TimeRangesImpl.fromCoreTimeRanges(coreContentPlayerBridge.getPlayedBridge())
  }

  override fun getPreload(): PreloadType {
    // The bridge string is uppercased to match the enum constant names, e.g. "auto" becomes AUTO;
    // a string matching no constant makes valueOf throw IllegalArgumentException.
    return PreloadType.valueOf(coreContentPlayerBridge.getPreloadString().uppercase(Locale.getDefault()))
  }

  override fun getReadyState(): ReadyState {
    // The bridge reports ready state as a number, which ReadyState.from maps to the enum.
    return ReadyState.from(coreContentPlayerBridge.getReadyStateNum())
  }

  override fun getSeekable(): TimeRanges {
    return TimeRangesImpl.fromCoreTimeRanges(coreContentPlayerBridge.getSeekableBridge())
  }

  override fun getSource(): SourceDescription? {
    return source
  }

  override fun getSurface(): Surface? {
    return viewsHolder.getSurface()
  }

  override fun getVideoHeight(): Int {
    return coreContentPlayerBridge.getVideoHeight()
  }

  override fun getVideoWidth(): Int {
    return coreContentPlayerBridge.getVideoWidth()
  }

  override fun getVolume(): Double {
    return coreContentPlayerBridge.getVolume()
  }

  override fun getWidth(): Int {
    return viewsHolder.getWidth()
  }

  override fun isEnded(): Boolean {
    return coreContentPlayerBridge.isEnded()
  }

  override fun isMuted(): Boolean {
    return coreContentPlayerBridge.isMuted()
  }

  override fun isPaused(): Boolean {
    return coreContentPlayerBridge.isPaused()
  }

  override fun isSeeking(): Boolean {
    return coreContentPlayerBridge.isSeeking()
  }

  override fun onCanPlay() {
    dispatchEvent(CanPlayEvent2(PlayerEventTypes.CANPLAY, Date(), currentTime))
  }

  override fun onCanPlayThrough() {
    dispatchEvent(CanPlayThroughEvent2(PlayerEventTypes.CANPLAYTHROUGH, Date(), currentTime))
  }

  override fun onContentProtectionError(
    errorCodeId: Int,
    errorMessage: String,
    url: String,
    statusCode: Int,
    statusText: String,
    response: String,
    subCode: Int,
  ) {
    // The raw fields from the core are packed into a ContentProtectionException, with the numeric
    // id mapped through ErrorCode.fromId.
    dispatchEvent(
      ContentProtectionErrorEvent2(PlayerEventTypes.CONTENTPROTECTIONERROR, Date(), ContentProtectionException(ErrorCode.fromId(errorCodeId), errorMessage, url, statusCode, statusText, response, subCode))
    )
  }

  override fun onContentProtectionSuccess() {
    dispatchEvent(ContentProtectionSuccessEvent(PlayerEventTypes.CONTENTPROTECTIONSUCCESS, Date(), ""))
  }

  override fun onDurationChange(duration: Double) {
    dispatchEvent(DurationChangeEvent2(PlayerEventTypes.DURATIONCHANGE, Date(), duration))
  }

  override fun onEnded() {
    // Unlike most events here, EndedEvent2 takes no event-type constant.
    dispatchEvent(EndedEvent2(Date(), currentTime))
  }

  override fun onError(errorCodeId: Int, errorMessage: String) {
    // error is stored before dispatch, so a listener that calls getError while handling this event
    // already sees the new message.
    val errorEvent = ErrorEvent2(Date(), ValsaFenException(ErrorCode.fromId(errorCodeId), errorMessage))
    this.error = errorMessage
    dispatchEvent(errorEvent)
  }

  override fun onLoadStart() {
    dispatchEvent(LoadStartEvent(PlayerEventTypes.LOADSTART, Date()))
  }

  override fun onLoadedData() {
    dispatchEvent(LoadedDataEvent2(PlayerEventTypes.LOADEDDATA, Date(), currentTime))
  }

  override fun onLoadedMetadata() {
    dispatchEvent(LoadedMetadataEvent2(PlayerEventTypes.LOADEDMETADATA, Date(), currentTime))
  }

  override fun onMediaEncrypted(initDataType: String, initData: String) {
    dispatchEvent(EncryptedEvent(PlayerEventTypes.ENCRYPTED, Date(), currentTime, initDataType, initData))
  }

  override fun onNoSupportedRepresentationFound() {
    dispatchEvent(NoSupportedRepresentationEvent(PlayerEventTypes.NOSUPPORTEDREPRESENTATIONFOUND, Date()))
  }

  override fun onPause() {
    dispatchEvent(PauseEvent2(Date(), currentTime))
  }

  override fun onPlay() {
    dispatchEvent(PlayEvent2(Date(), currentTime))
  }

  override fun onPlaying() {
    dispatchEvent(PlayingEvent2(Date(), currentTime))
  }

  override fun onProgress() {
    dispatchEvent(ProgressEvent2(PlayerEventTypes.PROGRESS, Date(), currentTime))
  }

  override fun onRateChange(rate: Double) {
    // The rate argument is not used; the event carries the value read back through playbackRate at
    // dispatch time.
    dispatchEvent(RateChangeEvent2(Date(), currentTime, playbackRate))
  }

  override fun onReadyStateChange(time: Double, readyState: Int) {
    // The time argument is not used; the event takes currentTime and only maps the numeric
    // readyState argument.
    dispatchEvent(ReadyStateChangeEvent2(Date(), currentTime, ReadyState.from(readyState)))
  }

  override fun onResize(width: Int, height: Int) {
    // viewsHolder gets the new size before the event goes out, and getWidth and getHeight read
    // from viewsHolder.
    viewsHolder.setSize(width, height)
    dispatchEvent(ResizeEvent2(Date(), currentTime, width, height))
  }

  override fun onSeeked(time: Double) {
    dispatchEvent(SeekedEvent2(Date(), currentTime))
  }

  override fun onSeeking(time: Double) {
    dispatchEvent(SeekingEvent2(Date(), currentTime))
  }

  override fun onSegmentNotFound(time: Double, description: String, code: Int) {
    // Unlike the other handlers, this one passes the time argument from the core rather than
    // currentTime.
    dispatchEvent(SegmentNotFoundEvent(PlayerEventTypes.SEGMENTNOTFOUND, Date(), time, description, code))
  }

  override fun onSourceChange() {
    // This player always reports the LEGACY pipeline, paired with the locally stored source.
    dispatchEvent(SourceChangeEventImpl(Date(), source, PlaybackPipeline.LEGACY))
  }

  override fun onTimeUpdate(time: Double) {
    // Carries both currentTime and the program date time, read through the getters at dispatch
    // time.
    dispatchEvent(TimeUpdateEvent2(Date(), currentTime, currentProgramDateTime))
  }

  override fun onVolumeChange(volume: Double, muted: Boolean) {
    // The volume and muted arguments are not used; the event takes the value read back through
    // volume.
    dispatchEvent(VolumeChangeEvent2(Date(), currentTime, this.volume))
  }

  override fun onWaiting() {
    dispatchEvent(WaitingEvent2(Date(), currentTime))
  }

  override fun pause() {
    coreContentPlayerBridge.pause()
  }

  override fun play() {
    coreContentPlayerBridge.play()
  }

  override fun reset(callback: ResultCallback<Void?>?) {
    // error is cleared right away, before the bridge replies.
    error = null
    // In both outcomes the surface is cleared first and then the base-class reset runs with the
    // caller's callback, so a failed bridge reset still clears local state.
    coreContentPlayerBridge.reset(
      object : Callback<String> {
        override fun onSuccess(result: String?) {
          viewsHolder.clearSurface()
          super@ContentPlayerImpl.reset(callback)
        }

        override fun onError(errorCode: ErrorCode, message: String) {
          viewsHolder.clearSurface()
          super@ContentPlayerImpl.reset(callback)
        }
      })
  }

  override fun setAspectRatio(aspectRatio: AspectRatio) {
    // Does nothing for the FMP4 player.
  }

  override fun setCurrentProgramDateTime(currentProgramDateTime: Date?) {
    // A null date is ignored rather than forwarded, so this cannot clear the program date time;
    // otherwise the epoch milliseconds from Date.time go to the bridge.
    currentProgramDateTime?.let { coreContentPlayerBridge.setCurrentProgramDateTimeEpoch(it.time) }
  }

  override fun setCurrentTime(currentTime: Double) {
    coreContentPlayerBridge.setCurrentTime(currentTime)
  }

  override fun setMuted(muted: Boolean) {
    coreContentPlayerBridge.setMuted(muted)
  }

  override fun setPlaybackRate(playbackRate: Double) {
    coreContentPlayerBridge.setPlaybackRate(playbackRate)
  }

  override fun setPreload(preload: PreloadType) {
    coreContentPlayerBridge.setPreloadString(preload.type)
  }

  override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void?>?) {
    // source is stored before the bridge call; source and config both go to the bridge as JSON via
    // ValsaFenSerializer, and SourceCallback relays completion to the caller.
    this.source = source
    coreContentPlayerBridge.setSource(ValsaFenSerializer.toJson(source), ValsaFenSerializer.toJson(config), SourceCallback(callback))
  }

  override fun setSurface(surface: Surface?) {
    coreContentPlayerBridge.setSurface(surface)
  }

  override fun setVolume(volume: Double) {
    coreContentPlayerBridge.setVolume(volume)
  }

  /**
   * Registers this player type as FMP4 and builds instances; the constructor reorders the
   * arguments passed to createPlayer.
   */
  object Factory : ContentPlayerFactory {
    override fun getContentPlayerType(): ContentPlayerType {
      return ContentPlayerType.FMP4
    }

    /**
     * Only the first entry of source.sources is checked: an empty list, an explicit MEDIA3
     * pipeline, a progressive type or MILLICAST gives false, and any other type gives true.
     */
    override fun canPlaySource(source: SourceDescription): Boolean {
      val firstSource: com.valsafen.android.api.source.TypedSource? = source.sources.firstOrNull()
      if (firstSource == null) {
        return false
      }
      if (firstSource.getPlaybackPipeline() == PlaybackPipeline.MEDIA3) {
        // The player can not play sources that explicitly have the Media3 pipeline.
        return false
      }
      // An explicit type wins; if it is null the type is guessed from the URL, so an untyped entry
      // whose URL guesses as progressive is rejected.
      val sourceType = firstSource.type ?: SourceTypeGuesser.guessSourceTypeFromUrl(firstSource.getSrc())
      return !SourceTypeGuesser.isProgressiveSourceType(sourceType) && sourceType != SourceType.MILLICAST
    }

    override fun createPlayer(
      context: Context,
      viewsHolder: com.valsafen.android.internal.rendering.RenderingTargetController,
      config: ValsaFenConfig,
      lifecycleManager: ActivityLifeCycleDispatcher,
      network: InterceptingNetwork,
    ): ContentPlayer {
      return ContentPlayerImpl(context, config, network, viewsHolder, lifecycleManager)
    }
  }
}
