package com.valsafen.android.internal.cueevent

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import java.util.Date
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueEnterEvent as Enter
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueExitEvent as Exit
import com.valsafen.android.api.event.track.texttrack.texttrackcue.TextTrackCueUpdateEvent as Update

class TextTrackCueEnterEvent(override val type: EventType<Enter>, override val date: Date, override val cue: TextTrackCue) : Enter
class TextTrackCueExitEvent(override val type: EventType<Exit>, override val date: Date, override val cue: TextTrackCue) : Exit
class TextTrackCueUpdateEvent(override val type: EventType<Update>, override val date: Date, override val cue: TextTrackCue) : Update
