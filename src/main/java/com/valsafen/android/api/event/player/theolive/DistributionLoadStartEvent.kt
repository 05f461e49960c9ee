package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Event giving the id of the distribution about to be loaded.
 */
public interface DistributionLoadStartEvent : PlayerEvent {
    /**
     * Get the id of the distribution to be loaded.
     *
     * @return the id of the distribution to be loaded
     */
    public val distributionId: String
}
