/*
 * Drives the ad player. loadAd sets a URL as the player's source and suspends until the player
 * reports either CANPLAY or ERROR. Success is recorded in canPlay, and a failure or a ten-second
 * timeout is thrown to the caller. The break and progress handlers share one controller to reach
 * the event forwarder and the ads provider. AdBreakEndedHandler clears canPlay again after a
 * break.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.ads.theoads.ima.AdEventDispatcher2
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.player.ContentPlayer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlin.coroutines.resume
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Loads ad sources into the ad player and forwards ad events.
 */
internal class AdController(adPlayer: SwitchingContentPlayer, val adEventForwarder: AdEventDispatcher2, val config: ValsaFenConfig, val adsProvider: AdsProvider) {
    /**
     * Set to true only by a successful loadAd and reset by AdBreakEndedHandler. A failed or
     * timed-out load leaves it unchanged.
     */
    var canPlay = false
    val player: ContentPlayer = adPlayer

    // Loads the given ad URL and waits up to ten seconds for it to become playable or fail.
    suspend fun loadAd(url: String) {
        val description = SourceDescription.Builder(TypedSource.Builder(url).build()).build()
        player.setPreload(PreloadType.AUTO)
        // Only setting the source is switched to the main thread. Waiting for the result stays on
        // the caller's context.
        withContext(Dispatchers.Main) {
            player.setSource(description, config, null)
        }
        // These listeners are held outside the suspending block so the finally clause can remove
        // them whether the wait resumes, times out or is cancelled.
        var canPlayListener: EventListener<CanPlayEvent>? = null
        var errorListener: EventListener<ErrorEvent>? = null
        val event: Event<*> = try {
            // If neither event arrives within ten seconds, withTimeout throws
            // TimeoutCancellationException out of loadAd after the listeners are removed.
            withTimeout(10.toDuration(DurationUnit.SECONDS)) {
                // The first CANPLAY or ERROR event resumes the wait. The isActive checks turn any
                // later event, or one that arrives after the timeout has cancelled the wait, into
                // a no-op, so the continuation is never resumed twice.
                suspendCancellableCoroutine<Event<*>> { cont ->
                    canPlayListener = EventListener<CanPlayEvent> { canPlayEvent ->
                        if (cont.isActive) {
                            cont.resume(canPlayEvent)
                        }
                    }.also { player.addEventListener(PlayerEventTypes.CANPLAY, it) }
                    errorListener = EventListener<ErrorEvent> { errorEvent ->
                        if (cont.isActive) {
                            cont.resume(errorEvent)
                        }
                    }.also { player.addEventListener(PlayerEventTypes.ERROR, it) }
                }
            }
        } finally {
            canPlayListener?.let { player.removeEventListener(PlayerEventTypes.CANPLAY, it) }
            errorListener?.let { player.removeEventListener(PlayerEventTypes.ERROR, it) }
        }
        // A CANPLAY result marks the ad as playable and returns normally.
        if (event is CanPlayEvent) {
            canPlay = true
            return
        }
        if (event is ErrorEvent) {
            // An ERROR result rethrows the player's own error object to the caller.
            throw event.errorObject
        }
        throw IllegalStateException("Unexpected event: " + event.type)
    }
}
