/*
 * Detaches one result listener from an AdsLoader's loaded and error listener lists. It is used as
 * the cleanup for a pending stream request.
 */
package com.valsafen.android.internal.ads.theoads.ima

import com.google.ads.interactivemedia.v3.api.AdsLoader

internal class RemoveAdsListenersAction(
  private val adsLoader: AdsLoader,
  private val adsLoadListener: AdsLoadResultListener,
) : () -> Unit {

  override fun invoke() {
    adsLoader.removeAdsLoadedListener(adsLoadListener)
    adsLoader.removeAdErrorListener(adsLoadListener)
  }

}
