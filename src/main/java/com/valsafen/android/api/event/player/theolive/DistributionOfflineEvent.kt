package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

/**
 * Event naming the distribution that has gone offline.
 */
public interface DistributionOfflineEvent : PlayerEvent {
    /**
     * Get the id of the distribution that went offline.
     *
     * @return the id of the distribution that went offline
     */
    public val distributionId: String
}
