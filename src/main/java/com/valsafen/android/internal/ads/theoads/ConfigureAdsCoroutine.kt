/*
 * Hands the ad tag URL, ad break id, parameters and stream activity monitor id to the loader's IMA
 * controller, reporting any thrown error instead of propagating it.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.TheoAdDescription
import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.configureAds(loader: TheoAdsLoader, adTagUrl: String?, adBreakId: String?, parameters: Map<String, String>?, description: TheoAdDescription) {
    try {
        // With no imaController the safe call skips configuration and reports nothing.
        loader.imaController?.configure(
            adTagUrl,
            adBreakId,
            parameters,
            description.getStreamActivityMonitorId()
        )
    } catch (e: Throwable) {
        loader.adEvents.reportError("Failed to configure ads: ${e.message}")
    }
}
