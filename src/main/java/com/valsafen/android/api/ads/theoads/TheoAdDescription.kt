/*
 * Holds the THEOads settings for a source. Every constructor parameter is optional, defaulting to
 * null, an empty map or false, and integration is fixed to THEO_ADS. The class is open, so it can
 * be subclassed.
 */
package com.valsafen.android.api.ads.theoads

import com.valsafen.android.api.source.AdIntegration
import com.valsafen.android.api.source.addescription.AdDescription

import org.jetbrains.annotations.ApiStatus

/**
 * retrievePodIdURI and useId3 carry the JetBrains ApiStatus.Experimental marker.
 */
open class TheoAdDescription(val networkCode: String? = null,
                             val customAssetKey: String? = null,
                             val backdropDoubleBox: String? = null,
                             val backdropLShape: String? = null,
                             val overrideLayout: TheoAdsLayoutOverride? = null,
                             val adTagParameters: Map<String, String> = emptyMap(),
                             val streamActivityMonitorId: String? = null,
                             val sseEndpoint: String? = null,
                             @ApiStatus.Experimental
                             val retrievePodIdURI: String? = null,
                             @ApiStatus.Experimental
                             val useId3: Boolean = false
): AdDescription {
    override val integration = AdIntegration.THEO_ADS
}
