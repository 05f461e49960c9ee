/*
 * Event types of a Chromecast; both constants share the ChromecastEvent interface and differ only
 * in their names.
 */
package com.valsafen.android.api.event.chromecast

import castevent.ChromecastEvent
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.EventTypeImpl

/** The types of a Chromecast's events. */
object ChromecastEventTypes {
    @JvmField val STATECHANGE: EventType<ChromecastEvent> = EventTypeImpl("statechange")
    @JvmField val ERROR: EventType<ChromecastEvent> = EventTypeImpl("error")
}
