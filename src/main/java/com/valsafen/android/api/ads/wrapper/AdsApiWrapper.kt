/*
 * Routes a player's ads through one state holder chosen by source type, and fans ad events out to
 * listeners registered per event type. initialize stores the player and the IMA and DAI
 * integrations after destroying earlier state. setSource or schedule then builds a holder with
 * this object: an ImaDaiAdsWrapper for Google DAI sources, an ImaAdsAdapter for Google IMA ads,
 * and otherwise an AdsApiEventWrapper. Queries ask the holder first and mostly fall back to the
 * player's ads API, while setSource and schedule do nothing until initialize has supplied a
 * player.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.Omid
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaAdEventType
import com.valsafen.android.api.ads.ima.GoogleImaIntegration
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdsEventTypes
import com.valsafen.android.api.player.Player
import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.SsaiIntegration
import com.valsafen.android.internal.ads.wrapper.AbstractAdsWrapper
import com.valsafen.android.internal.ads.wrapper.ImaDaiAdsWrapper
import com.valsafen.android.internal.ads.wrapper.ImaAdsAdapter
import com.valsafen.android.internal.ads.wrapper.AdsApiEventWrapper

import java.util.HashMap
import java.util.concurrent.CopyOnWriteArrayList

import adevents.BaseAdEvent

class AdsApiWrapper : AdEventDispatcher {

    private var daiIntegration: GoogleDaiIntegration? = null
    private var imaIntegration: GoogleImaIntegration? = null
    private var player: Player? = null
    /**
     * Null until setSource or schedule assigns a holder, and again after reset; while it is null,
     * most queries fall back to the player.
     */
    private var stateHolder: AbstractAdsWrapper? = null
    /**
     * CopyOnWriteArrayList means a listener added or removed during dispatch does not disturb the
     * loop in progress; a type's entry is dropped once its list becomes empty.
     */
    private val eventListenersMap = HashMap<EventType<*>, CopyOnWriteArrayList<AdEventListener>>()

    private fun isGoogleDaiSource(source: SourceDescription?): Boolean {
        // Only the first source entry decides; a null source, sources list or ssai makes the
        // result false.
        val ssai = source?.sources?.get(0)?.ssai
        return ssai?.integration == SsaiIntegration.GOOGLE_DAI
    }

    private fun isGoogleImaAd(description: AdDescription?): Boolean {
        return description?.integration == AdIntegration.GOOGLE_IMA
    }

    private fun hasGoogleImaAds(source: SourceDescription?): Boolean {
        // A null ads list gives false; otherwise only the first ad description is checked, so IMA
        // ads placed later are not detected.
        val ads = source?.ads ?: return false
        return ads.isNotEmpty() && isGoogleImaAd(ads[0])
    }

    /**
     * Registers the listener for all 18 IMA types and all 15 generic types listed below; calling
     * this twice notifies the listener twice per event.
     */
    fun addAllEventsListener(eventListener: AdEventListener) {
        for (type in ALL_IMA_AD_EVENTS) {
            addEventListener(type, eventListener)
        }
        for (type in ALL_AD_EVENTS) {
            addEventListener(type, eventListener)
        }
    }

    override fun <T: BaseAdEvent> addEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        // The list is created on the first registration for a type, so dispatching a type that was
        // never registered finds no key and does nothing.
        if (!eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType] = CopyOnWriteArrayList()
        }
        eventListenersMap[eventType]?.add(eventListener)
    }

    /**
     * Listeners and integrations are kept, but without a player setSource, schedule and skip do
     * nothing until initialize runs again.
     */
    fun destroy() {
        reset()
        player = null
    }

    override fun <T: BaseAdEvent>  dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?) {
        if (eventListenersMap.containsKey(type)) {
            // Listeners run on the calling thread in registration order over a snapshot, so
            // changes made during the loop apply only to the next dispatch; a listener that throws
            // stops the ones after it.
            eventListenersMap[type]?.forEach { eventListener ->
                eventListener?.onAdBreakEvent(type, adBreak, adData, adError)
            }
        }
    }

    override fun <T: BaseAdEvent>  dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?) {
        if (eventListenersMap.containsKey(type)) {
            // Same snapshot iteration as ad break dispatch, but passes the single ad to onAdEvent.
            eventListenersMap[type]?.forEach { eventListener ->
                eventListener?.onAdEvent(type, ad, adData, adError)
            }
        }
    }

    fun getCurrentAdBreak(): AdBreak? {
        // The local copy allows a smart cast of the mutable property; with no holder the player
        // answers, or null if there is no player.
        val stateHolder = stateHolder
        return if (stateHolder != null) stateHolder.getCurrentAdBreak() else player?.ads?.currentAdBreak
    }

    fun getCurrentAds(): List<Ad> {
        val stateHolder = stateHolder
        return if (stateHolder != null) {
            // A null list from the holder becomes empty, so callers never receive null.
            stateHolder.getCurrentAds() ?: emptyList()
        } else {
            player?.ads?.currentAds ?: emptyList()
        }
    }

    fun getOmid(): Omid? {
        return player?.ads?.omid
    }

    /**
     * Unlike the other queries there is no player fallback: with no holder the result is empty.
     */
    fun getScheduledAdBreaks(): List<AdBreak> {
        return stateHolder?.getScheduledAdBreaks() ?: emptyList()
    }

    fun initialize(player: Player, ima: GoogleImaIntegration?, dai: GoogleDaiIntegration?) {
        // Releases any earlier holder before the player and integrations are swapped; registered
        // listeners survive re-initialization.
        destroy()

        imaIntegration = ima
        daiIntegration = dai
        this.player = player
    }

    fun isPlaying(): Boolean {
        // The holder answers first, then the player's ads flag, and false when there is neither.
        return stateHolder?.isPlaying() ?: player?.ads?.isPlaying ?: false
    }

    /**
     * Removes one registration per type, so a listener added twice through addAllEventsListener
     * stays registered once.
     */
    fun removeAllEventsListener(eventListener: AdEventListener) {
        for (type in ALL_IMA_AD_EVENTS) {
            removeEventListener(type, eventListener)
        }
        for (type in ALL_AD_EVENTS) {
            removeEventListener(type, eventListener)
        }
    }

    override fun <T: BaseAdEvent> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener) {
        if (eventListenersMap.containsKey(eventType)) {
            eventListenersMap[eventType]?.let { listeners ->
                listeners.remove(eventListener)
                // Dropping the empty list keeps the dispatch containsKey checks false for types
                // with no listeners; a later add creates a new list.
                if (listeners.isEmpty()) {
                    eventListenersMap.remove(eventType)
                }
            }
        }
    }

    /**
     * The player and listeners remain, so queries then fall back to the player.
     */
    fun reset() {
        stateHolder?.release()
        stateHolder = null
    }

    fun schedule(adDescription: AdDescription?) {
        player?.let { player ->
            if (isGoogleImaAd(adDescription)) {
                imaIntegration?.let {
                    stateHolder?.release()
                    stateHolder = ImaAdsAdapter(player, it, this)
                }
            }
            // The ad description is always scheduled on the player's ads API.
            player.ads.schedule(adDescription)
        }
    }

    /**
     * Releases the current holder, then picks a new one by precedence: a DAI source first, then
     * IMA in the first ad description, then the generic wrapper. For example, a DAI source that
     * also lists IMA ads gets an ImaDaiAdsWrapper.
     */
    fun setSource(source: SourceDescription?) {
        stateHolder?.release()

        player?.let { player ->
            when {
                isGoogleDaiSource(source) -> {
                    daiIntegration?.let {
                        stateHolder = ImaDaiAdsWrapper(player, it, this)
                    }
                }

                hasGoogleImaAds(source) -> {
                    imaIntegration?.let {
                        stateHolder = ImaAdsAdapter(player, it, this)
                    }
                }

                else -> {
                    // Every other source, including a null one, lands here; this wrapper needs no
                    // integration.
                    stateHolder = AdsApiEventWrapper(player, this)
                }
            }
        }
    }

    /**
     * Always goes to the player's ads API, even while a holder is active.
     */
    fun skip() {
        player?.ads?.skip()
    }

    companion object {
        /**
         * The types addAllEventsListener registers and removeAllEventsListener removes; a type
         * added here reaches every all-events listener.
         */
        val ALL_IMA_AD_EVENTS = arrayOf(
            GoogleImaAdEventType.LOADED,
            GoogleImaAdEventType.AD_BREAK_STARTED,
            GoogleImaAdEventType.STARTED,
            GoogleImaAdEventType.FIRST_QUARTILE,
            GoogleImaAdEventType.MIDPOINT,
            GoogleImaAdEventType.THIRD_QUARTILE,
            GoogleImaAdEventType.COMPLETED,
            GoogleImaAdEventType.AD_BREAK_ENDED,
            GoogleImaAdEventType.SKIPPED,
            GoogleImaAdEventType.AD_ERROR,
            GoogleImaAdEventType.AD_BUFFERING,
            GoogleImaAdEventType.AD_BREAK_FETCH_ERROR,
            GoogleImaAdEventType.CONTENT_PAUSE_REQUESTED,
            GoogleImaAdEventType.CONTENT_RESUME_REQUESTED,
            GoogleImaAdEventType.CLICKED,
            GoogleImaAdEventType.TAPPED,
            GoogleImaAdEventType.ICON_TAPPED,
            GoogleImaAdEventType.ICON_FALLBACK_IMAGE_CLOSED,
        )

        /**
         * The explicit element type lets event types with different event classes share one array.
         */
        val ALL_AD_EVENTS = arrayOf<EventType<out BaseAdEvent>>(
            AdsEventTypes.AD_LOADED,
            AdsEventTypes.ADD_AD,
            AdsEventTypes.AD_BEGIN,
            AdsEventTypes.AD_FIRST_QUARTILE,
            AdsEventTypes.AD_MIDPOINT,
            AdsEventTypes.AD_THIRD_QUARTILE,
            AdsEventTypes.AD_IMPRESSION,
            AdsEventTypes.AD_END,
            AdsEventTypes.ADD_AD_BREAK,
            AdsEventTypes.REMOVE_AD_BREAK,
            AdsEventTypes.AD_BREAK_CHANGE,
            AdsEventTypes.AD_BREAK_BEGIN,
            AdsEventTypes.AD_BREAK_END,
            AdsEventTypes.AD_SKIP,
            AdsEventTypes.AD_ERROR,
        )
    }
}
