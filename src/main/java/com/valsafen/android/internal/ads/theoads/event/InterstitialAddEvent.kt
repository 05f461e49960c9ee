package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.ads.theoads.event.InterstitialEvent
import eventtypes.TheoAdsEventTypes

import java.util.Date

/**
 * An event of type ADD_INTERSTITIAL that records its date and the added interstitial. The base
 * class stores the interstitial, and any public Interstitial is accepted.
 */
class InterstitialAddEvent(date: Date, interstitial: Interstitial) :
    InterstitialEventBase<InterstitialAddEvent>(TheoAdsEventTypes.ADD_INTERSTITIAL, date, interstitial), InterstitialEvent<InterstitialAddEvent>
