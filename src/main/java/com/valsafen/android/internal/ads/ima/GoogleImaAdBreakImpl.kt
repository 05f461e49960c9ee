/*
 * Describes one IMA ad break whose pod slots are sized from the pod info and filled by index as
 * ads arrive.
 */
package com.valsafen.android.internal.ads.ima

import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.ima.GoogleImaAdBreak
import com.valsafen.android.api.event.ads.AdIntegrationKind

internal class GoogleImaAdBreakImpl(
    override val timeOffset: Int,
    adIntegrationKind: AdIntegrationKind,
) : GoogleImaAdBreak {

    override val integration: AdIntegrationKind = adIntegrationKind

    private var adPodInfo: AdPodInfo? = null
    val podAds: MutableList<ImaAdWrapper?> = ArrayList()

    /**
     * Slots not yet filled are left out.
     */
    override val ads: List<Ad> get() = podAds.filterNotNull()
    
    fun initAdPod(adPodInfo: AdPodInfo) {
        this.adPodInfo = adPodInfo
        // Each call appends totalAds empty slots, so it runs once per break, before setAd.
        for (i in 0 until adPodInfo.totalAds) {
            podAds.add(null)
        }
    }

    fun setAd(index: Int, ad: ImaAdWrapper) {
        // The index must be below the slot count created by initAdPod, or the list throws.
        podAds[index] = ad
    }

    override val customData: Any?
        get() = null

    override val customIntegration: String?
        get() = null

    override val imaAdPodInfo: AdPodInfo?
        get() = adPodInfo

    override val maxDuration: Int
        get() {
            // Without pod info this is -1; otherwise the pod's max duration is truncated to an
            // Int.
            val info = imaAdPodInfo ?: return -1
            return info.maxDuration.toInt()
        }

    override val maxRemainingDuration: Double
        get() = -1.0

}
