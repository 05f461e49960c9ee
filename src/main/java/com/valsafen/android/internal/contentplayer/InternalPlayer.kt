package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.PlayerEvent

/**
 * What the player's own parts (licence handler, integrations, subtitles) call on a player beyond
 * the public [Player]. Written from those callers.
 */
interface InternalPlayer : Player {
    /** The factories of the content players that integrations add. */
    val contentPlayerRegistry: ContentPlayerRegistry

    /** Refuses further playback: the content player is replaced by one that reports [exception]. */
    fun invalidatePlayer(exception: ValsaFenException)

    fun getIntegration(integrationType: IntegrationType): Integration?

    val config: ValsaFenConfig

    /** Sends an event (an integration's error) to the player's listeners. */
    fun dispatchEvent(event: PlayerEvent)
}
