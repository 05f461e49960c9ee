package com.valsafen.android.internal.qualityevents

import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventType
import java.util.Date

/** A quality's properties changed. */
class QualityUpdateEvent(override val type: EventType<QualityUpdateEvent>, override val date: Date) : Event<QualityUpdateEvent>
