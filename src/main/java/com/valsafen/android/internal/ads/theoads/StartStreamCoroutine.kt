/*
 * Starts a stream load on the ad controller's imaHandler, passing the tag url, mode, parameters
 * and the description's streamActivityMonitorId.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.TheoAdDescription

class StartStreamCoroutine(private val adsController: AdBreakLoader,
                           private val adTagUrl: String,
                           private val adsMode: String,
                           private val adTagParameters: Map<String, String>,
                           private val adDescription: TheoAdDescription) {

    suspend fun run() {
        // If imaHandler is null, nothing is started and run returns normally.
        adsController.imaHandler?.startStreamLoad(adTagUrl, adsMode, adTagParameters, adDescription.streamActivityMonitorId)
    }
}
