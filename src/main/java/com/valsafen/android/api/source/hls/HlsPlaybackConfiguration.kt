/*
 * Holds an immutable HLS playback flag for delaying subtitle preload, set through a chainable
 * builder whose build() copies its current value.
 */
package com.valsafen.android.api.source.hls

data class HlsPlaybackConfiguration(
    val isDelaySubtitlePreload: Boolean,
) {
    class Builder {
        /**
         * Stays false unless delaySubtitlePreload is called before build().
         */
        private var delaySubtitlePreload: Boolean = false

        fun delaySubtitlePreload(delaySubtitlePreload: Boolean): Builder {
            this.delaySubtitlePreload = delaySubtitlePreload
            return this
        }

        fun build(): HlsPlaybackConfiguration {
            return HlsPlaybackConfiguration(
                isDelaySubtitlePreload = delaySubtitlePreload
            )
        }
    }
}
