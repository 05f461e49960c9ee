/*
 * Text track that owns a cue list and a subset of the cues active now, and reports changes as
 * synchronously dispatched events. The insert and remove helpers change the list silently, while
 * addCue, removeCue and the other public methods add events. insertCue and removeFromCues keep
 * activeStartIndex, the scan position used by updateActiveCues, aligned with the list.
 * updateActiveCues recomputes the active subset for a playback time and returns when it may next
 * change, while enterCue and exitCue change that subset one cue at a time.
 */
package com.valsafen.android.internal.player.track.texttrack

import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.internal.common.containsExact
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.cue3.isActiveAt
import com.valsafen.android.internal.cues.TextTrackCueList
import com.valsafen.android.internal.cues.compareCueByStartAndEndTime
import com.valsafen.android.internal.texttrackevent.AddCueEvent
import com.valsafen.android.internal.texttrackevent.ChangeEvent
import com.valsafen.android.internal.texttrackevent.CueChangeEvent
import com.valsafen.android.internal.texttrackevent.EnterCueEvent
import com.valsafen.android.internal.texttrackevent.ExitCueEvent
import com.valsafen.android.internal.texttrackevent.RemoveCueEvent
import com.valsafen.android.internal.texttrackevent.UpdateCueEvent
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.track.InternalTrack
import java.util.Date
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

open class TextTrackImpl(
  id: String? = null,
  uid: Int = CueUidGenerator.nextTrackUid(),
  label: String? = null,
  language: String? = null,
  kind: String? = null,
  override val inBandMetadataTrackDispatchType: String? = null,
  readyState: TextTrackReadyState = TextTrackReadyState.NONE,
  override val type: TextTrackType = TextTrackType.NONE,
  override val source: String? = null,
  override val isForced: Boolean = false,
  private val adapter: Adapter) : InternalTrack(id, uid, label, language, kind), TextTrack {

  /**
   * All the cues for this [TextTrack].
   */
  private val cueList = TextTrackCueList()
  override val cues: TextTrackCueList
    get() = cueList

  /**
   * Index in cueList where a non-seeking updateActiveCues resumes. The cues before it have already
   * started.
   */
  private var activeStartIndex = 0

  /**
   * The subset of all cues that are currently active.
   */
  private val activeCueList = TextTrackCueList()
  override val activeCues: TextTrackCueList
    get() = activeCueList

  private var currentReadyState = readyState

  // region texttrack
  override val readyState: TextTrackReadyState
    get() = currentReadyState

  /**
   * The mode lives in the adapter; this property neither stores nor checks it.
   */
  override var mode: TextTrackMode
    get() = adapter.mode
    set(value) { adapter.mode = value }
  // endregion

  /**
   * Simply inserts the cue in the proper place in the cues list. No event
   * is dispatched.
   */
  fun insertCue(cue: TextTrackCueBase): Boolean {
    // A negative index means the cue was not added, and the caller gets false.
    val insertedAtIndex = cueList.add(cue)
    if (insertedAtIndex < 0) return false
    // A cue placed before the scan position must be seen by the next scan. For example, a cue
    // inserted at index 3 while activeStartIndex is 5 moves the position back to 3.
    if (insertedAtIndex < activeStartIndex) {
      activeStartIndex = insertedAtIndex
    }
    return true
  }

  fun getCueByUid(uid: Long): TextTrackCueBase? {
    return cueList.asList().find { it.uid == uid }
  }

  /**
   * Removes the cue from the cues. No events are dispatched.
   */
  fun removeFromCues(cue: TextTrackCueBase): Boolean {
    val removed = cueList.remove(cue)
    if (removed < 0) {
      return false
    }
    // Removing a cue before the scan position shifts the later cues left by one. For example,
    // removing index 2 while activeStartIndex is 5 gives 4.
    if (removed < activeStartIndex) {
      activeStartIndex--
    }
    return true
  }

  // dispatch add cue event
  fun addCue(cue: TextTrackCueBase) {
    // The track is set even when insertion fails, and in that case no ADDCUE is dispatched.
    cue.setTrack(this)
    if (!insertCue(cue)) return
    dispatchEventSync(
      AddCueEvent(
        TextTrackEventTypes.ADDCUE,
        Date(),
        this, cue)
    )
  }

  fun change() {
    // A disabled track restarts its scan from the first cue on the next update.
    if (mode == TextTrackMode.DISABLED) {
      activeStartIndex = 0
    }
    dispatchEventSync(
      ChangeEvent(
        TextTrackEventTypes.CHANGE,
        Date(),
        this)
    )
  }

  fun cueChange() {
    dispatchEventSync(
      CueChangeEvent(
        TextTrackEventTypes.CUECHANGE,
        Date(),
        this)
    )
  }

  fun enterCue(cue: TextTrackCueBase) {
    // The active list changes before dispatch, so listeners already see the cue as active.
    activeCueList.add(cue)
    dispatchEventSync(
      EnterCueEvent(
        TextTrackEventTypes.ENTERCUE,
        Date(),
        this,
        cue)
    )
  }

  fun exitCue(cue: TextTrackCueBase) {
    activeCueList.remove(cue)
    dispatchEventSync(
      ExitCueEvent(
        TextTrackEventTypes.EXITCUE,
        Date(),
        this,
        cue)
    )
  }

  // takes the cue out of the lists while block changes its times, then puts it back in place
  internal fun mutateCueTime(cue: TextTrackCueBase, block: () -> Unit) {
    // The cue must belong to this track, and the check below fails if it is missing from cueList.
    require (cue.track == this)

    val wasActiveCue = activeCueList.remove(cue) >= 0

    // Removing the cue first lets insertCue place it by its new times once block has run.
    check(removeFromCues(cue))

    block()

    // If the changed cue cannot be reinserted, it is detached and reported as removed rather than
    // left half attached.
    if (!insertCue(cue)) {
      cue.setTrack(null)
      dispatchEventSync(RemoveCueEvent(
        TextTrackEventTypes.REMOVECUE,
        Date(),
        this,
        cue))
      return
    }

    // Only cues that were active go back into the active list. Whether they still should be is
    // left to the next updateActiveCues.
    if (wasActiveCue) activeCueList.add(cue)
  }

  // dispatch remove cue event
  fun removeAllCues() {
    // The copy lets every REMOVECUE event still name its cue after clearing, and all cues are
    // detached before any event fires.
    val cuesCopy = cueList.asList().toList()
    cuesCopy.forEach { it.setTrack(null) }

    cueList.clear()
    activeCueList.clear()
    activeStartIndex = 0

    cuesCopy.forEach {
      dispatchEventSync(RemoveCueEvent(
        TextTrackEventTypes.REMOVECUE,
        Date(),
        this,
        it))
    }
  }

  // dispatch remove cue event
  fun removeCue(cue: TextTrackCueBase) {
    // The cue is detached even when it was not in this track, though no event follows in that
    // case.
    cue.setTrack(null)
    if (!removeFromCues(cue)) return
    activeCueList.remove(cue)
    dispatchEventSync(
      RemoveCueEvent(
        TextTrackEventTypes.REMOVECUE,
        Date(),
        this,
        cue)
    )
  }

  // dispatch remove cue event
  fun removeCuesBefore(time: Double): List<TextTrackCueBase> {
    val cuesToRemove = mutableListOf<TextTrackCueBase>()
    // The loop relies on start order. Cues ending by time are collected, and the scan stops at the
    // first cue that starts at or after time. For example, with time 10, a cue at 2–8 is collected
    // and the scan stops at a cue at 10–12.
    for (cue in cueList.asList()) {
      if (cue.endTime <= time) {
        cuesToRemove.add(cue)
      } else if (time <= cue.startTime) {
        break
      }
    }
    // Removal happens in a second pass so cueList is not changed while it is being iterated.
    for (cue in cuesToRemove) {
      removeCue(cue)
    }
    return cuesToRemove
  }

  fun setReadyState(readyState: TextTrackReadyState) {
    currentReadyState = readyState
  }

  // updates the active cues without dispatching events, returns the next time they may change
  internal fun updateActiveCues(currentTime: Duration, seeking: Boolean): Duration {
    var nextChangeTime = Duration.INFINITE
    val list = activeCueList.textTrackCueList
    var changed = false
    val currentTimeSecs = currentTime.toDouble(DurationUnit.SECONDS)
    // First pass: cues no longer active are dropped, and the earliest end among the kept cues
    // becomes the candidate change time.
    list.retainAll { cue ->
      val activeAt = cue.isActiveAt(currentTimeSecs)
      if (activeAt) {
        nextChangeTime = minOf(nextChangeTime, cue.endTime.toDuration(DurationUnit.SECONDS))
      } else {
        changed = true
      }
      activeAt
    }
    val allCues = cueList.asList()
    // When seeking, the whole list is rescanned because cues before the scan position may be
    // active again. Otherwise the scan resumes where the last update stopped.
    var i = if (seeking) { 0 } else activeStartIndex
    while (i < allCues.size) {
      val cue = allCues[i]
      // The first cue starting after currentTime ends the scan, and its start bounds the next
      // change. For example, with cues at 1–5 and 3–9, time 4 and a next cue starting at 7, the
      // method returns 5.
      if (cue.startTime.toDuration(DurationUnit.SECONDS) > currentTime) {
        nextChangeTime = minOf(nextChangeTime, cue.startTime.toDuration(DurationUnit.SECONDS))
        break
      }
      if (cue.isActiveAt(currentTimeSecs)) {
        // Cues already kept by the first pass are not added twice.
        if (!list.containsExact(cue)) {
          changed = true
          list.add(cue)
        }
        nextChangeTime = minOf(nextChangeTime, cue.endTime.toDuration(DurationUnit.SECONDS))
      }
      ++i
    }
    // Cues before i have started by currentTime, so a later forward update skips them.
    activeStartIndex = i
    // Appended cues may be out of order, so the list is re-sorted only when something changed.
    if (changed) {
      activeCueList.textTrackCueList.sortWith(compareCueByStartAndEndTime)
    }
    return nextChangeTime
  }

  fun updateCue(cue: TextTrackCueBase) {
    // This only dispatches the event; it does not reposition the cue in either list.
    dispatchEventSync(
      UpdateCueEvent(
        TextTrackEventTypes.UPDATECUE,
        Date(),
        this,
        cue)
    )
  }

  interface Adapter {
    var mode: TextTrackMode
  }
}
