package com.valsafen.android.api.event.player.theolive

import eventing.BaseEvent

/**
 * Event naming the distribution that has gone offline.
 */
public interface DistributionOfflineEvent : BaseEvent {
    /**
     * Get the id of the distribution that went offline.
     *
     * @return the id of the distribution that went offline
     */
    public val distributionId: String
}
