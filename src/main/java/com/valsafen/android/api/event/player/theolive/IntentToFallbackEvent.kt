package com.valsafen.android.api.event.player.theolive

import com.valsafen.android.api.event.player.PlayerEvent

import com.valsafen.android.api.error.ValsaFenException

/**
 * The reason is nullable, so a fallback may arrive without an exception.
 */
public interface IntentToFallbackEvent : PlayerEvent {
    /**
     * Get the reason to switch to fallback.
     *
     * @return the reason to switch to fallback.
     */
    public val reason: ValsaFenException?
}
