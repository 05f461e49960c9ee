/*
 * Text-track cue carrying a media time code, with empty content, a new cue uid and an
 * hours/minutes/seconds/frames JSON payload.
 */
package com.valsafen.android.internal.texttrack2

import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.uid.CueUidGenerator
import org.json.JSONObject
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Start and end are both startTime in seconds, so the cue has zero length; for example, 12.5 s
 * gives a cue from 12.5 to 12.5.
 */
internal class TimeCodeCue(startTime: Duration, timeCode: TimeCode) : TextTrackCueBase("", CueUidGenerator.nextCueUid(), startTime.toDouble(DurationUnit.SECONDS), startTime.toDouble(DurationUnit.SECONDS), JSONObject(mapOf(
    "hours" to timeCode.hours,
    "minutes" to timeCode.minutes,
    "seconds" to timeCode.seconds,
    "frames" to timeCode.frames))) {
}
