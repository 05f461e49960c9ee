package com.valsafen.android.internal.activequality

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import java.util.Date

/** An event about one quality of a track. */
abstract class VideoQualityEvent<Q, E>(override val type: EventType<E>, override val date: Date, @JvmField val quality: Q?) : Event<E> {
    override fun toString(): String = "type=${type.name}, date=$date"
}
