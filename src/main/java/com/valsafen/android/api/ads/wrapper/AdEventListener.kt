/*
 * Receives ad break and ad events from AdsApiWrapper's dispatch methods; the event type, the ad or
 * break, the string data and the error may each be null.
 */
package com.valsafen.android.api.ads.wrapper

import com.google.ads.interactivemedia.v3.api.AdError
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.event.EventType

import adevents.BaseAdEvent

interface AdEventListener {
    fun <E: BaseAdEvent> onAdBreakEvent(type: EventType<E>?, adBreak: AdBreak?, adData: Map<String, String>?, adError: AdError?)

    fun <E: BaseAdEvent> onAdEvent(type: EventType<E>?, ad: Ad?, adData: Map<String, String>?, adError: AdError?)
}
