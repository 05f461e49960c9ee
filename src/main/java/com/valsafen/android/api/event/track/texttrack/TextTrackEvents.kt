/*
 * Defines the events of a text track: every one carries the track, and those about a single cue
 * also carry that cue. Each leaf interface passes itself as Event's type argument, and
 * TextTrackEventTypes pairs each one with its lowercase name.
 */
package com.valsafen.android.api.event.track.texttrack

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.event2.EventTypeImpl

/** An event of a text track. */
interface TextTrackEvent<E> : Event<E> {
    val track: TextTrack
}

/** A text track event about one of its cues. */
interface TextTrackCueChangeEvent<E> : TextTrackEvent<E> {
    val cue: TextTrackCue
}

/**
 * These five extend TextTrackCueChangeEvent and so carry a cue; ChangeEvent and CueChangeEvent
 * below carry only the track.
 */
interface AddCueEvent : TextTrackCueChangeEvent<AddCueEvent>
interface RemoveCueEvent : TextTrackCueChangeEvent<RemoveCueEvent>
interface UpdateCueEvent : TextTrackCueChangeEvent<UpdateCueEvent>
interface EnterCueEvent : TextTrackCueChangeEvent<EnterCueEvent>
interface ExitCueEvent : TextTrackCueChangeEvent<ExitCueEvent>
interface ChangeEvent : TextTrackEvent<ChangeEvent>
interface CueChangeEvent : TextTrackEvent<CueChangeEvent>

object TextTrackEventTypes {
    /**
     * The cue events' names end in "cue", unlike the bare "enter", "exit" and "update" of
     * TextTrackCueEventTypes.
     */
    @JvmField val ADDCUE: EventType<AddCueEvent> = EventTypeImpl("addcue")
    @JvmField val REMOVECUE: EventType<RemoveCueEvent> = EventTypeImpl("removecue")
    @JvmField val UPDATECUE: EventType<UpdateCueEvent> = EventTypeImpl("updatecue")
    @JvmField val ENTERCUE: EventType<EnterCueEvent> = EventTypeImpl("entercue")
    @JvmField val EXITCUE: EventType<ExitCueEvent> = EventTypeImpl("exitcue")
    @JvmField val CHANGE: EventType<ChangeEvent> = EventTypeImpl("change")
    @JvmField val CUECHANGE: EventType<CueChangeEvent> = EventTypeImpl("cuechange")
}
