/*
 * Defines the event for an added interstitial, passing the ADD_INTERSTITIAL type, its timestamp
 * and the interstitial to InterstitialEventBase.
 */
package com.valsafen.android.internal.ads.theoads.event

import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.ads.theoads.event.InterstitialEvent
import eventtypes.TheoAdsEventTypes
import java.util.Date

class AddInterstitialEvent(date: Date, interstitial: Interstitial) :
    InterstitialEventBase<AddInterstitialEvent>(TheoAdsEventTypes.ADD_INTERSTITIAL, date, interstitial), InterstitialEvent<AddInterstitialEvent>
