/*
 * Presents the content player and an ad player as one player on the content timeline while ads are
 * laid out. Reads and commands go to the player chosen once from contentActive, except duration
 * and source, which always come from the content player. Events from the backing player pass
 * through handleForwardedPlayerEvent, where ad-player events are rebuilt with their times shifted
 * by timeOffset. Content DURATIONCHANGE and ENDED events take a separate path: enter adds a
 * listener for them and removeListeners, called from destroy, takes it away, so enter has to run
 * before the state is used.
 */
package com.valsafen.android.internal.ads.theoads.layoutstate

import android.view.View
import android.widget.FrameLayout
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.CanPlayThroughEvent
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.LoadedMetadataEvent
import com.valsafen.android.api.event.player.MediaEncryptedEvent
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.ProgressEvent
import com.valsafen.android.api.event.player.RateChangeEvent
import com.valsafen.android.api.event.player.ReadyStateChangeEvent
import com.valsafen.android.api.event.player.ResizeEvent
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.event.player.VolumeChangeEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.contentplayer.ForwardingContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.event.CanPlayEvent2
import com.valsafen.android.internal.event.CanPlayThroughEvent2
import com.valsafen.android.internal.event.EncryptedEvent
import com.valsafen.android.internal.event.EndedEvent2
import com.valsafen.android.internal.event.LoadedDataEvent2
import com.valsafen.android.internal.event.LoadedMetadataEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlaybackRateChangeEvent
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.ProgressEvent2
import com.valsafen.android.internal.event.ReadyStateChangeEvent2
import com.valsafen.android.internal.event.SeekStartEvent
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.StalledEvent
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VideoSizeChangeEvent
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.ranges.Range
import com.valsafen.android.internal.ranges.TimeRangeConverter
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.util.ResultCallback
import event.PlayerEventTarget
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * contentActive picks both the backing player handed to ForwardingContentPlayer and activeView,
 * and it cannot change afterwards, so showing the other player means building a new state.
 * timeOffset is the content time that ad time zero maps to.
 */
internal abstract class BaseAdLayoutState(
  protected val contentPlayer: ContentPlayer,
  protected val contentPlayerView: FrameLayout,
  protected val adPlayer: SwitchingContentPlayer,
  protected val adPlayerView: FrameLayout,
  protected val containerView: FrameLayout,
  protected val contentActive: Boolean,
  protected val timeOffset: Double,
) : ForwardingContentPlayer(
  backingContentPlayer = if (contentActive) contentPlayer else adPlayer
) {

  companion object {
    private val ONE_SECOND = 1.toDuration(DurationUnit.SECONDS)
  }

  /**
   * Always the view of the same player that backs this state.
   */
  val activeView: View
    get() = if (contentActive) contentPlayerView else adPlayerView

  /**
   * When true, seekable reports only the content player's ranges and skips both the merge with ad
   * ranges and the cap at the current time.
   */
  abstract val isContentSeekOnly: Boolean

  /**
   * Union of both players' buffered ranges. While the ad player backs this state, the ad ranges
   * are shifted. For example, timeOffset 30 turns ad range [0, 10] into [30, 40].
   */
  override val buffered
    get() = TimeRangeConverter.toInternal(contentPlayer.buffered).union(
      TimeRangeConverter.toInternal(adPlayer.buffered).let {
        // player is the backing player; ad ranges are shifted only when the ad player backs the
        // state and are merged unshifted otherwise.
        if (player == adPlayer) {
          it.shift(timeOffset)
        } else {
          it
        }
      }
    )

  /**
   * Reads the backing player's time and, for the ad player, moves it onto the content timeline: ad
   * time 4 with timeOffset 30 reads as 34.
   */
  override val currentTime
    get() = super.currentTime.toInternalTime()

  /**
   * Reported from the content player even while the ad player backs the state, so the shown length
   * does not switch to the ad's.
   */
  override val duration
    get() = contentPlayer.duration

  override val seekable: TimeRanges
    get() {
      val contentSeekable = TimeRangeConverter.toInternal(contentPlayer.seekable)
      if (isContentSeekOnly) {
        return contentSeekable
      }
      // Both players' ranges are merged and then cut to [0, currentTime) in content time, so
      // nothing past the current position is offered. For example, content seekable [0, 100] with
      // currentTime 34 gives [0, 34).
      return contentSeekable.union(
        TimeRangeConverter.toInternal(adPlayer.seekable)
      ).intersect(TimeRangesImpl(
        listOf(
          Range(
            start = 0.0,
            end = super.currentTime.toInternalTime(),
            endOpen = true
          )
        )
      ))
    }

  /**
   * Like duration, always the content player's source.
   */
  override val source
    get() = contentPlayer.source

  /**
   * Dispatches content-player events unchanged as this state's own. It is added only for
   * DURATIONCHANGE and ENDED, which handleForwardedPlayerEvent suppresses on the forwarded path,
   * so each of these reaches listeners once and only from the content player.
   */
  private val playerEventListener = EventListener<PlayerEventTarget> { dispatchEventSync(it) }

  open fun enter(previousState: LayoutState) {
    contentPlayer.addEventListener(PlayerEventTypes.DURATIONCHANGE, playerEventListener)
    contentPlayer.addEventListener(PlayerEventTypes.ENDED, playerEventListener)
    // Playback is started only when the previous state was inactive or still switching; otherwise
    // enter just adds the listeners and leaves playback as it is.
    if (!previousState.active || previousState.switching) {
      if (contentActive) {
        player.play()
      } else {
        // For the ad player, the preloaded source is switched in before play is called.
        player.switchToPreloaded()
        player.play()
      }
    }
  }

  /**
   * Destroys the backing player with force true whatever force was passed, then detaches the
   * content listeners. It is final, so subclasses add cleanup by overriding removeListeners.
   */
  final override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
    super.destroy(true, callback)
    removeListeners()
  }

  /**
   * An override should call super so that both content listeners are detached.
   */
  open fun removeListeners() {
    contentPlayer.removeEventListener(PlayerEventTypes.DURATIONCHANGE, playerEventListener)
    contentPlayer.removeEventListener(PlayerEventTypes.ENDED, playerEventListener)
  }

  /**
   * Does nothing by default; PausingAdLayoutState overrides it to pause the player that is not
   * backing the state.
   */
  open fun onPauseHook() {}

  // While the ad player is active, its times are shifted onto the content timeline.
  internal fun Double.toInternalTime() = if (player == adPlayer) {
    this + timeOffset
  } else {
    this
  }

  /**
   * Returns true when the event is consumed here. Otherwise the forwarding player's default
   * handling runs.
   */
  final override fun handleForwardedPlayerEvent(event: PlayerEventTarget): Boolean {
    if (event.type == PlayerEventTypes.DURATIONCHANGE || event.type == PlayerEventTypes.ENDED) {
      // suppress
      return true
    }
    if (player == adPlayer) {
      // A PAUSE that arrives after the ad has ended is dropped, so listeners see the ad end
      // without a trailing pause.
      if (event.type == PlayerEventTypes.PAUSE && adPlayer.isEnded) {
        return true
      }

      // Each listed ad event is rebuilt with the same fields and currentTime moved by timeOffset:
      // a TimeUpdateEvent at 2 with timeOffset 30 goes out at 32.
      val e = when (event) {
        is TimeUpdateEvent -> TimeUpdateEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          currentProgramDateTime = event.currentProgramDateTime,
        )

        is ProgressEvent -> ProgressEvent2(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is PlayEvent -> PlayEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is PlayingEvent -> PlayingEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is PauseEvent -> PauseEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is EndedEvent -> EndedEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is SeekingEvent -> SeekStartEvent(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is SeekedEvent -> SeekingEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is RateChangeEvent -> PlaybackRateChangeEvent(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          playbackRate = event.playbackRate,
        )

        is VolumeChangeEvent -> VolumeChangeEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          volume = event.volume,
        )

        is ResizeEvent -> VideoSizeChangeEvent(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          width = event.width,
          height = event.height,
        )

        is ReadyStateChangeEvent -> ReadyStateChangeEvent2(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          readyState = event.readyState,
        )

        is WaitingEvent -> StalledEvent(
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is LoadedMetadataEvent -> LoadedMetadataEvent2(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is LoadedDataEvent2 -> LoadedDataEvent2(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is CanPlayEvent -> CanPlayEvent2(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is CanPlayThroughEvent -> CanPlayThroughEvent2(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
        )

        is MediaEncryptedEvent -> EncryptedEvent(
          type = event.type,
          date = event.date,
          currentTime = event.currentTime.toInternalTime(),
          initDataType = event.initDataType,
          initData = event.initData,
        )

        else -> null
      }

      // A rebuilt event is dispatched and consumed here. Unlisted types give null and fall through
      // to default handling with their times unshifted.
      if (e != null) {
        dispatchEventSync(e)
        return true
      }
    }
    return super.handleForwardedPlayerEvent(event)
  }
}
