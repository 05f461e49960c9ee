/*
 * Prepares one interstitial for playback. It picks a backdrop source and starts loading it
 * concurrently. It routes the ad either to an IMA DAI stream request or to the simple ad
 * controller, based on the URI, and then returns the loaded backdrop. imaController and
 * adController must be set before loadBackdrop runs, or requireNotNull throws
 * IllegalArgumentException. integrationType is overwritten on every call and keeps the last route
 * chosen.
 */
package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable
import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.internal.ads.theoads.ima.AdEventDispatcher2
import com.valsafen.android.internal.ads.theoads.ima.ImaStreamController
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.network.InterceptingNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class TheoAdsLoader(
    val imaIntegration: AdEventDispatcher2,
    val valsafenView: ValsaFenView,
    val adsProvider: AdsProvider,
    val network: InterceptingNetwork,
    val scope: CoroutineScope,
) {
    var adController: AdController? = null
    var imaController: ImaStreamController? = null
    lateinit var adPlayerContainer: FrameLayout
    lateinit var adPlayer: SwitchingContentPlayer
    var integrationType = AdIntegrationMode.GOOGLE_DAI

    suspend fun loadBackdrop(
        interstitial: TheoAdInterstitial,
        startTime: Double,
        theoAdDescription: TheoAdDescription,
        loadBitmap: GetCachedImageCoroutine
    ): Drawable? {
        val ima = requireNotNull(imaController)
        val simpleAdController = requireNotNull(adController)


        // Only the L-shape and double layouts have a default backdrop in the description, so a
        // single layout yields null here.
        val backdropAfterLayout = when (interstitial.layout) {
            TheoAdsLayout.L_SHAPE -> theoAdDescription.backdropLShape
            TheoAdsLayout.DOUBLE -> theoAdDescription.backdropDoubleBox
            else -> null
        }
        // A backdrop URI on the interstitial itself takes precedence over the default for its
        // layout.
        val provideBackdrop = interstitial.backdropUri ?: backdropAfterLayout
        // Start loading the backdrop before the ad is prepared
        val backdrop = if (provideBackdrop != null) {
            scope.async { loadBitmap(provideBackdrop) }
        } else {
            null
        }
        // URIs built by AdBreakScheduleAction for DAI breaks carry this prefix. Asset URIs from
        // the event do not, so they take the simple path.
        if (interstitial.uri.startsWith("theo-ads://dai.break")) {
            integrationType = AdIntegrationMode.GOOGLE_DAI
        } else {
            integrationType = AdIntegrationMode.SIMPLE
        }
        when (integrationType) {
            AdIntegrationMode.GOOGLE_DAI -> {
                ima.prepareAdTagRequest(
                    interstitial,
                    startTime,
                    theoAdDescription.streamActivityMonitorId
                )
            }

            else -> {
                simpleAdController.loadAd(interstitial.uri)
            }
        }

        // Awaiting only after the ad request has started lets the image load overlap ad
        // preparation. A failure inside loadBitmap is rethrown here by await.
        return backdrop?.await()
    }
}
