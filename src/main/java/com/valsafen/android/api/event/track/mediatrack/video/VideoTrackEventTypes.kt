/*
 * Event types of a video track, with the same two names as AudioTrackEventTypes; the
 * target-quality one carries Any as its event type.
 */
package com.valsafen.android.api.event.track.mediatrack.video

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl
import videoqualityevent.VideoQualityChangedEvent

object VideoTrackEventTypes {
    @JvmField val ACTIVEQUALITYCHANGEDEVENT: EventType<VideoQualityChangedEvent> = EventTypeImpl("activequalitychanged")
    @JvmField val TARGETQUALITYCHANGEDEVENT: EventType<Any> = EventTypeImpl("targetqualitychanged")
}
