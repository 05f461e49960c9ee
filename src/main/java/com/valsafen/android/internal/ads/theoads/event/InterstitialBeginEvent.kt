package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.event.InterstitialEvent
import com.valsafen.android.internal.ads.theoads.TheoAdInterstitial
import eventtypes.TheoAdsEventTypes

import java.util.Date

/**
 * An event of type INTERSTITIAL_BEGIN holding its date and interstitial. Its internal constructor
 * keeps creation inside this module and requires the internal TheoAdInterstitial type.
 */
class InterstitialBeginEvent internal constructor(date: Date, interstitial: TheoAdInterstitial) :
    InterstitialEventBase<InterstitialBeginEvent>(TheoAdsEventTypes.INTERSTITIAL_BEGIN, date, interstitial), InterstitialEvent<InterstitialBeginEvent>
