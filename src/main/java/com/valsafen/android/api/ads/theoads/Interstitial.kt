/*
 * The shape shared by all interstitials: start time, kind, id and a duration that may be null.
 */
package com.valsafen.android.api.ads.theoads

interface Interstitial {
    val startTime: Double
    val type: InterstitialType
    val id: String
    val duration: Double?
}
