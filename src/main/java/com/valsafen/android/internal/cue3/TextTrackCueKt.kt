package com.valsafen.android.internal.cue3

import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue

/**
 * Whether the cue is active at the given time.
 * @param time The playhead position.
 * @return Whether start time <= time < end time.
 */
fun TextTrackCue.isActiveAt(time: Double) = startTime <= time && time < endTime
