/*
 * Builds a PUBLICATIONOFFLINE event dated at construction. It stores the supplied channel string
 * and exposes it unchanged through the channelId getter.
 */
package com.valsafen.android.internal.events

import com.valsafen.android.api.event.player.theolive.PublicationOfflineEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import java.util.Date

class PublicationOfflineEventImpl(private val channel: String) : BaseTheoLiveEvent<PublicationOfflineEvent>(TheoLiveEventTypes.PUBLICATIONOFFLINE, Date()),
    PublicationOfflineEvent {
    override val channelId: String get() {
        return channel
    }
}
