package com.valsafen.android.internal.ads.theoads.util

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEventTypes

/**
 * The last play-state event type the integration forwarded, so that a swap between the content and
 * ad players does not repeat it.
 */
internal class EventDeduplicator {
    var lastType: EventType<*>? = null
    val deduplicatedTypes: Set<EventType<*>> = setOf(PlayerEventTypes.PLAY, PlayerEventTypes.PLAYING, PlayerEventTypes.PAUSE)
}
