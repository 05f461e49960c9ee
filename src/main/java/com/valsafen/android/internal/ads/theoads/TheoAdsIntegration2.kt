/*
 * Plays interstitial ads alongside a content player. It routes playback either straight to the
 * content player or through a layout state that combines the content with a separate ad player. It
 * watches the content's time, seek and buffer events to find the interstitial that is due. When
 * the buffered content reaches that interstitial's start, its backdrop image loads in the
 * background, and once the playhead enters its window interstitialStart is launched with that
 * pending load. The ad player's end, progress past a maximum duration, or a cleanup hands playback
 * back to the content with a seek to the resume time. currentInterstitial, interstitialJob and
 * adJob are shared by listeners and coroutines on the main dispatcher, and setup must run once
 * before setSource.
 */
package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.util.Size
import com.valsafen.android.internal.ads.theoads.image.ImageResultHolder
import android.widget.FrameLayout
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.LoadedMetadataEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.ProgressEvent
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.adevent.AdBreakEndedEvent
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.ads.theoads.event.InterstitialEndEvent
import com.valsafen.android.internal.ads.theoads.ima.AdEventDispatcher2
import com.valsafen.android.internal.ads.theoads.ima.EventDispatcherHolder
import com.valsafen.android.internal.ads.theoads.ima.ImaStreamController
import com.valsafen.android.internal.ads.theoads.ima.PodIdRetriever
import com.valsafen.android.internal.ads.theoads.layoutstate.AnimatedContentLayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.LayoutState
import com.valsafen.android.internal.ads.theoads.layoutstate.PlayerLayoutState
import com.valsafen.android.internal.ads.theoads.scheduler.AdImageScheduler
import com.valsafen.android.internal.ads.theoads.sse.SseConnection
import com.valsafen.android.internal.ads.theoads.sse.SseClient
import com.valsafen.android.internal.ads.theoads.sse.SseMessageListener
import com.valsafen.android.internal.ads.theoads.sse.connect
import com.valsafen.android.internal.ads.theoads.sse.disconnect
import com.valsafen.android.internal.ads.theoads.util.EventDeduplicator
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.license2.PlayerFeature
import com.valsafen.android.internal.license2.PlayerLicenseHandler
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.player.PlayerImpl
import com.valsafen.android.internal.contentplayer.PlayerState
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.range.toInternal
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.api.event.player.PlayerEvent
import resources.R

import java.util.Date

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.abs
import kotlin.math.max

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as both the routing content player and the integration; contentPlayer returns this object
 * itself rather than the backing player.
 */
internal class TheoAdsIntegration2(
  private val valsafenView: ValsaFenView,
  val interstitialEventForwarder: EventDispatcherHolder,
  val adsProvider: AdsProvider,
  private val theoAdsLifecycleListener: InterstitialStore,
  val adsIntegration: TheoAdsIntegration3) : RoutingContentPlayer(DefaultContentPlayer()), RoutableIntegration {

  /**
   * Parameters set here win over the ad description's own; setSource falls back to the
   * description's map and then to an empty map.
   */
  var adTagParameters: Map<String, String>? = null
  /**
   * Makes setup run once; setSource throws until it is true.
   */
  private var setupDone = false
  /**
   * Non-null only while a source with an ad description is set; setBackingPlayer uses it to decide
   * whether cue track lists must move, and load requires it.
   */
  private var theoAdDescription: TheoAdDescription? = null
  var playerContainer: FrameLayout? = null

  var contentPlayerContainer: FrameLayout? = null

  var theoAdsContainer: FrameLayout? = null

  /**
   * Created in setup and cleared in onContentDestroyed; the three ad listeners are attached to and
   * removed from this player.
   */
  var adPlayer: SwitchingContentPlayer? = null

  /**
   * Interstitial due at the playhead, picked by updateInterstitials; whenever it changes, both
   * jobs below are cancelled.
   */
  var currentInterstitial: TheoAdInterstitial? = null
  /**
   * Pending backdrop load for currentInterstitial; at most one exists, because maybeStartLoading
   * returns while it is set.
   */
  var interstitialJob: Deferred<LoadedInterstitial>? = null
  /**
   * Coroutine running interstitialStart; while it is null, updateInterstitials may launch a new
   * one.
   */
  private var adJob: Job? = null
  private var pendingResult: Pair<*, *>? = null

  /**
   * Null while the content plays directly; otherwise the combined layout, which the ad listeners
   * query to tell unbounded interstitials apart.
   */
  private var layoutState: PlayerLayoutState? = null

  lateinit var overlays: AdImageScheduler

  /**
   * True from the moment switchBackToContent seeks the content to the resume time until the
   * matching SEEKED event arrives.
   */
  private var seekingInProgress = false

  val eventState = EventDeduplicator()

  val imaIntegration = AdEventDispatcher2(this.valsafenView.player.ads as AdsImpl)

  val networkImpl = this.valsafenView.player.network as InterceptingNetwork

  val licenseHandler: PlayerLicenseHandler = (this.valsafenView.player as PlayerImpl).licenseHandler

  val interstitialManager = InterstitialCueHandler(this, ThrowableHandlerLambda(this))

  /**
   * Parent of every coroutine launched here; cancelling it in destroy stops them all, while one
   * failing child does not cancel its siblings.
   */
  private val supervisorJob = SupervisorJob()

  /**
   * Runs on the main thread so listeners and coroutines touch the players from one thread;
   * uncaught failures are only logged, and only when logging is enabled.
   */
  private val coroutineScope: CoroutineScope = CoroutineScope(
    Dispatchers.Main + supervisorJob + CoroutineExceptionHandler { _, throwable ->
      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.e("THEO_THEOAds", "Uncaught error in THEOads coroutine", throwable)
      }
    })

  val adsCoordinator = TheoAdsLoader(
    imaIntegration, this.valsafenView, this.adsProvider, this.networkImpl, coroutineScope)

  override val contentPlayer: ContentPlayer = this

  /**
   * Starts as the player inherited from the routing parent and is replaced only through
   * setBackingPlayer.
   */
  private var backing: ContentPlayer = player
  override val backingPlayer: ContentPlayer get() = backing

  /**
   * Refused while a layout state is active, because that layout holds the old player. With an ad
   * description set, the cue handler's listeners move from the old text track list to the new one.
   * The new list's DATERANGE or ID3 track is then adopted, depending on whether ID3 cues are
   * enabled.
   */
  override fun setBackingPlayer(value: ContentPlayer) {
      if (layoutState != null) {
        throw IllegalStateException("Cannot change backing player when already playing THEOads.")
      }
      if (theoAdDescription != null) {
        interstitialManager.detachTrackList(backing.textTracks)
      }
      backing = value
      swapPlayer(value)
      if (theoAdDescription != null) {
        val cueHandler = interstitialManager
        val textTracks = value.textTracks
        // A track list that is already registered is not attached twice, so repeated calls add no
        // duplicate listeners.
        if (!cueHandler.trackLists.contains(textTracks)) {
          cueHandler.trackLists.add(textTracks)
          textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, cueHandler.addTrackListener)
          textTracks.addEventListener(TextTrackListEventTypes.REMOVETRACK, cueHandler.removeTrackListener)
          for (track in textTracks) {
            when (track.type) {
              TextTrackType.DATERANGE -> if (!cueHandler.id3Enabled) {
                cueHandler.setDateRangeTrack(track)
              }
              TextTrackType.ID3 -> if (cueHandler.id3Enabled) {
                cueHandler.setId3Track(track)
              }
              else -> {}
            }
          }
        }
      }
    }

  /**
   * On each content time update, records the time, picks the due interstitial again, and syncs the
   * image overlays with the playhead.
   */
  val timeUpdateListener = EventListener<TimeUpdateEvent> { event ->
    adsProvider.startTime = event.currentTime
    updateInterstitials(event.currentTime)
    val scheduler = overlays
    val currentTime = event.currentTime
    // Start loading the overlays that became active
    val startedOverlays = interstitialManager.overlaysByCue.values.filter {
      !scheduler.overlays.containsKey(it) && AdImageScheduler.isWithinRange(it, currentTime)
    }
    for (overlay in startedOverlays) {
      // An empty drawable marks the overlay as started before its image arrives, so later updates
      // do not launch a second load for it.
      scheduler.overlays[overlay] = BitmapDrawable()
      scheduler.scope.async {
        scheduler.loadAndShowImage(overlay)
      }
    }
    // Remove the overlays that are no longer active
    val endedOverlays = scheduler.overlays.filter { !AdImageScheduler.isWithinRange(it.key, currentTime) }
    for ((overlay, drawable) in endedOverlays) {
      // Both the map entry and the drawable on the view overlay go, so an overlay that comes back
      // in range is loaded again.
      scheduler.overlays.remove(overlay)
      scheduler.viewOverlay.remove(drawable)
    }
  }

  /**
   * A seek can jump into or past interstitials, so the due one is picked again from the seek
   * target.
   */
  val seekingListener = EventListener<SeekingEvent> { event ->
    updateInterstitials(event.currentTime)
  }

  /**
   * Buffered content can reach an interstitial's start before the playhead does, which lets its
   * load begin early.
   */
  val progressListener = EventListener<ProgressEvent> { event ->
    maybeStartLoading(event.currentTime)
  }

  /**
   * Connects the server-sent events client once content metadata has loaded; the connect runs on
   * the client's own IO scope.
   */
  val metadataListener = EventListener<LoadedMetadataEvent> {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "onMetadataLoaded event")
    }
    interstitialManager.sseClient?.let { client ->
      client.ioScope.launch {
        client.connect()
      }
    }
  }

  /**
   * Attached to the ad player while an interstitial plays. For a bounded layout it keeps the
   * content parked at the interstitial's end time. The seek happens only when the content is more
   * than 0.001 s off, the time is seekable in the content, and the end of the ad player's last
   * seekable range lies in its buffer. An ad player with no seekable range blocks it. For example,
   * content at 120.0 and a resume time of 150.0 is 30 s off, so the seek is attempted.
   */
  val progressSeekListener = EventListener<ProgressEvent> { event ->
    val state = layoutState
    if (state == null || !state.isUnbounded()) {
      val resumeTime = currentInterstitial?.computeEndTime()

      if (resumeTime != null) {
        if (!(abs(backingPlayer.currentTime - resumeTime) <= 0.001)) {
          val mainSeekable = backingPlayer.seekable.toInternal()
          val adSeekable = adPlayer!!.seekable.toInternal()
          val adBuffered = adPlayer!!.buffered.toInternal()
          // Check for non-seekable time ranges in main content player
          val mainAllowed = mainSeekable.contains(resumeTime)
          // Check for non-seekable time ranges in ads content player
          val adAllowed = adSeekable.lastRange()?.let {
            adBuffered.toAllPointsInclusive().contains(it.end)
          } ?: false
          if (mainAllowed && adAllowed) {
            backingPlayer.currentTime = resumeTime
          }
        }
      }
    }
    // Switch back to content once the maximum duration is exceeded
    val cueTime = event.currentTime
    val maxDuration = currentInterstitial?.fallbackDuration // Fallback duration of this interstitial
      ?: adsProvider.currentAdBreak?.maxDuration?.toDouble()
    // The event time is the ad player's own, so with a limit of 30 a progress at 30.5 s ends the
    // interstitial; with neither duration known the check is skipped.
    if (maxDuration != null && cueTime > maxDuration) {
      coroutineScope.launch {
        switchBackToContent()
      }
    }
  }

  /**
   * Tracks ad progress as a fraction of the interstitial duration, or of the ad player's duration
   * when that is unknown, and fires each quartile once. Progress keeps the maximum reached, so
   * seeking back repeats nothing. With a 20 s duration, time 10.2 gives 0.51; from a previous 0.2
   * that crosses 0.25 and 0.5 in one step and fires both events.
   */
  val timeUpdateSeekListener = EventListener<TimeUpdateEvent> { event ->
    if (currentInterstitial == null) {
      return@EventListener
    }
    val loader = adsCoordinator
    val currentTime = event.currentTime
    val provider = loader.adsProvider
    val interstitial = provider.currentInterstitial ?: return@EventListener
    val currentAd = provider.currentAd ?: return@EventListener
    val duration = interstitial.duration ?: loader.adPlayer.duration
    val progress = currentTime / duration
    val previousProgress = interstitial.progress
    val maxProgress = max(previousProgress, progress)
    interstitial.progress = maxProgress
    // For Google DAI, quartiles are sent only while the slate has started; other modes go through
    // AdProgressHandler and only when the controller can play.
    when (loader.integrationType) {
      AdIntegrationMode.GOOGLE_DAI -> {
        loader.imaController?.let { controller ->
          val slate = controller.adBreakScheduler
          if (slate.slateStarted) {
            if (previousProgress < 0.25 && maxProgress >= 0.25) {
              slate.adEventForwarder.dispatchFirstQuartile(currentAd)
            }
            if (previousProgress < 0.5 && maxProgress >= 0.5) {
              slate.adEventForwarder.dispatchMidpoint(currentAd)
            }
            if (previousProgress < 0.75 && maxProgress >= 0.75) {
              slate.adEventForwarder.dispatchThirdQuartile(currentAd)
            }
          }
        }
      }
      else -> {
        loader.adController?.let { controller ->
          val dispatchProgress = AdProgressHandler(previousProgress, maxProgress, controller, currentAd)
          if (controller.canPlay) {
            dispatchProgress()
          }
        }
      }
    }
  }

  // Handle end of ad and resume backing stream
  val endedListener = EventListener<EndedEvent> {
    // Marking it played makes updateInterstitials drop it instead of picking it again after the
    // switch back.
    currentInterstitial?.played = true
    coroutineScope.launch {
      switchBackToContent()
    }
  }

  /**
   * Returns to the idle state. It clears ad state, routes straight to the backing player, and
   * detaches the cue track list. It also closes the server-sent events client, removes every
   * listener from both players, cancels both jobs and forgets all cues.
   */
  fun cleanup() {
    adsIntegration.adPlaying = false
    adsProvider.currentAdBreak = null
    adsProvider.currentAd = null
    adsProvider.scheduledAds.clear()
    theoAdDescription = null
    // Null routes playback straight to the backing player and destroys the previous layout.
    setLayoutState(null)
    interstitialManager.detachTrackList(backingPlayer.textTracks)
    interstitialManager.sseClient?.let {
      // The client is marked closed at once, while the disconnect itself runs later on its IO
      // scope.
      it.closed = true
      it.ioScope.launch {
        it.disconnect()
      }
    }
    adPlayer?.let {
      it.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateSeekListener)
      it.removeEventListener(PlayerEventTypes.PROGRESS, progressSeekListener)
      it.removeEventListener(PlayerEventTypes.ENDED, endedListener)
    }
    backingPlayer.apply {
      removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
      removeEventListener(PlayerEventTypes.SEEKING, seekingListener)
      removeEventListener(PlayerEventTypes.PROGRESS, progressListener)
      removeEventListener(PlayerEventTypes.LOADEDMETADATA, metadataListener)
    }

    adJob?.cancel()
    adJob = null
    interstitialJob?.cancel()
    interstitialJob = null
    interstitialManager.interstitialsByCue.clear()
    interstitialManager.overlaysByCue.clear()
    currentInterstitial = null
    pendingResult = null
  }

  /**
   * Finds the container views, builds the overlay scheduler and creates the ad player, which
   * renders into the ad container through a texture view. It then gives that player and container
   * to the loader. Repeated calls return at once.
   */
  override fun setup() {
    if (setupDone) {
      return
    }
    theoAdsLifecycleListener.activityLifeCycleDispatcher = ActivityLifeCycleDispatcher()
    playerContainer = valsafenView.findViewById(R.id.theo_player_container)
    contentPlayerContainer = valsafenView.findViewById(R.id.theo_content_player_container)
    theoAdsContainer = valsafenView.findViewById(R.id.theo_theoads_container)

    val overlay = (valsafenView.player as PlayerImpl).viewsHolder.getOverlay()
    overlays = AdImageScheduler(interstitialManager, networkImpl, coroutineScope, overlay)

    // Create the player that plays the interstitials
    val lifecycleManager = theoAdsLifecycleListener.activityLifeCycleDispatcher!!
    val adPlayerContainer = theoAdsContainer!!
    val context = valsafenView.context
    val player = valsafenView.player as PlayerImpl
    // The ad player gets a default configuration, not the one later passed to setSource.
    val config: ValsaFenConfig = ValsaFenConfig.Builder().build()
    val network = player.network as InterceptingNetwork
    val contentPlayerRegistry = player.contentPlayerRegistry
    val renderingTargetController =
      RenderingTargetController(context!!, adPlayerContainer, R.id.theo_theoads_adsplayer_view)
    val newAdPlayer = SwitchingContentPlayer(
      context, renderingTargetController, config, lifecycleManager, network, contentPlayerRegistry)
    newAdPlayer.setRenderingTarget(RenderingTarget.TEXTURE_VIEW)
    adPlayer = newAdPlayer
    adsCoordinator.adPlayer = adPlayer!!
    adsCoordinator.adPlayerContainer = theoAdsContainer!!

    setupDone = true
  }

  /**
   * Marks interstitials whose end time has passed as played and picks the unplayed one with the
   * earliest start, then purges played ones from the list and the cue map. Because of <=, ties go
   * to the later one in the list. At time 100, with one interstitial spanning 90 to 95 and another
   * starting at 120, the first is marked played and the second becomes next.
   */
  fun updateInterstitials(actualTime: Double) {
    var nextInterstitial: TheoAdInterstitial? = null
    interstitialManager.interstitials.forEach { interstitial ->
      when {
        interstitial.played -> {}
        // handle end times
        interstitial.computeEndTime()?.let { endTime -> actualTime >= endTime } == true -> {
          interstitial.played = true
        }
        else -> {
          if (nextInterstitial == null || interstitial.startTime <= nextInterstitial!!.startTime) {
            nextInterstitial = interstitial
          }
        }
      }
    }
    with(interstitialManager) {
      interstitials.removeAll { it.played }
      // Matching entries are collected into a new list first, so the map is not modified while it
      // is being iterated.
      interstitialsByCue.entries.filter { it.value.played }
        .forEach { interstitialsByCue.remove(it.key) }
    }

    // Any load or start under way belongs to the previous interstitial, so both jobs are
    // cancelled.
    if (currentInterstitial != nextInterstitial) {
      adJob?.cancel()
      adJob = null
      interstitialJob?.cancel()
      interstitialJob = null
      currentInterstitial = nextInterstitial
    }

    maybeStartLoading(actualTime)
    val currentInterstitial = currentInterstitial
    val loading = interstitialJob
    // interstitialStart launches only when a load exists, no start is running, and the playhead
    // lies inside the window; an interstitial with no end time has no upper limit.
    if (currentInterstitial != null && loading != null && adJob == null) {
      val endTime = currentInterstitial.computeEndTime()
      if (actualTime >= currentInterstitial.startTime
        && (endTime == null || actualTime < endTime)
      ) {
        adJob = coroutineScope.launch {
          interstitialStart(loading, this@TheoAdsIntegration2, currentInterstitial)
        }
      }
    }
  }

  /**
   * Drops a forwarded event whose type equals the last deduplicated type. Only types in the
   * deduplicated set update lastType, so a repeat is dropped even if events of other types came
   * between.
   */
  override fun handleForwardedPlayerEvent(event: PlayerEvent): Boolean {
    val type = event.type
    if (type == eventState.lastType) {
      return true
    }
    if (eventState.deduplicatedTypes.contains(type)) {
      eventState.lastType = type
    }
    // The seek that switchBackToContent makes to the resume time is hidden from listeners: its
    // SEEKING is swallowed, and its SEEKED is swallowed too and ends the suppression.
    return if (seekingInProgress && event.type == PlayerEventTypes.SEEKING) {
      // Suppress the seeking event caused by resuming the content
      true
    } else if (seekingInProgress && event.type == PlayerEventTypes.SEEKED) {
      // The seek to the resume time has completed
      seekingInProgress = false
      true
    } else {
      super.handleForwardedPlayerEvent(event)
    }

  }

  /**
   * Starts the backdrop load once per interstitial, when the buffered range holding the playhead
   * reaches its start or the playhead is already inside its window. With no buffered range at the
   * playhead, the end counts as 0.0. For example, playhead 50 with buffer up to 62 and a start of
   * 60 starts the load; a buffer up to 58 does not.
   */
  fun maybeStartLoading(actualTime: Double) {
    val interstitial = this.currentInterstitial ?: return
    if (interstitialJob != null) {
      return
    }
    val end = buffered.toInternal().find(actualTime)?.end ?: 0.0
    val played = actualTime >= interstitial.startTime
    when {
      end >= interstitial.startTime ->
        interstitialJob = coroutineScope.async {
          load(interstitial, actualTime)
        }

      // An interstitial with no computed end counts as still running once its start has passed.
      played && (interstitial.computeEndTime()?.let { endTime -> actualTime < endTime } != false) -> {
        interstitialJob = coroutineScope.async {
          load(interstitial, actualTime)
        }
      }

      else -> {}
    }
  }

  /**
   * Loads the backdrop image through the loader and pairs it with the interstitial; it requires an
   * ad description to be set.
   */
  private suspend fun load(
    interstitial: TheoAdInterstitial,
    actualTime: Double): LoadedInterstitial {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d(
        "THEO_THEOAds",
        "Load THEOads interstitial: startTime=${interstitial.startTime} currentTime=$actualTime uri=${interstitial.uri}")
    }
    val loader = adsCoordinator
    val description = theoAdDescription!!
    adTagParameters ?: theoAdDescription?.adTagParameters ?: emptyMap<String, String>()
    // The image is requested at the view's width and height at load time.
    val drawable = loader.loadBackdrop(interstitial, actualTime, description, GetCachedImageCoroutine(ImageResultHolder(networkImpl), Size(valsafenView.width, valsafenView.height)))
    return LoadedInterstitial(interstitial, drawable)
  }

  override val type: IntegrationType
    get() = IntegrationType.THEO_ADS

  /**
   * No state is copied here; setLayoutState carries paused, volume and rate over itself.
   */
  override fun applyState(newPlayer: ContentPlayer, oldState: PlayerState) {
  }

  /**
   * Throws if setup has not run. When the source carries an ad description, it checks the license,
   * attaches the cue handler to the content's text tracks and opens a new server-sent events
   * connection if an endpoint is given. It also replaces the IMA controller, creates the ad
   * controller, switches to the combined layout and attaches the content listeners.
   */
  override fun setSource(
    description: SourceDescription?,
    config: ValsaFenConfig,
    callback: ResultCallback<Void>?) {
    if (setupDone.not()) {
      throw IllegalStateException("Trying to use TheoAdsIntegration before it's setup, did you forgot to call addIntegration(TheoAdsIntegration) ?")
    }
    val theoAds = description
      ?.ads
      ?.find { it is TheoAdDescription } as? TheoAdDescription
    if (theoAds != null) {
      licenseHandler.checkFeatureLicense(PlayerFeature.THEOADS)
      theoAdDescription = theoAds
      interstitialManager.id3Enabled = theoAds.useId3
      interstitialManager.layoutOverride = theoAds.overrideLayout
      val cueHandler = interstitialManager
      val textTracks = backingPlayer.textTracks
      if (!cueHandler.trackLists.contains(textTracks)) {
        cueHandler.trackLists.add(textTracks)
        textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, cueHandler.addTrackListener)
        textTracks.addEventListener(TextTrackListEventTypes.REMOVETRACK, cueHandler.removeTrackListener)
        for (track in textTracks) {
          when (track.type) {
            TextTrackType.DATERANGE -> if (!cueHandler.id3Enabled) {
              cueHandler.setDateRangeTrack(track)
            }
            TextTrackType.ID3 -> if (cueHandler.id3Enabled) {
              cueHandler.setId3Track(track)
            }
            else -> {}
          }
        }
      }

      if (TheoLogger.IS_LOGGING_ENABLED) {
        Log.d("THEO_THEOAds", "theoAdDescription.sseEndpoint: ${theoAds.sseEndpoint}")
      }
      theoAds.sseEndpoint?.also { endpoint ->
        if (TheoLogger.IS_LOGGING_ENABLED) {
          Log.d("THEO_THEOAds", "registerSse $endpoint")
        }
        // An earlier connection is closed before being replaced, so only the new one stays
        // registered on the cue handler.
        cueHandler.sseClient?.let {
          it.closed = true
          it.ioScope.launch {
            it.disconnect()
          }
        }
        val errorHandler = cueHandler.errorHandler
        val eventManager = SseClient(errorHandler)
        val connection = SseConnection(endpoint, errorHandler, eventManager)
        // Ad break messages are applied on the main scope, not on the IO scope that receives them.
        eventManager.listeners["adbreak"] = SseMessageListener(connection) { id, data -> coroutineScope.launch { AdBreakScheduleAction(cueHandler)(id, data) } }
        cueHandler.sseClient = connection
      }

      val loader = adsCoordinator
      val parameters = adTagParameters ?: theoAdDescription?.adTagParameters ?: emptyMap()
      // The previous IMA controller's managers are torn down before a new
      // controller replaces it.
      loader.imaController?.let { controller ->
        controller.adsManager?.let {
          it.destroy()
          controller.adsManager = null
        }
        controller.streamManager?.let {
          it.destroy()
          controller.streamManager = null
        }
        controller.streamRequest = null
        controller.adTagParameters = emptyMap()
        controller.addOttPlacement = false
      }
      val context = loader.valsafenView.context
      val podIdRetriever = PodIdRetriever(
        loader.network, theoAds.networkCode, theoAds.customAssetKey, theoAds.retrievePodIdURI)
      val imaController = ImaStreamController(
        context, loader.adPlayerContainer, loader.adPlayer, loader.imaIntegration, config, loader.adsProvider, podIdRetriever)
      loader.imaController = imaController
      imaController.adTagParameters = parameters
      // The ott_placement parameter is added only when the caller did not supply one.
      imaController.addOttPlacement = !parameters.containsKey("ott_placement")
      val networkCode = theoAds.networkCode
      val customAssetKey = theoAds.customAssetKey
      if (networkCode != null && customAssetKey != null) {
        // UNDISPATCHED runs the pod stream request on the calling thread until its first
        // suspension.
        loader.scope.launch(start = CoroutineStart.UNDISPATCHED) {
          imaController.requestPodStream(networkCode, customAssetKey, parameters, theoAds.streamActivityMonitorId)
        }
      } else {
        // Without both a network code and an asset key no stream is requested; the parameters are
        // only stored on the controller and pushed to any stream manager it has.
        loader.imaController?.let { controller ->
          controller.adTagParameters = parameters
          controller.addOttPlacement = !parameters.containsKey("ott_placement")
          controller.streamManager?.replaceAdTagParameters(parameters)
        }
      }
      loader.adController = AdController(loader.adPlayer, loader.imaIntegration, config, loader.adsProvider)
      // Engage!
      setLayoutState(
        AnimatedContentLayoutState(backingPlayer, contentPlayerContainer!!, adPlayer!!, theoAdsContainer!!, playerContainer!!))

      // These four content listeners drive cue detection; cleanup removes the same four.
      backingPlayer.apply {
        addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        addEventListener(PlayerEventTypes.SEEKING, seekingListener)
        addEventListener(PlayerEventTypes.PROGRESS, progressListener)
        addEventListener(PlayerEventTypes.LOADEDMETADATA, metadataListener)
      }
    }
    // Reached for every source, with or without ads.
    super.setSource(description, config, callback)
  }

  /**
   * Cleans up first, then resets the ad player and only in its callback the content, so the ad
   * player is idle before the content resets.
   */
  override fun reset(callback: ResultCallback<Void>?) {
    cleanup()
    coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
      // Reset the ad player before resetting the content player
      adPlayer?.let { player ->
        suspendCoroutine<Unit> { continuation -> player.reset { continuation.resume(Unit) } }
      }
      super@TheoAdsIntegration2.reset(callback)
    }
  }

  /**
   * Tears down the lifecycle dispatcher, cue tracks and IMA managers, then cancels all coroutines.
   * It then destroys the ad player and, only in its callback, the content; with no ad player the
   * content is destroyed at once.
   */
  override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
    // Cleanup before destroying the player
    cleanup()
    theoAdsLifecycleListener.run {
      activityLifeCycleDispatcher?.removeAllListeners()
      activityLifeCycleDispatcher = null
    }
    interstitialManager.host = null
    interstitialManager.setDateRangeTrack(null)
    interstitialManager.setId3Track(null)
    interstitialManager.trackLists.toList().forEach { interstitialManager.detachTrackList(it) }
    interstitialManager.trackLists.clear()
    interstitialManager.interstitialsByCue.clear()
    adsCoordinator.adsProvider.currentInterstitial = null
    adsCoordinator.imaController?.let { controller ->
      controller.adsManager?.let {
        it.destroy()
        controller.adsManager = null
      }
      controller.streamManager?.let {
        it.destroy()
        controller.streamManager = null
      }
      controller.streamRequest = null
      controller.adTagParameters = emptyMap()
      controller.addOttPlacement = false
    }
    // Cancelling after the teardown above stops any launched coroutine, including a pending switch
    // back or reset.
    supervisorJob.cancel()

    val player = adPlayer
    val onDestroyed = ResultCallback<Void> { result -> onContentDestroyed(force, callback, result) }
    if (player == null) {
      onDestroyed.onResult(null)
    } else {
      player.destroy(onDestroyed)
    }
  }

  /**
   * Switches back to the content player after the current interstitial.
   */
  internal suspend fun switchBackToContent() {
    val interstitial = currentInterstitial ?: return
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d(
        "THEO_THEOAds",
        "Switch back to content after THEOads interstitial: plannedResumeTime=${
          interstitial.computeEndTime()
        }")
    }

    // An unbounded layout keeps the content running, so no resume seek is made and no seek events
    // are suppressed. Otherwise the flag is raised before the seek so that its SEEKING event is
    // swallowed.
    val wasUnbounded = layoutState?.isUnbounded() ?: false
    if (!wasUnbounded) {
      seekingInProgress = true
    }
    setLayoutState(
      AnimatedContentLayoutState(
        backingPlayer,
        contentPlayerContainer!!,
        adPlayer!!,
        theoAdsContainer!!,
        playerContainer!!))
    if (!wasUnbounded) {
      // A bounded interstitial is expected to have an end time; a null one throws here.
      backingPlayer.currentTime = interstitial.computeEndTime()!!
    }

    val loader = adsCoordinator
    loader.adsProvider.currentInterstitial = null
    when (loader.integrationType) {
      AdIntegrationMode.GOOGLE_DAI -> {
        loader.imaController?.let { controller ->
          val slate = controller.adBreakScheduler
          if (TheoLogger.IS_LOGGING_ENABLED) {
            Log.d("THEO_THEOAds", "End slate. Slate was started: ${slate.slateStarted}")
          }
          // The slate's ad end is sent only once, since slateStarted is reset right after it.
          if (slate.slateStarted) {
            val currentAd = slate.adsProvider.currentAd
              ?: throw IllegalStateException("Slate was started but current AD is null")
            slate.adEventForwarder.dispatchAdEnd(currentAd)
            slate.slateStarted = false
          }
          val adBreak = controller.adsProvider.currentAdBreak
          if (adBreak != null) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
              Log.d("THEO_THEOAds", "onAdBreakEnded dispatched")
            }
            controller.adEventForwarder.eventDispatcher.dispatchEvent(AdBreakEndedEvent(Date(), adBreak))
          }
        }
      }
      else -> {
        loader.adController?.let { controller ->
          val dispatchEnd = AdBreakEndedHandler(controller)
          if (controller.canPlay) {
            dispatchEnd()
          }
        }
      }
    }

    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.d("THEO_THEOAds", "onInterstitialEnd dispatched")
    }
    interstitialEventForwarder.eventDispatcher.dispatchEvent(InterstitialEndEvent(Date(), interstitial))
    adsIntegration.adPlaying = false
    adsProvider.currentAdBreak = null
    adsProvider.currentAd = null
    adPlayer?.let {
      it.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateSeekListener)
      it.removeEventListener(PlayerEventTypes.PROGRESS, progressSeekListener)
      it.removeEventListener(PlayerEventTypes.ENDED, endedListener)
    }
    backingPlayer.apply {
      addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
      addEventListener(PlayerEventTypes.SEEKING, seekingListener)
      addEventListener(PlayerEventTypes.PROGRESS, progressListener)
      addEventListener(PlayerEventTypes.LOADEDMETADATA, metadataListener)
    }
    currentInterstitial = null
    // The ad player is reset on the main thread, and this function returns only after the reset
    // callback has run.
    adPlayer?.let { player ->
      withContext(Dispatchers.Main) {
        suspendCoroutine<Unit> { continuation -> player.reset { continuation.resume(Unit) } }
      }
    }
  }

  /**
   * Moves playback into a new layout state, or back to the plain backing player for null, keeping
   * the paused, ended, muted, volume and playback-rate state. That state is read from the current
   * layout or from this player and applied to the new target. It is then handed to the new
   * layout's enter, and the old layout is destroyed only after the swap.
   */
  fun setLayoutState(state: PlayerLayoutState?) {
    val current: BasicContentPlayer = layoutState ?: this
    val paused = current.isPaused()
    val ended = current.isEnded()
    val mutedState = current.isMuted()
    val volumeState = current.getVolume()
    val playbackRate = current.getPlaybackRate()
    val sharedState = LayoutState(
      paused,
      ended,
      mutedState,
      volumeState,
      playbackRate)
    val oldLayoutState = layoutState

    val realLayoutState: ContentPlayer = state ?: backingPlayer
    realLayoutState.setMuted(mutedState)
    realLayoutState.setVolume(volumeState)
    realLayoutState.setPlaybackRate(playbackRate)
    layoutState = state
    state?.enter(sharedState)

    swapPlayer(realLayoutState, LayoutStateCallback(state))
    when (oldLayoutState) {
      null -> Unit
      else -> oldLayoutState.destroy(true, null)
    }
  }

  /**
   * Runs once the ad player is destroyed: it drops the view and player references, then destroys
   * the content through the parent.
   */
  private fun onContentDestroyed(
    force: Boolean, callback: ResultCallback<Void>?, result: Void?) {
    playerContainer = null
    contentPlayerContainer = null
    theoAdsContainer = null
    adPlayer = null
    super.destroy(force, callback)
  }


}
