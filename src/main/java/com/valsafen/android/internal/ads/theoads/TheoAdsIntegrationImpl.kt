package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.theoads.TheoAdsIntegration
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

/**
 * Public facade: every interface method not overridden here is forwarded to the matching
 * constructor delegate.
 */
class TheoAdsIntegrationImpl(
    valsafenView: ValsaFenView,
    googleImaConfiguration: GoogleImaConfiguration,
    val lifecycleListener: TheoAdsLifecycleListener,
    adsProvider: AdsState,
    val adsIntegration: TheoAdsIntegration3,
    val eventDispatcher: EventDispatcher2,
    val routableIntegration: TheoAdsIntegration2
) :
    TheoAdsIntegration, RoutableIntegration by routableIntegration, AdsIntegration by adsIntegration, LifeCycleListener by lifecycleListener, EventDispatcher by eventDispatcher{

    /**
     * The current interstitial comes first, if there is one, followed by all active overlays. The
     * list is empty when there are neither.
     */
    override fun getCurrentInterstitials() =
        listOfNotNull(routableIntegration.adController.interstitialState.currentInterstitial) +
            routableIntegration.overlays.activeOverlays.toList()

    override fun getScheduledInterstitials() =
        routableIntegration.interstitialScheduler.let { scheduler ->
            scheduler.scheduledOverlays + scheduler.scheduledAdBreaks
        }

    override fun skip() {
        adsIntegration.skip()
    }

    /**
     * Null clears the custom parameters. A non-null map is copied, so later changes by the caller
     * have no effect.
     */
    override fun replaceAdTagParameters(adTagParameters: Map<String, String>?) {
        routableIntegration.adTagParameters = adTagParameters?.toMap()
        val adController = routableIntegration.adController
        val parameters = routableIntegration.resolveAdTagParameters()
        // Set before the default placement is added below, so it reflects only the resolved
        // parameters.
        adController.imaHandler?.usesDefaultPlacement = !parameters.containsKey("ott_placement")
        adController.imaHandler?.let { imaHandler ->
            var streamParameters = parameters
            // Without an explicit placement the single layout is requested
            if (!streamParameters.containsKey("ott_placement")) {
                // The layout is fixed here, so the when always yields "0". The other branches keep
                // the mapping exhaustive.
                val layout = TheoAdsLayout.SINGLE
                streamParameters = streamParameters.toMutableMap().apply {
                    put(
                        "ott_placement",
                        when (layout) {
                            TheoAdsLayout.SINGLE -> "0"
                            TheoAdsLayout.DOUBLE -> "3"
                            TheoAdsLayout.L_SHAPE -> "4"
                        }
                    )
                }
            }
            imaHandler.adTagParameters = streamParameters
            imaHandler.streamManager?.replaceAdTagParameters(streamParameters)
        }
        val overlays = routableIntegration.overlays
        // Overlays get the resolved parameters without the default placement added for the stream.
        // HashMap gives them their own copy.
        val overlayParameters = routableIntegration.resolveAdTagParameters()
        overlays.adRequestBuilder.adTagParameters = HashMap(overlayParameters)
    }
}
