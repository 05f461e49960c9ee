/*
 * Event types of an audio track list for tracks being added or removed.
 */
package com.valsafen.android.api.event.track.mediatrack.audio.list

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.internal.event2.EventTypeImpl
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

object AudioTrackListEventTypes {
    /**
     * The first type argument fixes the track as a MediaTrack of AudioQuality; the star projection
     * leaves the second open.
     */
    @JvmField val ADDTRACK: EventType<TrackAddedEvent<MediaTrack<AudioQuality>, *>> = EventTypeImpl("addtrack")
    @JvmField val REMOVETRACK: EventType<TrackRemovedEvent<MediaTrack<AudioQuality>, *>> = EventTypeImpl("removetrack")
}
