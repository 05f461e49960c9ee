/*
 * Base class for content players that owns the audio, video and text track lists and a ready
 * state. updateReadyState is the one place the ready state changes, and it dispatches the media
 * lifecycle events that match each transition. Integration, rendering-target, surface and
 * invalidation calls throw, so a layer above this class must handle them. Subclasses call
 * updateReadyState as loading progresses. destroy and reset clear the tracks, and reset also
 * rearms the one-time load events.
 */
package com.valsafen.android.internal.contentplayer

import android.view.Surface
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.internal.event.CanPlayEvent2
import com.valsafen.android.internal.event.CanPlayThroughEvent2
import com.valsafen.android.internal.event.LoadedDataEvent2
import com.valsafen.android.internal.event.LoadedMetadataEvent2
import com.valsafen.android.internal.event.ReadyStateChangeEvent2
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.api.event.player.PlayerEvent
import java.util.Date

abstract class AbstractContentPlayer : EventDispatcher2<PlayerEvent>(),
  ContentPlayer {
  private val audioTracks = AudioTrackList()
  private val videoTracks = VideoTrackList()
  private val textTracks = TextTrackList()
  /**
   * Starts at HAVE_NOTHING and changes only through updateReadyState.
   */
  private var _readyState: ReadyState = ReadyState.HAVE_NOTHING
  private var isInvalid = false
  /**
   * These two flags make loadedmetadata and loadeddata fire once per load, even if the ready state
   * drops and rises again. Only reset clears them.
   */
  private var loadedMetadataFired = false

  private var loadedDataFired = false

  override fun getIntegration(integrationType: IntegrationType): Integration? {
    return null
  }

  override fun addIntegration(integration: Integration) {
    // Integration management is not handled at this level, and these calls throw through
    // ContentPlayerStubs.
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  override fun removeIntegration(integration: Integration) {
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  /**
   * Listeners are removed before the tracks are cleared, so the track clearing that follows is not
   * seen by this player's listeners.
   */
  override fun destroy(callback: ResultCallback<Void?>?) {
    removeAllEventListeners()
    clearTracks()
    if (callback != null) {
      callback.onResult(null)
    }
  }

  override fun getAudioTracks(): AudioTrackList {
    return audioTracks
  }

  override fun setRenderingTarget(renderingTarget: RenderingTarget) {
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  override fun getTextTracks(): TextTrackList {
    return textTracks
  }

  override fun getVideoTracks(): VideoTrackList {
    return videoTracks
  }

  /**
   * Returns without any event when the state is unchanged. Otherwise it fires events in a fixed
   * order, and the readystatechange event comes last. For example, HAVE_NOTHING straight to
   * HAVE_ENOUGH_DATA fires loadedmetadata, loadeddata, canplay, canplaythrough, then
   * readystatechange. A later drop to HAVE_METADATA and rise to HAVE_FUTURE_DATA fires only
   * canplay and readystatechange.
   */
  fun updateReadyState(newReadyState: ReadyState) {
    val previousReadyState = _readyState
    if (previousReadyState == newReadyState) {
      return
    }
    // The new state is stored before dispatching, so listeners that call getReadyState see the new
    // value.
    _readyState = newReadyState
    if (newReadyState.compareTo(ReadyState.HAVE_METADATA) >= 0 && !loadedMetadataFired) {
      dispatchEvent(
        LoadedMetadataEvent2(
          PlayerEventTypes.LOADEDMETADATA, Date(),
          getCurrentTime()
        )
      )
      loadedMetadataFired = true
    }
    // loadeddata is tied to reaching HAVE_FUTURE_DATA, not to any lower state.
    if (newReadyState.compareTo(ReadyState.HAVE_FUTURE_DATA) >= 0 && !loadedDataFired) {
      dispatchEvent(
        LoadedDataEvent2(
          PlayerEventTypes.LOADEDDATA, Date(),
          getCurrentTime()
        )
      )
      loadedDataFired = true
    }
    // Unlike the load events, canplay and canplaythrough fire on every upward crossing of their
    // threshold, with no flag.
    if (previousReadyState.compareTo(
        ReadyState.HAVE_FUTURE_DATA
      ) < 0 && newReadyState.compareTo(ReadyState.HAVE_FUTURE_DATA) >= 0
    ) {
      dispatchEvent(
        CanPlayEvent2(
          PlayerEventTypes.CANPLAY, Date(),
          getCurrentTime()
        )
      )
    }
    if (previousReadyState.compareTo(
        ReadyState.HAVE_ENOUGH_DATA
      ) < 0 && newReadyState.compareTo(ReadyState.HAVE_ENOUGH_DATA) >= 0
    ) {
      dispatchEvent(
        CanPlayThroughEvent2(
          PlayerEventTypes.CANPLAYTHROUGH, Date(),
          getCurrentTime()
        )
      )
    }
    dispatchEvent(ReadyStateChangeEvent2(Date(), getCurrentTime(), getReadyState()))
  }

  override fun getReadyState(): ReadyState {
    return _readyState
  }

  override fun getRenderingTarget(): RenderingTarget {
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  override fun invalidatePlayer(exception: ValsaFenException) {
    ContentPlayerStubs.throwShouldBeHandledAboveContentPlayer()
  }

  override fun isInvalid(): Boolean {
    return isInvalid
  }

  fun clearTracks() {
    getAudioTracks().clear()
    getVideoTracks().clear()
    getTextTracks().clear()
  }

  /**
   * The flags are cleared first so the next load fires loadedmetadata and loadeddata again. The
   * move to HAVE_NOTHING dispatches only readystatechange, and only if the state was not already
   * HAVE_NOTHING.
   */
  override fun reset(callback: ResultCallback<Void?>?) {
    loadedMetadataFired = false
    loadedDataFired = false
    updateReadyState(ReadyState.HAVE_NOTHING)
    clearTracks()
    if (callback != null) {
      callback.onResult(null)
    }
  }
}
