package com.valsafen.android.api.event.player.theolive

import eventing.BaseEvent

/**
 * Event giving the id of the distribution about to be loaded.
 */
public interface DistributionLoadStartEvent : BaseEvent {
    /**
     * Get the id of the distribution to be loaded.
     *
     * @return the id of the distribution to be loaded
     */
    public val distributionId: String
}
