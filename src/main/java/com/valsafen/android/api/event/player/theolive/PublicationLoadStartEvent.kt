/*
 * Player event interface that only adds the identifier of its channel.
 */
package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

interface PublicationLoadStartEvent : PlayerEvent {

  val channelId: String
}
