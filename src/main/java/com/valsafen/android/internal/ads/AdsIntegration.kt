package com.valsafen.android.internal.ads

import com.valsafen.android.api.Integration
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.source.addescription.AdDescription

/**
 * Contract for an ad integration: scheduling ad descriptions and exposing the current ad state.
 */
interface AdsIntegration : Integration {
    fun schedule(adDescription: AdDescription)

    val currentAdBreak: AdBreak?

    val currentAds: List<Ad>

    val scheduledAds: List<Ad>

    val isAdPlaying: Boolean

    fun skip()
}
