package com.valsafen.android.internal.webvtt

import com.valsafen.android.internal.cue.CueData

/** A cue with its start and end time in microseconds. */
class TimedCueData(id: Int, text: CharSequence?, val startTime: Long, val endTime: Long) : CueData(id, text)
