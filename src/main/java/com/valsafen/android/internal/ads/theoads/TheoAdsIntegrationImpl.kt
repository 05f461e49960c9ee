/*
 * Exposes the THEO_ADS integration API by delegating routing, ads, lifecycle and event dispatch to
 * the objects it is built with. The interstitial lists are rebuilt on each read from
 * routableIntegration's state. replaceAdTagParameters stores the new parameters on
 * routableIntegration. It then passes them, with a default ott_placement added when none is given,
 * to the coordinator's imaController and its stream manager.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ads.theoads.Interstitial
import com.valsafen.android.api.ads.theoads.TheoAdsIntegration
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.event2.EventDispatcher2
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

internal class TheoAdsIntegrationImpl(
    valsafenView: ValsaFenView,
    val lifecycleListener: InterstitialStore,
    adsProvider: AdsProvider,
    val adsIntegration: TheoAdsIntegration3,
    val eventDispatcher: EventDispatcher2<Any>,
    val routableIntegration: TheoAdsIntegration2
) :
    TheoAdsIntegration, RoutableIntegration by routableIntegration, AdsIntegration by adsIntegration, LifeCycleListener by lifecycleListener, EventDispatcher<Any> by eventDispatcher{

    override val type: IntegrationType get() = IntegrationType.THEO_ADS

    /**
     * Lists the active interstitial first, if there is one, followed by every key of the overlay
     * map. With none active, the list holds only overlays.
     */
    override val currentInterstitials: List<Interstitial>
        get() = listOfNotNull<Interstitial>(routableIntegration.currentInterstitial) +
            routableIntegration.overlays.overlays.keys

    /**
     * Lists cue-keyed overlays first, then the scheduler's interstitials.
     */
    override val scheduledInterstitials: List<Interstitial>
        get() = routableIntegration.interstitialManager.let { scheduler ->
            scheduler.overlaysByCue.values + scheduler.interstitials
        }

    override fun skip() {
        adsIntegration.skip()
    }

    override fun replaceAdTagParameters(adTagParameters: Map<String?, String?>?) {
        // Null keys and values become empty strings. Keys that then collide, such as null and "",
        // keep the last entry. A null argument stores null.
        routableIntegration.adTagParameters = adTagParameters?.entries?.associate { it.key.orEmpty() to it.value.orEmpty() }
        val adController = routableIntegration.adsCoordinator
        val parameters = routableIntegration.adTagParameters ?: emptyMap()
        // addOttPlacement is true only when the caller gave no ott_placement. A null imaController
        // skips both this line and the block below.
        adController.imaController?.addOttPlacement = !parameters.containsKey("ott_placement")
        adController.imaController?.let { imaHandler ->
            var streamParameters = parameters
            // Without an explicit placement the single layout is requested
            if (!streamParameters.containsKey("ott_placement")) {
                val layout = TheoAdsLayout.SINGLE
                // The layout is always SINGLE here, so "0" is added: for example, {a=1} becomes
                // {a=1, ott_placement=0}. An ott_placement given by the caller is kept unchanged.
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
            // The handler keeps the parameters even when no stream manager exists yet.
            imaHandler.streamManager?.replaceAdTagParameters(streamParameters)
        }
    }
}
