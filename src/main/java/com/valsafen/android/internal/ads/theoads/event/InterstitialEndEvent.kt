package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.event.InterstitialEvent
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import eventtypes.TheoAdsEventTypes

import java.util.Date

/**
 * An event of type INTERSTITIAL_END holding its date and interstitial. Only this module can create
 * it, and only from a TheoAdInterstitial.
 */
class InterstitialEndEvent internal constructor(date: Date, interstitial: TheoAdInterstitial) :
    InterstitialEventBase<InterstitialEndEvent>(TheoAdsEventTypes.INTERSTITIAL_END, date, interstitial), InterstitialEvent<InterstitialEndEvent>
