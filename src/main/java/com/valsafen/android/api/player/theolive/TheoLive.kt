package com.valsafen.android.api.player.theolive

import com.valsafen.android.api.event.EventDispatcher

import com.valsafen.android.api.event.player.PlayerEvent

import promise.PublicationPromise

/**
 * THEOlive control on the player, which also dispatches PlayerEvent events to registered
 * listeners.
 */
interface TheoLive : EventDispatcher<PlayerEvent> {
    /**
     * Jump to the live edge.
     */
    fun goLive()

    /**
     * Load the channels but don't switch to any of them yet
     *
     * @param channelIds the ids of the channels to preload
     * @return a promise for the preloading of the channels.
     */
    fun preloadChannels(channelIds: List<String>): PublicationPromise
}
