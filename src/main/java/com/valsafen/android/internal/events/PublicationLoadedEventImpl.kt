/*
 * Builds a PUBLICATIONLOADED event timestamped when it is created. The getter returns the given
 * channel string unchanged as channelId.
 */
package com.valsafen.android.internal.events

import com.valsafen.android.api.event.player.theolive.PublicationLoadedEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

class PublicationLoadedEventImpl(private val channel: String) : BaseTheoLiveEvent<PublicationLoadedEvent>(TheoLiveEventTypes.PUBLICATIONLOADED, Date()),
    PublicationLoadedEvent {
    override val channelId: String get() {
        return channel
    }
}
