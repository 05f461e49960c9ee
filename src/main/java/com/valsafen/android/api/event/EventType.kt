package com.valsafen.android.api.event

/** The type of an event, known by its name. */
interface EventType<out E> {
    val name: String
}
