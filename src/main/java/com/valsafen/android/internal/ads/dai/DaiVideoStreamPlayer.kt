/*
 * Adapts a content player to the IMA stream-player interface so the SDK can drive playback and
 * receive playback events. The SDK registers callbacks and then calls loadUrl, seek, pause and
 * resume. loadUrl attaches player listeners and completes any pending stream request with the URL.
 * Player end events, and ID3 user-text cues that pass the filter, go back out to every registered
 * callback. The attach flag makes attaching and detaching idempotent, and lets the player setter
 * move the listeners to a new player.
 */
package com.valsafen.android.internal.ads.dai

import android.util.Log
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer.VideoStreamPlayerCallback
import kotlinx.coroutines.CompletableDeferred
import trackevent.TrackAddedEvent
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.event.track.texttrack.list.TextTrackListEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.player.ContentPlayer

internal class DaiVideoStreamPlayer(
  player: ContentPlayer,
  private val id3DataFilter: Id3DataFilter = Id3DataFilter.AcceptAllId3DataFilter()
) : VideoStreamPlayer {

  companion object {
    private const val LOGTAG = "THEO_GoogleDAI"
  }

  /**
   * Completed with the stream URL by loadUrl; while it is null, the URL goes nowhere.
   */
  private var streamRequest: CompletableDeferred<String>? = null
  var player = player
    set(value) {
      // Listeners come off the old player before the field changes and go back on the new one, so
      // the flag stays accurate; a detached wrapper only swaps the reference.
      val wasAttached = isAttached
      if (wasAttached) {
        detachListeners()
      }
      field = value
      if (wasAttached) {
        attachListeners()
      }
    }

  private val callbacks = ArrayList<VideoStreamPlayerCallback>()

  private var isAttached = false

  /**
   * Last value set through setVolumePercent, default 100, reported again when muting ends.
   */
  private var volumePercent = 100

  /**
   * Tells every callback the content completed when the player ends; unlike notifyContentComplete,
   * this leaves the listeners attached.
   */
  private val onEnded = EventListener<EndedEvent> {
    for (callback in callbacks) {
      callback.onContentComplete()
    }
  }

  /**
   * Subscribes to cues on ID3 text tracks added after attachListeners ran; other track types are
   * ignored.
   */
  private val onTrackAdded = EventListener<TrackAddedEvent<TextTrack, *>> { e ->
    if ((e.track as TextTrack).type == TextTrackType.ID3) {
      (e.track as TextTrack).addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
    }
  }

  private val onEnterCue = EventListener<EnterCueEvent> { e ->
    val content = e.cue.content
    // A cue is dropped unless its content is a JSON object holding a nested content object.
    val wrapper = content?.optJSONObject("content") ?: return@EventListener
    val id: String? = wrapper.optString("id")
    // A missing id or any id other than the user-text frame skips the cue.
    if (id?.equals("TXXX", false) != true) return@EventListener
    val userText = wrapper.optString("text")
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "EnterCueEvent: $wrapper")
    }

    // Only text the filter accepts reaches callbacks; the default filter accepts all of it.
    if (id3DataFilter.accepts(userText)) {
      for (callback in callbacks) {
        callback.onUserTextReceived(userText)
      }
    } else if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "Ignore Id3Data: $userText")
    }
  }

  fun setVolumePercent(volumePercent: Int) {
    this.volumePercent = volumePercent
    for (callback in callbacks) {
      callback.onVolumeChanged(volumePercent)
    }
  }

  /**
   * Reports 0 when muted and the stored percent otherwise, without changing the player's own
   * volume.
   */
  fun dispatchMuted(isMuted: Boolean) {
    for (callback in callbacks) {
      if (isMuted) {
        callback.onVolumeChanged(0)
      } else {
        callback.onVolumeChanged(volumePercent)
      }
    }
  }

  override fun addCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
    callbacks.add(videoStreamPlayerCallback)
  }

  /**
   * A non-positive duration reports not-ready; otherwise both player times, kept in seconds, are
   * converted to milliseconds.
   */
  override fun getContentProgress(): VideoProgressUpdate {
    if (player.duration <= 0) {
      return VideoProgressUpdate.VIDEO_TIME_NOT_READY
    }
    return VideoProgressUpdate(
      TimeConverter.secondsToMs(player.currentTime),
      TimeConverter.secondsToMs(player.duration))
  }

  override fun getVolume(): Int {
    // Scaled and truncated, so a volume of 0.555 gives 55.
    return (player.volume * 100).toInt()
  }

  override fun loadUrl(url: String, subtitles: MutableList<HashMap<String, String>>) {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "Load Url: $url")
    }
    // Listeners go on before the URL is delivered, so cues and end events of the new stream reach
    // callbacks; completing an already completed deferred changes nothing.
    attachListeners()
    streamRequest?.complete(url)
  }

  override fun onAdBreakEnded() {
  }

  override fun onAdBreakStarted() {
  }

  override fun onAdPeriodEnded() {
  }

  override fun onAdPeriodStarted() {
  }

  override fun pause() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "Pause")
    }
    // Callbacks hear of the pause before the player pauses; resume keeps the same order.
    for (callback in callbacks) {
      callback.onPause()
    }
    player.pause()
  }

  override fun removeCallback(videoStreamPlayerCallback: VideoStreamPlayerCallback) {
    callbacks.remove(videoStreamPlayerCallback)
  }

  override fun resume() {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "Resume")
    }
    for (callback in callbacks) {
      callback.onResume()
    }
    player.play()
  }

  override fun seek(timeMs: Long) {
    if (TheoLogger.IS_LOGGING_ENABLED) {
      Log.i(LOGTAG, "Seek to $timeMs ms")
    }
    // The SDK gives milliseconds, while the player position is set in seconds.
    player.currentTime = TimeConverter.msToSeconds(timeMs)
  }

  fun reset() {
    // Clears callbacks and the pending request, but leaves player listeners attached;
    // detachListeners does that separately.
    callbacks.clear()
    streamRequest = null
  }

  fun attachListeners() {
    // Returning early keeps repeated loadUrl calls from registering twice. ID3 tracks already
    // present are subscribed here, and later ones through onTrackAdded.
    if (isAttached) {
      return
    }
    player.addEventListener(PlayerEventTypes.ENDED, onEnded)
    player.textTracks.addEventListener(TextTrackListEventTypes.ADDTRACK, onTrackAdded)
    player.textTracks.forEach { textTrack: TextTrack ->
      if (textTrack.type == TextTrackType.ID3) {
        textTrack.addEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
      }
    }

    isAttached = true
  }

  fun detachListeners() {
    if (!isAttached) {
      return
    }
    player.removeEventListener(PlayerEventTypes.ENDED, onEnded)
    player.textTracks.removeEventListener(TextTrackListEventTypes.ADDTRACK, onTrackAdded)
    // Only tracks still in the list are unsubscribed.
    player.textTracks.forEach { textTrack: TextTrack ->
      if (textTrack.type == TextTrackType.ID3) {
        textTrack.removeEventListener(TextTrackEventTypes.ENTERCUE, onEnterCue)
      }
    }
    isAttached = false
  }

  fun notifyContentComplete() {
    // Callbacks are told first; the listeners then come off, so a later end event does not repeat
    // the notice.
    for (callback in callbacks) {
      callback.onContentComplete()
    }
    detachListeners()
  }

  /**
   * Replaces any earlier deferred; only the next loadUrl completes it.
   */
  fun setStreamRequest(streamRequest: CompletableDeferred<String>?) {
    this.streamRequest = streamRequest
  }
}
