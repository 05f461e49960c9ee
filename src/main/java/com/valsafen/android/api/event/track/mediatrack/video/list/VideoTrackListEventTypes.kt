/*
 * Video counterpart of AudioTrackListEventTypes: the same "addtrack" and "removetrack" names, with
 * the track fixed as a MediaTrack of VideoQuality.
 */
package com.valsafen.android.api.event.track.mediatrack.video.list

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.internal.event2.EventTypeImpl
import trackevent.TrackAddedEvent
import trackevent.TrackRemovedEvent

object VideoTrackListEventTypes {
    /**
     * The star projection leaves the second type argument of TrackAddedEvent open.
     */
    @JvmField val ADDTRACK: EventType<TrackAddedEvent<MediaTrack<VideoQuality>, *>> = EventTypeImpl("addtrack")
    @JvmField val REMOVETRACK: EventType<TrackRemovedEvent<MediaTrack<VideoQuality>, *>> = EventTypeImpl("removetrack")
}
