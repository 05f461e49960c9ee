package com.valsafen.android.api.source.dash

import org.jetbrains.annotations.ApiStatus

/**
 *  DASH Playback Configuration
 */
data class DashPlaybackConfiguration(
    /**
     * Whether the availability window is ignored; null by default.
     */
    val ignoreAvailabilityWindow: Boolean? = null
) {
    /**
     * Returns the same value as the property.
     */
    @ApiStatus.Internal
    fun ignoreAvailabilityWindow(): Boolean? = ignoreAvailabilityWindow

    class Builder {
        /**
         * Null means unset, which is different from false.
         */
        private var ignoreAvailabilityWindow: Boolean? = null

        /**
         * Build DashPlaybackConfiguration object.
         */
        fun build(): DashPlaybackConfiguration {
            // Each build reads the current value, so one builder can produce several
            // configurations.
            return DashPlaybackConfiguration(
                ignoreAvailabilityWindow = ignoreAvailabilityWindow
            )
        }

        /**
         * Sets whether the availability window is ignored.
         */
        fun ignoreAvailabilityWindow(ignoreAvailabilityWindow: Boolean?) = apply { this.ignoreAvailabilityWindow = ignoreAvailabilityWindow }
    }
}
