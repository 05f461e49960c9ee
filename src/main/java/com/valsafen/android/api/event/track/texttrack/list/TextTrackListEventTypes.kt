/*
 * Event types of a text track list, with the same names as the audio and video lists but with
 * TextTrack itself as the track type.
 */
package com.valsafen.android.api.event.track.texttrack.list

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.internal.event2.EventTypeImpl
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

object TextTrackListEventTypes {
    @JvmField val ADDTRACK: EventType<TrackAddedEvent<TextTrack, *>> = EventTypeImpl("addtrack")
    @JvmField val REMOVETRACK: EventType<TrackRemovedEvent<TextTrack, *>> = EventTypeImpl("removetrack")
}
