package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.EventType

import adevents.BaseAdEvent

/**
 * Lets callers register listeners by event type and send ad and ad-break events to them.
 */
interface AdEventDispatcher {

    /**
     * Adds an [AdEventListener] for a specific type of ad or ad break event.
     * The event listener will be unregistered (and thus no longer notified) when [removeEventListener]
     * is called.
     * Registering an event listener for the same event type more than once causes the listener
     * to be called multiple times for the same event; listeners are not uniquely registered by event
     * type.
     *
     * @param eventType the type of the ad or ad break event to listen to. Use [AdsEventTypes] for predefined
     *          Ads API events.
     * @param eventListener the listener to invoke when the specified event occurs.
     */
    fun <T: BaseAdEvent> addEventListener(eventType: EventType<T>, eventListener: AdEventListener)


    /**
     * Dispatches an ad break event of the specified [EventType] to the listeners registered for it.
     */
    fun <T: BaseAdEvent> dispatchAdBreakEvent(type: EventType<T>, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)

    /**
     * Dispatches a single ad's event of the given type to its registered listeners. The ad, ad
     * data and error may each be null.
     */
    fun <T: BaseAdEvent> dispatchAdEvent(type: EventType<T>, ad: Ad?, adData: Map<String, String>?, adError: AdError?)

    /**
     * Stops the listener being notified for this event type only. Its registrations for other
     * types are unaffected.
     */
    fun <T: BaseAdEvent> removeEventListener(eventType: EventType<T>, eventListener: AdEventListener)
}
