/*
 * Detaches a StreamLoadListener from both the loaded-listener and error-listener registrations of
 * an IMA AdsLoader.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.google.ads.interactivemedia.v3.api.AdsLoader

internal class RemoveListenersAction(
        private val adsLoader: AdsLoader,
        private val listener: StreamLoadListener,
) : () -> Unit {
    override fun invoke() {
        adsLoader.removeAdsLoadedListener(listener)
        adsLoader.removeAdErrorListener(listener)
    }
}
