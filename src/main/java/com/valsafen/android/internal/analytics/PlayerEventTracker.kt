/*
 * Listens to a Player and turns its activity into analytics reports. Errors are reported with the
 * playback time scaled to milliseconds. Each source change arms a one-shot PLAYING listener that
 * reports an impression for the first source entry. Ad begins from the THEO_ADS integration report
 * an ad impression. The isListeningToPlayEvent flag keeps the PLAYING listener from being added
 * twice when the source changes again before playback starts.
 */
package com.valsafen.android.internal.analytics

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.ads.AdIntegrationKind
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.SourceChangeEvent
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.event.ads.AdBeginEvent

internal class PlayerEventTracker(private val player: Player, private val reporter: AnalyticsReporter) {
    // The SDK always tracks the first Source after SourceChange event
    private var isListeningToPlayEvent: Boolean = false
    private val trackFirstPlaying: EventListener<PlayingEvent> = object : EventListener<PlayingEvent> {
        override fun handleEvent(event: PlayingEvent) {
            // Only the first source entry is reported. With no source, an empty src and a null
            // type are sent.
            val source = player.source?.sources?.firstOrNull()
            val src = source?.src ?: ""
            reporter.reportNewImpression(src, source?.type, null)

            // The listener removes itself, so only the first PLAYING after a source change
            // produces an impression.
            player.removeEventListener(PlayerEventTypes.PLAYING, this)
            isListeningToPlayEvent = false
        }
    }

    init {
        trackErrors()
        trackSourceChanges()
        trackAds()
    }

    private fun trackAds() {
        player.ads.addEventListener(AdsEventTypes.AD_BEGIN, object : EventListener<AdBeginEvent>{
            override fun handleEvent(event: AdBeginEvent) {
                // Ads from other integrations are ignored here.
                if ((event?.ad?.integration) == AdIntegrationKind.THEO_ADS) {
                    reporter.reportNewTheoAdsImpression(null)
                }
            }

        })
    }

    private fun trackErrors() {
        player.addEventListener(PlayerEventTypes.ERROR, object : EventListener<ErrorEvent> {
            override fun handleEvent(event: ErrorEvent) {
                // Time is scaled by 1000 and truncated, so for example 12.3456 becomes 12345.
                val timestamp = (player.currentTime * 1000).toLong()
                // A null error message is reported as an empty string.
                reporter.reportError(event.errorObject.message ?: "", timestamp, null)
            }
        })
    }

    private fun trackSourceChanges() {
        player.addEventListener(PlayerEventTypes.SOURCECHANGE, object : EventListener<SourceChangeEvent> {
            override fun handleEvent(event: SourceChangeEvent) {
                // Several source changes before playback still leave only one PLAYING listener
                // attached.
                if (!isListeningToPlayEvent) {
                    player.addEventListener(PlayerEventTypes.PLAYING, trackFirstPlaying)
                    isListeningToPlayEvent = true
                }
            }
        })
    }
}
