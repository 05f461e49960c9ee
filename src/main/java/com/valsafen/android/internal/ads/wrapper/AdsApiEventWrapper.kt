/*
 * Adapts the player's own Ads API to the wrapper interface. On construction it subscribes to every
 * ad event type and every IMA ad event type, and it re-sends each event through the
 * AdEventDispatcher as a single-ad or ad-break event. The current break, the current ads and the
 * playing state are read directly from the player's Ads object, while the list of upcoming breaks
 * is always empty. Listeners are kept in a map so that dispose can detach them.
 */
package com.valsafen.android.internal.ads.wrapper

import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.ads.wrapper.AdEventDispatcher
import com.valsafen.android.api.ads.wrapper.AdsApiWrapper
import com.valsafen.android.api.event.Event
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdBreakEvent
import com.valsafen.android.api.event.ads.SingleAdEvent
import com.valsafen.android.api.player.Player

internal class AdsApiEventWrapper(
    player: Player,
    private val dispatcher: AdEventDispatcher,
) : AbstractAdsWrapper() {

    private val ads: Ads

    /**
     * Keyed by event type, so dispose can remove the listeners added in init.
     */
    private val listeners: MutableMap<EventType<*>, EventListener<*>>

    override fun currentAdBreak(): AdBreak? = ads.currentAdBreak

    override fun getCurrentAds(): List<Ad> = ads.currentAds

    override fun getUpcomingAdBreaks(): List<AdBreak> = emptyList()

    init {
        this.ads = player.ads
        this.listeners = HashMap()
        for (event in AdsApiWrapper.ALL_AD_EVENTS) {
            addListener(event, EventListener<Event<*>> { event -> onAdEvent(event) })
        }
        for (event in AdsApiWrapper.ALL_IMA_AD_EVENTS) {
            addListener(event, EventListener<Event<*>> { event -> onImaAdEvent(event) })
        }
    }

    override fun onPlaybackStarted() {}

    override fun onPlaybackStopped() {}

    /**
     * Any open break is ended before the listeners are detached and the map is cleared.
     */
    override fun dispose() {
        endAdBreak()
        for ((key, value) in listeners) {
            ads.removeEventListener(key, value)
        }
        listeners.clear()
    }

    override fun isPlaying(): Boolean {
        return ads.isPlaying
    }

    private fun addListener(type: EventType<*>, listener: EventListener<*>) {
        listeners[type] = listener
        ads.addEventListener(type, listener)
    }

    private fun onAdEvent(event: Event<*>) {
        dispatchEvent(event)
    }

    private fun onImaAdEvent(event: Event<*>) {
        dispatchEvent(event)
    }

    /**
     * Events that are neither a SingleAdEvent nor an AdBreakEvent are dropped. Ad data is always
     * an empty map, and no error is passed.
     */
    private fun dispatchEvent(event: Event<*>) {
        if (event is SingleAdEvent) {
            dispatcher.dispatchAdEvent(event.type, event.ad, emptyMap<Any?, Any?>(), null)
        }
        if (event is AdBreakEvent) {
            dispatcher.dispatchAdBreakEvent(event.type, event.adBreak, emptyMap<Any?, Any?>(), null)
        }
    }
}
