/*
 * Holds plain carriers of text track events: the five cue events keep a track and a cue, and the
 * change and cue-change events keep only a track. Each class implements its API interface by
 * storing the values passed to its constructor, without checks. The type is passed in rather than
 * fixed, so the creator picks the EventType.
 */
package com.valsafen.android.internal.texttrackevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import java.util.Date
import com.valsafen.android.api.event.track.texttrack.AddCueEvent as ApiAddCueEvent
import com.valsafen.android.api.event.track.texttrack.ChangeEvent as ApiChangeEvent
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent as ApiCueChangeEvent
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent as ApiEnterCueEvent
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent as ApiExitCueEvent
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent as ApiRemoveCueEvent
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent as ApiUpdateCueEvent

/**
 * Type, date, track and cue are kept exactly as passed; nothing checks that the cue belongs to the
 * track.
 */
class AddCueEvent(override val type: EventType<ApiAddCueEvent>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ApiAddCueEvent
class RemoveCueEvent(override val type: EventType<ApiRemoveCueEvent>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ApiRemoveCueEvent
class UpdateCueEvent(override val type: EventType<ApiUpdateCueEvent>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ApiUpdateCueEvent
class EnterCueEvent(override val type: EventType<ApiEnterCueEvent>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ApiEnterCueEvent
class ExitCueEvent(override val type: EventType<ApiExitCueEvent>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ApiExitCueEvent
/**
 * Only the track is kept, because the event names no cue.
 */
class ChangeEvent(override val type: EventType<ApiChangeEvent>, override val date: Date, override val track: TextTrack) : ApiChangeEvent
class CueChangeEvent(override val type: EventType<ApiCueChangeEvent>, override val date: Date, override val track: TextTrack) : ApiCueChangeEvent
