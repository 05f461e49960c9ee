/*
 * Pairs a cue with the moment it enters or exits, taken from its start or end time in seconds, so
 * events can be sorted and dispatched in order. Dispatching updates the cue first and then tells
 * its track, if it has one.
 */
package com.valsafen.android.internal.cue2

import com.valsafen.android.internal.cue3.TextTrackCueBase
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal sealed class TimedCueEvent(val cue: TextTrackCueBase, val time: Duration) {

    abstract fun dispatch()

    class EnterEvent(cue: TextTrackCueBase) : TimedCueEvent(cue, cue.startTime.seconds) {
        override fun dispatch() {
            cue.enter()
            cue.track?.enterCue(cue)
        }
    }

    // The exit time is never earlier than the start time.
    class ExitEvent(cue: TextTrackCueBase) : TimedCueEvent(cue, cue.endTime.coerceAtLeast(cue.startTime).seconds) {
        override fun dispatch() {
            cue.exit()
            cue.track?.exitCue(cue)
        }
    }

    companion object {
        // Orders by time, then by track uid, then enter events before exit events.
        val comparator = Comparator<TimedCueEvent> { lhs, rhs ->
            compareValues(lhs.time, rhs.time)
        }.thenComparator { lhs, rhs ->
            compareValues(lhs.cue.track?.uid ?: 0, rhs.cue.track?.uid ?: 0)
        }.thenComparator { lhs, rhs ->
            val lhsIndex = when (lhs) {
                is EnterEvent -> 0
                is ExitEvent -> 1
            }
            val rhsIndex = when (rhs) {
                is EnterEvent -> 0
                is ExitEvent -> 1
            }
            // For example, a cue with start and end both at 2s yields two events at 2s on one
            // track, and the enter sorts first; cues without a track compare as track uid 0.
            compareValues(lhsIndex, rhsIndex)
        }
    }
}
