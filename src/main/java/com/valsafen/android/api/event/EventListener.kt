package com.valsafen.android.api.event

/** Receives the events of the types it was added for. */
fun interface EventListener<in E> {
    fun handleEvent(event: E)
}
