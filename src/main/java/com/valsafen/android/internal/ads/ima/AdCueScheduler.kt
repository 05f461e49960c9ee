/*
 * Queues ad sources by playback offset in seconds and hands each due group to a callback as
 * playback passes its offset. Scheduling the first ad attaches the time-update, ended and any
 * duration listeners. Emptying the queue or calling reset detaches them. Each time update checks
 * the window from the previous playback time to the new one. The ended event flushes the queue
 * with an infinite time, so end offsets fire. Percentage offsets need the duration, so they wait
 * for a duration change before being parsed.
 */
package com.valsafen.android.internal.ads.ima

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.DurationChangeEvent
import com.valsafen.android.api.event.player.EndedEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.internal.player.ContentPlayer
import java.util.TreeMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

class AdCueScheduler(player: ContentPlayer, callback: AdSourceCallback) {

  companion object {
    /**
     * Matches one or two digits or exactly 100, then a percent sign: 5%, 50% and 100% match, 150%
     * does not.
     */
    private val PERCENT_PATTERN = Pattern.compile("^((100)|(\\d{1,2}))%$")
  }

  interface AdSourceCallback {
    fun onAdSource(adSource: String)
  }

  var player: ContentPlayer = player
    set(value) {
      // Listeners come off the old player; the re-adds below reach the new one, because player
      // there reads the updated field.
      val wasAttached = attached
      if (wasAttached) {
        detach()
      }
      field = value
      if (wasAttached && !attached) {
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        player.addEventListener(PlayerEventTypes.ENDED, endedListener)
        durationListener?.let {
          player.addEventListener(PlayerEventTypes.DURATIONCHANGE, it)
        }
        attached = true
      }
    }
  private val callback: AdSourceCallback

  private val timeUpdateListener = EventListener<TimeUpdateEvent> {
    // Updates are skipped while paused; playbackTime is stored after firing, so the next window
    // starts at this time.
    if (!player.isPaused) {
      fireDueAds(it.currentTime)
      playbackTime = it.currentTime
    }
  }

  private val endedListener = EventListener<EndedEvent> {
    // Positive infinity puts every remaining key, end offsets included, inside the window.
    fireDueAds(Double.POSITIVE_INFINITY)
  }

  /**
   * Sorted by offset so subMap can select due entries; sources sharing an offset share one list.
   */
  private val pendingAds = TreeMap<Double, CopyOnWriteArrayList<String>>()
  private var attached = false
  var playbackTime: Double = 0.0
  private var durationListener: EventListener<DurationChangeEvent>? = null

  init {
    this.callback = callback
  }

  /**
   * The first ad after an empty queue resets playbackTime to the current position and attaches
   * listeners. A NaN offset waits for the next duration change, then is parsed again from
   * timeOffsetText.
   */
  fun scheduleAd(timeOffset: Double, adSource: String, timeOffsetText: String?) {
    if (pendingAds.isEmpty()) {
      playbackTime = player.currentTime
      if (!attached) {
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
        player.addEventListener(PlayerEventTypes.ENDED, endedListener)
        durationListener?.let {
          player.addEventListener(PlayerEventTypes.DURATIONCHANGE, it)
        }
        attached = true
      }
    }
    if (timeOffset.isNaN() ) {
      val listener = object : EventListener<DurationChangeEvent> {
        override fun handleEvent(event: DurationChangeEvent) {
          // Removes itself after one duration change, when percentage offsets can be resolved
          // against the known duration.
          player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, this)
          durationListener = null
          addPendingAd(parseTimeOffset(timeOffsetText), adSource)
        }
      }
      player.addEventListener(PlayerEventTypes.DURATIONCHANGE, listener)
      durationListener = listener
    } else {
      if (!pendingAds.containsKey(timeOffset)) {
        pendingAds[timeOffset] = CopyOnWriteArrayList<String>()
      }
      // A source at an already queued offset is appended to that offset's list.
      pendingAds[timeOffset]?.add(adSource)
    }
  }

  private fun addPendingAd(timeOffset: Double, adSource: String) {
    if (!pendingAds.containsKey(timeOffset)) {
      pendingAds[timeOffset] = CopyOnWriteArrayList<String>()
    }
    pendingAds[timeOffset]?.add(adSource)
  }

  fun fireDueAds(currentTime: Double): Boolean {
    val previousTime = playbackTime

    // Ignore time going backwards.
    if (currentTime < playbackTime) {
      return false
    }

    // The window includes both ends, and only the latest due key fires: with keys 10 and 20 and
    // time moving from 5 to 25, 20 fires and 10 stays queued.
    val lastEntry: Map.Entry<Double, CopyOnWriteArrayList<String>> = pendingAds.subMap(previousTime, true, currentTime, true).lastEntry() ?: return false
    pendingAds.remove(lastEntry.key)
    // Listeners come off before the callbacks run once nothing is left queued.
    if (pendingAds.isEmpty()) {
      detach()
    }

    for (adSource in lastEntry.value) {
      callback.onAdSource(adSource)
    }

    return true
  }

  fun parseTimeOffset(timeOffset: String?): Double {
    // Null or empty text maps to 0.0.
    if (timeOffset == null || timeOffset.isEmpty()) {
      return 0.0
    }
    when (timeOffset) {
      "end", "100%" -> return Double.POSITIVE_INFINITY
      "start", "0", "0%", "0:0:0", "00:00:00", "00:00:00.000" -> return 0.0
    }

    if (PERCENT_PATTERN.matcher(timeOffset).matches()) {
      val percent = timeOffset.substring(0, timeOffset.length - 1).toDouble()
      // For example, 25% with a 120-second duration gives 30.0.
      return percent / 100 * player.duration
    }

    // Colon parts become hours, minutes and seconds: 1:30 gives 90.0 and 01:02:03.5 gives 3723.5.
    // More than three parts give 0.0, and a non-numeric part throws NumberFormatException.
    val split = Regex(":").split(timeOffset, 0)
    return when (split.size) {
      1 -> (split[0].toDouble())
      2 -> (split[0].toDouble()) * 60 + (split[1].toDouble())
      3 -> (split[0].toDouble()) * 3600 + (split[1].toDouble()) * 60 + (split[2].toDouble())
      else -> 0.0
    }
  }

  fun detach() {
    if (!attached) {
      return
    }
    // Queued ads are kept.
    player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeUpdateListener)
    player.removeEventListener(PlayerEventTypes.ENDED, endedListener)
    durationListener?.let {
      player.removeEventListener(PlayerEventTypes.DURATIONCHANGE, it)
    }
    attached = false
  }

  fun reset() {
    // Drops listeners, queued ads and the stored time, so the next scheduleAd starts from an empty
    // queue.
    detach()
    pendingAds.clear()
    playbackTime = 0.0;
    durationListener = null
  }
}
