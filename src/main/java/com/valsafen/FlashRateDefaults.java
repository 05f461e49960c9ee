/*
 * Sets the default flash-rate limit to two flashes per second.
 */
package com.valsafen;

public abstract class FlashRateDefaults {
    public static final FlashRateLimit defaultFlashRate = FlashRateLimit.LIMITED_TWO_HZ;
}
