/*
 * Events sent about a single cue; unlike TextTrackCueChangeEvent, they carry the cue but no track.
 * Each leaf interface passes itself as Event's type argument.
 */
package com.valsafen.android.api.event.track.texttrack.texttrackcue

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.cue.TextTrackCue
import com.valsafen.android.internal.event2.EventTypeImpl

/** An event of one cue: it was entered, left or changed. */
interface TextTrackCueEvent<E> : Event<E> {
    val cue: TextTrackCue
}

interface TextTrackCueEnterEvent : TextTrackCueEvent<TextTrackCueEnterEvent>
interface TextTrackCueExitEvent : TextTrackCueEvent<TextTrackCueExitEvent>
interface TextTrackCueUpdateEvent : TextTrackCueEvent<TextTrackCueUpdateEvent>

/**
 * These names lack the "cue" suffix of TextTrackEventTypes, and QualityEventTypes.UPDATE also uses
 * "update", with another event type.
 */
object TextTrackCueEventTypes {
    @JvmField val ENTER: EventType<TextTrackCueEnterEvent> = EventTypeImpl("enter")
    @JvmField val EXIT: EventType<TextTrackCueExitEvent> = EventTypeImpl("exit")
    @JvmField val UPDATE: EventType<TextTrackCueUpdateEvent> = EventTypeImpl("update")
}
