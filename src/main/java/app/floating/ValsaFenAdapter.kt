/*
 * Tracks one player's playback and ad events as a PlayerState snapshot and reports changes through
 * onStateChanged. Construction registers the adapter as a lifecycle observer, attaches play, pause
 * and end listeners plus one shared ad listener for four ad event types, then pushes an initial
 * state. Each event copies the current state with some flags changed; SKIPPED is the one case that
 * stores the change without reporting it. The player is held weakly, so every action does nothing
 * once the reference is empty. playPause uses adEventCount to decide whether an ended video
 * re-sets its source, and onDestroy calls dispose to remove obstructions and listeners before the
 * reference is cleared.
 */
package app.floating

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.valsafen.android.api.ads.OmidFriendlyObstruction
import com.valsafen.android.api.ads.OmidFriendlyObstructionPurpose
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.Player
import logging.AppLog
import java.lang.ref.WeakReference

class ValsaFenAdapter(
  lifecycleOwner: LifecycleOwner,
  player: Player,
  private val onStateChanged: ((newState: PlayerState) -> Unit)?,
  private val onPlayerEnded: (() -> Unit)?,
) : DefaultLifecycleObserver {

  /**
   * Held weakly so the adapter does not keep the player alive; after dispose clears it, every
   * get() returns null.
   */
  private val playerRef: WeakReference<Player>

  // Store ad events
  private val adEventTypes = listOf(
    GoogleImaAdEventType.ALL_ADS_COMPLETED,
    GoogleImaAdEventType.SKIPPED,
    GoogleImaAdEventType.STARTED,
    GoogleImaAdEventType.TAPPED
  )
  /**
   * A single instance serves all four ad types, so detachListeners can remove it by passing the
   * same object.
   */
  private val adEventListener = EventListener<GoogleImaAdEvent> { event -> onAdEvent(event) }

  /**
   * Keeps the exact listener objects added to the player, so detachListeners removes those same
   * instances.
   */
  private val playerListeners: HashMap<EventType<*>, EventListener<*>> = HashMap()

  /**
   * Null until the first event or sync; every update starts from PlayerState() defaults when it is
   * null and replaces it with a copy.
   */
  private var state: PlayerState? = null
  /**
   * Incremented on ENDED, decremented on SKIPPED, reset to 0 on ad STARTED. Example: STARTED then
   * ENDED gives 1, which is odd, so there is no reload; STARTED, SKIPPED, ENDED gives -1 then 0,
   * which is even, so playPause re-sets the source.
   */
  private var adEventCount = 0

  init {
    AppLog.logger.debug("Floating: ValsaFenAdapter - init")

    playerRef = WeakReference(player)
    // Adding the observer replays lifecycle callbacks up to the owner's current state, so onStart
    // may run here; playerRef is already set by then.
    lifecycleOwner.lifecycle.addObserver(this)

    attachListeners()
    // Sends a first snapshot so the receiver sees the current state before any event arrives.
    syncPlayerState()
  }

  /**
   * Map entries are stored under wildcard types; the casts are needed for the generic
   * addEventListener, and every entry is built as a PlayerEvent listener.
   */
  @Suppress("UNCHECKED_CAST")
  private fun attachListeners() {
    AppLog.logger.debug("Floating: ValsaFenAdapter - attach listeners to player events")

    playerListeners[PlayerEventTypes.ENDED] = EventListener<PlayerEvent> { event -> onPlayerEnded(event) }
    playerListeners[PlayerEventTypes.PLAY] = EventListener<PlayerEvent> { event -> onPlayerPlay(event) }
    playerListeners[PlayerEventTypes.PAUSE] = EventListener<PlayerEvent> { event -> onPlayerPause(event) }

    playerRef.get()?.let { player ->
      playerListeners.forEach { (type, listener) ->
        player.addEventListener(type as EventType<PlayerEvent>, listener as EventListener<PlayerEvent>)
      }
    }

    AppLog.logger.debug("Floating: ValsaFenAdapter - attach listeners to ad events")
    adEventTypes.forEach { eventType ->
      playerRef.get()?.ads?.addEventListener(eventType, adEventListener)
    }
  }

  /**
   * Counts the end for playPause's parity check, marks the state ended and reports it, then fires
   * the separate end callback.
   */
  private fun onPlayerEnded(event: PlayerEvent) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - on player event: ${event.type.name}")
    adEventCount++
    state = (state ?: PlayerState()).copy(ended = true)
    state?.let { onStateChanged?.invoke(it) }
    // A bare name without arguments reads the constructor callback property, not this method of
    // the same name.
    onPlayerEnded?.invoke()
  }

  private fun onPlayerPlay(event: PlayerEvent) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - on player event: ${event.type.name}")
    // PLAY clears paused without checking whether an ad is playing.
    state = (state ?: PlayerState()).copy(paused = false)
    state?.let { onStateChanged?.invoke(it) }
  }

  private fun onPlayerPause(event: PlayerEvent) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - on player event: ${event.type.name}")
    playerRef.get()?.let { player ->
      state = (state ?: PlayerState()).copy(paused = !player.ads.isPlaying && player.isPaused)
      state?.let { onStateChanged?.invoke(it) }
    }
  }

  @Suppress("UNCHECKED_CAST")
  private fun detachListeners() {
    AppLog.logger.debug("Floating: ValsaFenAdapter - remove listeners to player events")
    playerRef.get()?.let {
      playerListeners.forEach { (type, listener) ->
        it.removeEventListener(type as EventType<PlayerEvent>, listener as EventListener<PlayerEvent>)
      }
    }

    AppLog.logger.debug("Floating: ValsaFenAdapter - remove listeners to ad events")
    adEventTypes.forEach { type ->
      playerRef.get()?.ads?.removeEventListener(type, adEventListener)
    }
  }

  /**
   * ALL_ADS_COMPLETED and STARTED both set paused to false; only STARTED shows the ad, clears
   * adSkipped, sets wasPlayingAd and resets the counter.
   */
  private fun onAdEvent(event: GoogleImaAdEvent) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - on ad event: ${event.type}")
    when (event.type) {

      GoogleImaAdEventType.ALL_ADS_COMPLETED,
      GoogleImaAdEventType.STARTED -> {
        // Example: ALL_ADS_COMPLETED gives adShowing false, while STARTED gives adShowing true,
        // with paused false in both cases.
        state = (state ?: PlayerState()).copy(
          paused = false,
          adShowing = event.type == GoogleImaAdEventType.STARTED
        )

        // Store that an ad has been played
        if (event.type == GoogleImaAdEventType.STARTED) {
          state = (state ?: PlayerState()).copy(
            adSkipped = false,
            wasPlayingAd = true
          )
          // Each new ad starts the ENDED/SKIPPED parity over from zero.
          adEventCount = 0
        }

        state?.let { onStateChanged?.invoke(it) }
      }

      GoogleImaAdEventType.SKIPPED -> {
        state = (state ?: PlayerState()).copy(adShowing = false, adSkipped = true)
        // No onStateChanged call here, so the skip becomes visible only with the next reported
        // update.
        adEventCount--
      }

      GoogleImaAdEventType.TAPPED -> {
        state = (state ?: PlayerState()).copy(adTapped = true)
        state?.let { onStateChanged?.invoke(it) }
      }
    }
  }

  /**
   * Builds a full snapshot from the live player with ended, adSkipped and adTapped set to false,
   * and stores and reports it only when it differs from the stored state under data-class
   * equality.
   */
  private fun syncPlayerState() {
    playerRef.get()?.let { player ->
      val newState = PlayerState(
        ended = false,
        adShowing = player.ads.isPlaying,
        wasPlayingAd = player.ads.isPlaying,
        adSkipped = false,  /* This property is only set when SKIPPED event is fired */
        adTapped = false,  /* This property is only set when TAPPED event is fired */
        paused = !player.ads.isPlaying && player.isPaused,
      )
      if (newState == state) {
        return
      }

      AppLog.logger.debug("Floating: ValsaFenAdapter - syncPlayerState to $newState")
      state = newState
      onStateChanged?.invoke(newState)
    }
  }

  private fun unregisterFriendlyViews() {
    AppLog.logger.debug("Floating: ValsaFenAdapter - unregister ad friendly views")
    playerRef.get()?.ads?.omid?.removeAllFriendlyObstructions()
  }

  /**
   * Obstructions and listeners are removed while the reference still resolves; clearing it first
   * would turn both steps into no-ops.
   */
  fun dispose() {
    AppLog.logger.debug("Floating: ValsaFenAdapter - dispose")
    unregisterFriendlyViews()
    detachListeners()
    playerRef.clear()
  }

  /**
   * Chooses one of three actions. Example: an ended player with no scheduled ads, a non-empty
   * source ad list and adEventCount 0 re-sets the source; a player that is neither paused nor
   * ended pauses; every other case plays.
   */
  fun playPause() {
    playerRef.get()?.let { player ->
      val ads = player.source?.ads

      // All five conditions must hold; with an odd or negative odd count the ended player falls
      // through to play().
      if (player.isEnded && player.ads.scheduledAds.isEmpty() && ads != null && ads.isNotEmpty() && adEventCount % 2 == 0) {
        AppLog.logger.debug("Floating: ValsaFenAdapter - playPause, reset source to play ad")
        // To trigger the ad when the video ends, we need to set the source again.
        player.source = player.source
      } else if (!player.isPaused && !player.isEnded) {
        AppLog.logger.debug("Floating: ValsaFenAdapter - playPause, toggle pause")
        player.pause()
      } else {
        AppLog.logger.debug("Floating: ValsaFenAdapter - playPause, toggle play")
        player.play()
      }
      // isEnded is read after the action above; wasPlayingAd is cleared in the stored state
      // without calling onStateChanged.
      if (player.isEnded) {
        AppLog.logger.debug("Floating: ValsaFenAdapter - playPause, reset wasPlayingAd")
        state = (state ?: PlayerState()).copy(wasPlayingAd = false)
      }
    }
  }

  fun registerFriendlyViews(views: List<View>) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - register ad friendly views")
    views.forEach { view ->
      val omid = playerRef.get()?.ads?.omid
      if (omid != null) {
        val obstruction = OmidFriendlyObstruction(view, OmidFriendlyObstructionPurpose.VIDEO_CONTROLS, "Show video controls over ads")
        omid.addFriendlyObstruction(obstruction)
      }
    }
  }

  // DefaultLifecycleObserver implementation
  override fun onStart(owner: LifecycleOwner) {
    playerRef.get()?.let { player ->
      AppLog.logger.debug("Floating: ValsaFenAdapter - onStart from parent Fragment")
      // Only an ad that is paused when the owner starts is resumed; paused content video stays
      // paused.
      if (player.ads.isPlaying && player.isPaused) {
        AppLog.logger.debug("Floating: ValsaFenAdapter - onStart, resume ad playback")
        player.play()
      }
    }
  }

  override fun onDestroy(owner: LifecycleOwner) {
    AppLog.logger.debug("Floating: ValsaFenAdapter - onDestroy from parent Fragment")
    // The adapter removes itself first, so no further lifecycle callbacks reach it after dispose.
    owner.lifecycle.removeObserver(this)
    dispose()
  }
}
