package com.valsafen.android.api.ads.ima

import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.valsafen.android.api.Integration
import com.valsafen.android.api.source.addescription.GoogleImaAdDescription

/** The player's Google IMA ads: IMA ad descriptions scheduled on the content, or IMA ad requests made directly. */
interface GoogleImaIntegration : Integration {
    /** The rendering settings of requests that bring none. */
    var adsRenderingSettings: AdsRenderingSettings?

    fun schedule(googleImaAdDescription: GoogleImaAdDescription)

    fun requestAds(adsRequest: AdsRequest, adsRenderingSettings: AdsRenderingSettings?)

    fun focus()
}
