package com.valsafen.android.api.event

import java.util.Date

/** An event a dispatcher hands to its listeners: its type and when it happened. */
interface Event<out E> {
    val type: EventType<*>
    val date: Date
}
