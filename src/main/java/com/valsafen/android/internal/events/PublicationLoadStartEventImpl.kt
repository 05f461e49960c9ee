/*
 * Builds a PUBLICATIONLOADSTART event stamped with its construction time. It keeps the channel
 * string passed in and returns it unchanged as channelId.
 */
package com.valsafen.android.internal.events

import com.valsafen.android.api.event.player.theolive.PublicationLoadStartEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

class PublicationLoadStartEventImpl(private val channel: String) : BaseTheoLiveEvent<PublicationLoadStartEvent>(TheoLiveEventTypes.PUBLICATIONLOADSTART, Date()),
    PublicationLoadStartEvent {
    override val channelId: String get() {
        return channel
    }
}
