/*
 * Forwards IMA ad events from the player's Ads API to an AdEventDispatcher, and answers ad state
 * queries by reading the player's ads. On construction it attaches one listener for each type in
 * ALL_IMA_AD_EVENTS. Each listener passes the event on with its AdError when it is an error event.
 * The listeners are kept in a map so that removeAllListeners can detach exactly what was attached.
 * The state getters cast the player's ad objects to their IMA types.
 */
package com.valsafen.android.internal.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.ima.GoogleImaAd
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.ads.ima.GoogleImaAdErrorEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEvent
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.player.Player

class ImaAdsAdapter(
    player: Player,
    imaIntegration: GoogleImaIntegration,
    private val eventDispatcher: AdEventDispatcher
): AbstractAdsWrapper() {

    val ads: Ads = player.ads
    /**
     * Holds one listener per event type and mirrors what is attached to ads, so that
     * removeAllListeners can detach each one.
     */
    private val listeners = HashMap<GoogleImaAdEventType, EventListener<GoogleImaAdEvent>>()

    init {
        AdsApiWrapper.ALL_IMA_AD_EVENTS.forEach { adEventType: GoogleImaAdEventType ->
            addListener(adEventType) { adEvent ->
                forwardAdEvent(adEvent)
            }
        }
    }

    override fun removeAllListeners() {
        resetState()
        listeners.forEach { (eventType, listener) ->
            ads.removeEventListener(eventType, listener)
        }
        // The map is emptied after detaching, so a second call finds nothing left to remove.
        listeners.clear()
    }

    private fun addListener(type: GoogleImaAdEventType, listener: EventListener<GoogleImaAdEvent>) {
        listeners[type] = listener
        ads.addEventListener(type, listener)
    }

    override fun isPlaying() = ads.isPlaying

    /**
     * A null ad break stays null, while a non-IMA ad break throws ClassCastException.
     */
    override fun getCurrentAdBreak() = ads.currentAdBreak as GoogleImaAdBreak?

    override fun getCurrentAds() = ads.currentAds.map { it as GoogleImaAd }

    /**
     * Pending ads are not tracked here, so this is always an empty list.
     */
    override fun getPendingAds(): List<Ad> = emptyList()

    override fun onAdBreakEnd() {
        // ignore
    }

    override fun release() {
        // ignore
    }

    private fun forwardAdEvent(adEvent: GoogleImaAdEvent) {
        // Only error events carry an AdError, and every other event is dispatched with null.
        val adError: AdError? = if (adEvent is GoogleImaAdErrorEvent) {
            adEvent.adError
        } else {
            null
        }
        eventDispatcher.dispatchAdEvent(adEvent.type as GoogleImaAdEventType, adEvent.ad, adEvent.adData, adError)
    }

}
