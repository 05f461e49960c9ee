package com.valsafen.android.internal.subtitle

import com.valsafen.android.internal.webvtt.TimedCueData

/**
 * A parsed subtitle file: its cues, and the times (in microseconds) at which the shown cues
 * change, each cue's start and end.
 */
class Subtitle(private val cues: List<TimedCueData>) {
    private val eventTimes: LongArray = cues.flatMap { listOf(it.startTime, it.endTime) }.distinct().sorted().toLongArray()

    fun getEventTimeCount(): Int = eventTimes.size

    fun getEventTime(index: Int): Long = eventTimes[index]

    /** The cues shown at [timeUs]: started at or before it and not yet ended. */
    fun getCues(timeUs: Long): List<TimedCueData> = cues.filter { timeUs >= it.startTime && timeUs < it.endTime }
}
