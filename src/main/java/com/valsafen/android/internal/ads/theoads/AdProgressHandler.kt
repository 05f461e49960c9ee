/*
 * Sends quartile tracking events for one ad when its progress crosses 0.25, 0.5 or 0.75 between
 * the previous sample and the current one.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ads.theoads.THEOAd

internal class AdProgressHandler(val previousProgress: Double, val currentProgress: Double, val controller: AdController, val ad: THEOAd): () -> Unit {
    override fun invoke() {
        // Each threshold fires only on the update that crosses it. For example, going from 0.2 to
        // 0.6 sends first quartile and midpoint in one call, 0.6 to 0.7 sends nothing, and 0.2 to
        // 0.8 sends all three.
        if (previousProgress < 0.25 && currentProgress >= 0.25) {
            controller.adEventForwarder.dispatchFirstQuartile(ad)
        }
        if (previousProgress < 0.5 && currentProgress >= 0.5) {
            controller.adEventForwarder.dispatchMidpoint(ad)
        }
        if (previousProgress < 0.75 && currentProgress >= 0.75) {
            controller.adEventForwarder.dispatchThirdQuartile(ad)
        }
    }
}
