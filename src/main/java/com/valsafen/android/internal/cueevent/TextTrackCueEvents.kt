/*
 * Concrete text track cue events. Each holds the type, date and cue it is given and implements the
 * public event interface of the same name.
 */
package com.valsafen.android.internal.cueevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import java.util.Date
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEnterEvent as ApiTextTrackCueEnterEvent
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueExitEvent as ApiTextTrackCueExitEvent
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueUpdateEvent as ApiTextTrackCueUpdateEvent

/**
 * Cue enter event; the type is passed in rather than fixed here.
 */
class TextTrackCueEnterEvent(override val type: EventType<ApiTextTrackCueEnterEvent>, override val date: Date, override val cue: TextTrackCue) : ApiTextTrackCueEnterEvent
/**
 * Cue exit event, holding the cue that left.
 */
class TextTrackCueExitEvent(override val type: EventType<ApiTextTrackCueExitEvent>, override val date: Date, override val cue: TextTrackCue) : ApiTextTrackCueExitEvent
/**
 * Cue update event, holding the cue the update concerns.
 */
class TextTrackCueUpdateEvent(override val type: EventType<ApiTextTrackCueUpdateEvent>, override val date: Date, override val cue: TextTrackCue) : ApiTextTrackCueUpdateEvent
