/*
 * Events typed by their own subtype, each exposing the interstitial it concerns.
 */
package com.valsafen.android.api.ads.theoads.event

import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.event.Event

interface InterstitialEvent<E : InterstitialEvent<E>> : Event<E> {
    val interstitial: Interstitial
}
