package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

import com.valsafen.android.api.theolive.Endpoint

/**
 * Event carrying the endpoint once it has been loaded.
 */
public interface EndpointLoadedEvent : PlayerEvent {
    /**
     * Get the loaded endpoint.
     *
     * @return the loaded endpoint.
     */
    public val endpoint: Endpoint
}
