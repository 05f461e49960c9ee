/*
 * An error event not tied to an interstitial, with a message that may be null.
 */
package com.valsafen.android.api.ads.theoads.event

import com.valsafen.android.api.event.Event

interface TheoAdsErrorEvent: Event<TheoAdsErrorEvent> {
    fun getMessage(): String?
}
