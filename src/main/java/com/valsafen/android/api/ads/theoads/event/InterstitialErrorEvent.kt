/*
 * An interstitial event that carries an error message, which may be null.
 */
package com.valsafen.android.api.ads.theoads.event

interface InterstitialErrorEvent: InterstitialEvent<InterstitialErrorEvent> {
    fun getMessage(): String?
}
