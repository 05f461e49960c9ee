/*
 * The single event type of a quality, "update", carrying a QualityUpdateEvent;
 * TextTrackCueEventTypes uses the same name.
 */
package com.valsafen.android.api.event.track.mediatrack.quality

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl
import com.valsafen.android.internal.qualityevents.QualityUpdateEvent

object QualityEventTypes {
    @JvmField val UPDATE: EventType<QualityUpdateEvent> = EventTypeImpl("update")
}
