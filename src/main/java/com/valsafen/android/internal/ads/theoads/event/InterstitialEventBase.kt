/*
 * A shared base for interstitial events that adds a stored interstitial to BaseEvent. The
 * self-referential type parameter ties each subclass to an EventType of its own class.
 */
package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.ads.theoads.event.InterstitialEvent
import com.valsafen.android.api.event.EventType
import com.valsafen.android.internal.event2.BaseEvent

import java.util.Date

abstract class InterstitialEventBase<E : InterstitialEvent<E>>(type: EventType<E>, date: Date, interstitial: Interstitial) :
    BaseEvent<E>(type, date), InterstitialEvent<E> {

    override val interstitial: Interstitial = interstitial
}
