package com.valsafen.android.api.ads.ima

import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.ads.AdsEvent

/**
 * An ad event that is created by Google IMA.
 */
interface GoogleImaAdEvent : AdsEvent<GoogleImaAdEvent> {

    /**
     * The google ima ad related to this event.
     */
    val ad: GoogleImaAd?

    /**
     * A Map of key-value pairs containing additional data for the event.
     */
    val adData: Map<String, String>?

    override val type: EventType<GoogleImaAdEvent>
}
