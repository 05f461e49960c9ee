package com.valsafen.android.internal.texttrackevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import java.util.Date
import com.valsafen.android.api.event.track.texttrack.AddCueEvent as AddCue
import com.valsafen.android.api.event.track.texttrack.ChangeEvent as Change
import com.valsafen.android.api.event.track.texttrack.CueChangeEvent as CueChange
import com.valsafen.android.api.event.track.texttrack.EnterCueEvent as EnterCue
import com.valsafen.android.api.event.track.texttrack.ExitCueEvent as ExitCue
import com.valsafen.android.api.event.track.texttrack.RemoveCueEvent as RemoveCue
import com.valsafen.android.api.event.track.texttrack.UpdateCueEvent as UpdateCue

class AddCueEvent(override val type: EventType<AddCue>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : AddCue
class RemoveCueEvent(override val type: EventType<RemoveCue>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : RemoveCue
class UpdateCueEvent(override val type: EventType<UpdateCue>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : UpdateCue
class EnterCueEvent(override val type: EventType<EnterCue>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : EnterCue
class ExitCueEvent(override val type: EventType<ExitCue>, override val date: Date, override val track: TextTrack, override val cue: TextTrackCue) : ExitCue
class ChangeEvent(override val type: EventType<Change>, override val date: Date, override val track: TextTrack) : Change
class CueChangeEvent(override val type: EventType<CueChange>, override val date: Date, override val track: TextTrack) : CueChange
