package com.valsafen.android.internal.targetquality

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import qualitylist.QualityList
import java.util.Date

/** An event about a list of qualities of a track. */
abstract class TrackQualityEvent<Q, E>(override val type: EventType<E>, override val date: Date, @JvmField val qualities: QualityList<Q>) : Event<E> {
    override fun toString(): String = "type=${type.name}, date=$date"
}
