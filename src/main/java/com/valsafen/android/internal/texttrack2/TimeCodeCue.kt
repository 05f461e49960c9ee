package com.valsafen.android.internal.texttrack2

import com.valsafen.android.internal.cue.TimeCode
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.uid.CueUidGenerator
import org.json.JSONObject

/**
 * Start and end are the same value, so the cue spans no time. Its content is a JSON object with
 * hours, minutes, seconds and frames.
 */
internal class TimeCodeCue(startTime: Long, timeCode: TimeCode) : TextTrackCueBase("", CueUidGenerator.nextCueUid(), ug.a_2.K(startTime, ug.d_2.SECONDS), ug.a_2.K(startTime, ug.d_2.SECONDS), JSONObject(mapOf(
    "hours" to timeCode.hours,
    "minutes" to timeCode.minutes,
    "seconds" to timeCode.seconds,
    "frames" to timeCode.frames))) {
}
