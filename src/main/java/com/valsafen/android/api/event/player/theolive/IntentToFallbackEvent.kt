package com.valsafen.android.api.event.player.theolive

import eventing.BaseEvent

import com.valsafen.android.api.error.ValsaFenException

/**
 * The reason is nullable, so a fallback may arrive without an exception.
 */
public interface IntentToFallbackEvent : BaseEvent {
    /**
     * Get the reason to switch to fallback.
     *
     * @return the reason to switch to fallback.
     */
    public val reason: ValsaFenException?
}
