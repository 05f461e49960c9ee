/*
 * Event types of an audio track for its active quality and its target quality changing, each with
 * its own event interface from the internal audio event package.
 */
package com.valsafen.android.api.event.track.mediatrack.audio

import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.audioevent.AudioActiveQualityChangedEvent
import com.valsafen.android.internal.audioevent.AudioTargetQualityChangedEvent
import com.valsafen.android.internal.event2.EventTypeImpl

object AudioTrackEventTypes {
    @JvmField val ACTIVEQUALITYCHANGEDEVENT: EventType<AudioActiveQualityChangedEvent> = EventTypeImpl("activequalitychanged")
    @JvmField val TARGETQUALITYCHANGEDEVENT: EventType<AudioTargetQualityChangedEvent> = EventTypeImpl("targetqualitychanged")
}
