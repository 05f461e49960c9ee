/*
 * Presents the content player and an ad player as one player on the content timeline while the
 * layout shows one of them. The constructor picks the forwarded player from contentActive and
 * records the content position at that moment. While the ad player is forwarded, its times, events
 * and ranges are moved by that position, and duration and source always come from the content
 * player. enter attaches listeners to the content player and may start playback. destroy detaches
 * them again through removeListeners, which subclasses extend.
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
import com.valsafen.android.api.source.SourceDescription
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
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.ProgressEvent2
import com.valsafen.android.internal.event.RateChangeEvent2
import com.valsafen.android.internal.event.ReadyStateChangeEvent2
import com.valsafen.android.internal.event.ResizeEvent2
import com.valsafen.android.internal.event.SeekedEvent2
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event.WaitingEvent2
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.range.TimeRangeImpl
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.range.toInternal
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.api.event.player.PlayerEvent
import kotlin.time.Duration.Companion.seconds

/**
 * The forwarded player is fixed here: contentPlayer when contentActive is true, adPlayer
 * otherwise.
 */
internal abstract class PlayerLayoutState(
  internal val contentPlayer: ContentPlayer,
  contentPlayerView: FrameLayout,
  adPlayer: SwitchingContentPlayer,
  adPlayerView: FrameLayout,
  containerView: FrameLayout,
  internal val contentActive: Boolean,
) : ForwardingContentPlayer(if (contentActive) contentPlayer else adPlayer) {

  /**
   * The constructor views are kept as plain View, and the ad player as ContentPlayer, so members
   * only see those types.
   */
  internal val contentPlayerView: View = contentPlayerView
  internal val adPlayer: ContentPlayer = adPlayer
  internal val adPlayerView: View = adPlayerView
  internal val containerView: View = containerView

  // content position at the moment this state was created
  private val contentTimeOffset: Double = contentPlayer.currentTime

  /**
   * Re-dispatches content player events from this state, so they keep coming while the ad player
   * is the forwarded one.
   */
  private val forwardingListener = EventListener<PlayerEvent> { dispatchEventSync(it) }

  /**
   * When true, getSeekable returns the content player's seekable ranges unchanged.
   */
  abstract fun isUnbounded(): Boolean

  /**
   * Must be called after construction so the content duration and end events reach listeners.
   * removeListeners undoes it.
   */
  open fun enter(previousState: LayoutState) {
    contentPlayer.addEventListener(PlayerEventTypes.DURATIONCHANGE, forwardingListener)
    contentPlayer.addEventListener(PlayerEventTypes.ENDED, forwardingListener)

    // Playback starts unless the outgoing player was paused before its end.
    if (!previousState.paused || previousState.ended) {
      // Plays the forwarded player, which may be the ad player rather than the content player.
      player.play()
    }
  }

  @Override
  final override fun destroy(force: Boolean, callback: ResultCallback<Void>?) {
    // Force is always passed as true, whatever the caller asked for.
    super.destroy(true, callback)

    // Listeners are removed after the base destroy, so subclass removeListeners work also runs
    // after it.
    removeListeners()
  }

  open fun removeListeners() {
    contentPlayer.removeEventListener(PlayerEventTypes.DURATIONCHANGE, forwardingListener)
    contentPlayer.removeEventListener(PlayerEventTypes.ENDED, forwardingListener)
  }

  open fun pause2() {}

  @Override
  final override fun getBuffered(): TimeRanges {
    return contentPlayer.buffered.toInternal().union(adPlayer.buffered.toInternal().let {
      // While the ad player is forwarded, the ad ranges are moved by the content offset.
      if (player == adPlayer) it.shift(contentTimeOffset) else it
    })
  }

  @Override
  final override fun getCurrentTime(): Double {
    // The forwarded player's time is mapped onto the content timeline. With an offset of 120 and
    // the ad at 5, this returns 125.
    return super.getCurrentTime().toContentTime()
  }

  @Override
  final override fun getDuration(): Double {
    // Duration is always the content player's, even while an ad is forwarded.
    return contentPlayer.duration
  }

  @Override
  final override fun getSeekable(): TimeRanges {
    val contentSeekable = contentPlayer.seekable.toInternal()
    if (isUnbounded()) {
      return contentSeekable
    }
    // Limits seeking to what has been reached. With an offset of 30 and the ad at 15, only [0, 45]
    // of the merged ranges stays seekable, end included.
    val playedRange = TimeRangesImpl(
      listOf(
        TimeRangeImpl(
          0.0, super.getCurrentTime().toContentTime(), includeEnd = true,
        )
      )
    )
    return contentSeekable.union(adPlayer.seekable.toInternal()).intersect(playedRange)
  }

  @Override
  final override fun getSource(): SourceDescription? {
    return contentPlayer.source
  }

  fun getActiveView(): View {
    // The same view for the whole life of the state, since contentActive is a constructor value.
    return if (contentActive) contentPlayerView else adPlayerView
  }

  @Override
  final override fun handleForwardedPlayerEvent(event: PlayerEvent): Boolean {
    // Both types return true here so they skip the base handling. The content player's own ones
    // still arrive through forwardingListener, whichever player is forwarded.
    when (event.type) {
      PlayerEventTypes.DURATIONCHANGE,
      PlayerEventTypes.ENDED -> return true
    }
    if (player == adPlayer) {
      when (event.type) {
        // Ad play and pause events are dropped rather than forwarded or translated.
        PlayerEventTypes.PAUSE,
        PlayerEventTypes.PLAY -> return true
      }
      // ad player events are re-dispatched on the content timeline
      val contentEvent = when (event) {
        is TimeUpdateEvent ->
          TimeUpdateEvent2(
            event.date,
            event.currentTime.toContentTime(),
            event.currentProgramDateTime,
          )

        is ProgressEvent ->
          ProgressEvent2(PlayerEventTypes.PROGRESS, event.date, event.currentTime.toContentTime())

        is PlayEvent ->
          PlayEvent2(event.date, event.currentTime.toContentTime())

        is PlayingEvent ->
          PlayingEvent2(event.date, event.currentTime.toContentTime())

        is PauseEvent ->
          PauseEvent2(event.date, event.currentTime.toContentTime())

        is EndedEvent ->
          EndedEvent2(event.date, event.currentTime.toContentTime())

        is SeekingEvent ->
          SeekingEvent2(event.date, event.currentTime.toContentTime())

        is SeekedEvent ->
          SeekedEvent2(event.date, event.currentTime.toContentTime())

        is RateChangeEvent ->
          RateChangeEvent2(event.date, event.currentTime.toContentTime(), event.playbackRate)

        is VolumeChangeEvent ->
          VolumeChangeEvent2(event.date, event.currentTime.toContentTime(), event.volume)

        is ResizeEvent ->
          ResizeEvent2(
            event.date,
            event.currentTime.toContentTime(),
            event.width,
            event.height,
          )

        is ReadyStateChangeEvent ->
          ReadyStateChangeEvent2(event.date, event.currentTime.toContentTime(), event.readyState)

        is WaitingEvent ->
          WaitingEvent2(event.date, event.currentTime.toContentTime())

        is LoadedMetadataEvent ->
          LoadedMetadataEvent2(PlayerEventTypes.LOADEDMETADATA, event.date, event.currentTime.toContentTime())

        is LoadedDataEvent2 ->
          LoadedDataEvent2(event.type, event.date, event.currentTime.toContentTime())

        is CanPlayEvent ->
          CanPlayEvent2(PlayerEventTypes.CANPLAY, event.date, event.currentTime.toContentTime())

        is CanPlayThroughEvent ->
          CanPlayThroughEvent2(PlayerEventTypes.CANPLAYTHROUGH, event.date, event.currentTime.toContentTime())

        is MediaEncryptedEvent ->
          EncryptedEvent(
            PlayerEventTypes.ENCRYPTED,
            event.date,
            event.currentTime.toContentTime(),
            event.initDataType,
            event.initData,
          )

        else -> null
      }
      // Translated events are dispatched directly and reported as handled. Unknown ad event types
      // fall through to the base handling unchanged.
      if (contentEvent != null) {
        dispatchEventSync(contentEvent)
        return true
      }
    }
    // Reached for every event while the content player is forwarded.
    return super<ForwardingContentPlayer>.handleForwardedPlayerEvent(event)
  }

  /**
   * The offset is added only while the ad player is forwarded. Content player times already lie on
   * the content timeline.
   */
  private fun Double.toContentTime(): Double {
    return if (player == adPlayer) {
      this + contentTimeOffset
    } else {
      this
    }
  }

  companion object {
    /**
     * Used as the length of the scale animation in the transition state.
     */
    internal val ONE_SECOND = 1.seconds
  }
}
