/*
 * Prepares and ends one interstitial ad break at a time. loadBackdrop starts fetching the backdrop
 * and picks DAI or simple playback from the break's layout and URI. It then hands the break to the
 * DAI stream controller or preloads the ad source into the ad player. endAdBreak later closes
 * whatever that mode opened, reading the mode kept in adMode, so it belongs after loadBackdrop for
 * the same break.
 */
package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable
import android.util.Log
import android.view.ViewGroup
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.a0.AdBreakEndedEvent
import com.valsafen.android.internal.ads.theoads.ima.AdEventForwarder
import com.valsafen.android.internal.ads.theoads.ima.DaiStreamController
import com.valsafen.android.internal.ads.theoads.ima.InterstitialErrorDispatcher
import com.valsafen.android.internal.ads.theoads.image.GamTemplateLoader
import com.valsafen.android.internal.ads.theoads.image.ImageResultHolder
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.http.DefaultNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.util.Date

internal class AdBreakLoader(
    private val adEventForwarder: AdEventForwarder,
    private val interstitialEventForwarder: InterstitialErrorDispatcher,
    private val valsafenView: ValsaFenView,
    private val googleImaConfiguration: GoogleImaConfiguration,
    private val adsProvider: AdsState,
    private val network: DefaultNetwork,
    private val scope: CoroutineScope,
    private val gamPropertiesResolver: GamTemplateLoader = GamTemplateLoader(network),
) {
    private val backdropLoader = ImageResultHolder(network)
    /**
     * Every loadBackdrop call overwrites this and endAdBreak reads it; before any load it is
     * GOOGLE_DAI.
     */
    private var adMode: AdBreakType = AdBreakType.GOOGLE_DAI
    var container: ViewGroup? = null
    var layoutOverride: SwitchingContentPlayer? = null
    var imaHandler: DaiStreamController? = null
    var playerHolder: AdsContext? = null

    /**
     * Returns the backdrop drawable, or null after dispatching an interstitial error. The ad setup
     * runs while the image is still loading.
     */
    suspend fun loadBackdrop(interstitial: AdBreakData, totalAdBreakTime: Double, description: TheoAdDescription): Drawable? {
        // Both collaborators must be assigned before this call; checkNotNull throws
        // IllegalStateException if either is unset.
        val imaHandler = checkNotNull(this.imaHandler)
        val playerHolder = checkNotNull(this.playerHolder)
        // Started first so the fetch overlaps the ad setup below. With GAM metadata the template
        // is loaded instead of backdropUri; with neither, the result is null.
        val backdrop = scope.async {
            val metadata = interstitial.metadata
            if (metadata == null) {
                return@async interstitial.backdropUri?.let { url -> backdropLoader.fetch(url) }
            } else {
                return@async gamPropertiesResolver.loadTemplateAndReplaceWildcards(valsafenView.context, metadata)
            }
        }

        adMode = when {
            interstitial.internalLayout == AdsLayoutType.LSHAPE_CONTENT -> AdBreakType.SIMPLE
            interstitial.uri.startsWith("theo-ads://dai.break") -> AdBreakType.GOOGLE_DAI
            else -> AdBreakType.SIMPLE
        }

        when (adMode) {
            AdBreakType.GOOGLE_DAI -> {
                imaHandler.processAdBreak(interstitial, totalAdBreakTime, description.streamActivityMonitorId)
            }
            else -> {
                var preloadUrl: String? = interstitial.uri
                // Nothing is preloaded for LSHAPE_CONTENT, yet the break is still marked active
                // below.
                if (interstitial.internalLayout == AdsLayoutType.LSHAPE_CONTENT) {
                    preloadUrl = null
                }

                preloadUrl
                    ?.let { url -> SourceDescription.Builder(TypedSource.Builder(url).build()).build() }
                    ?.let { source ->
                        playerHolder.run {
                            // The preload type is switched to AUTO before the source is handed to
                            // the ad player.
                            player.setPreload(PreloadType.AUTO)
                            player.preloadSource(source, config)
                        }
                    }

                // endAdBreak checks this flag before it runs AdBreakEndedAction.
                playerHolder.adBreakActive = true
            }
        }

        val backdropDrawable = backdrop.await()

        if (backdropDrawable == null) {
            interstitialEventForwarder.dispatchInterstitialError(
                "Could not load the backdrop.",
                interstitial
            )
        }

        return backdropDrawable
    }

    /**
     * Clears the current interstitial first, then ends the break according to the mode chosen by
     * the last loadBackdrop.
     */
    fun endAdBreak() {
        adsProvider.currentInterstitial = null
        when (adMode) {
            AdBreakType.GOOGLE_DAI -> {
                imaHandler?.let { handler ->
                    val slateHandler = handler.slateHandler
                    if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                        val message = "End slate. Slate was started: ${slateHandler.slateStarted}"
                        Log.d("THEO_THEOAds", message)
                        LoggerImpl.dispatchLog(3, "THEO_THEOAds", message)
                    }
                    // An open slate gets its ad ended before the break-end event, and the flag is
                    // reset so a repeated call cannot end it twice. A started slate with no
                    // current ad throws.
                    if (slateHandler.slateStarted) {
                        val currentAd = slateHandler.adsState.currentAd
                            ?: throw IllegalStateException("Slate was started but current AD is null")
                        slateHandler.eventForwarder.onAdEnded(currentAd)
                        slateHandler.slateStarted = false
                    }
                    // AdBreakEndedEvent is dispatched only while the controller's state still
                    // holds a current ad break.
                    handler.adsState.currentAdBreak?.let { adBreak ->
                        val forwarder = handler.adEventForwarder
                        if (LoggerImpl.isTagEnabled("THEO_THEOAds")) {
                            Log.d("THEO_THEOAds", "Event: onAdBreakEnded dispatched")
                            LoggerImpl.dispatchLog(3, "THEO_THEOAds", "Event: onAdBreakEnded dispatched")
                        }
                        forwarder.eventDispatcher.dispatchEvent(AdBreakEndedEvent(Date(), adBreak))
                    }
                }
            }
            else -> {
                // AdBreakEndedAction runs only when adBreakActive is set, which loadBackdrop does
                // for non-DAI breaks.
                playerHolder?.run {
                    (AdBreakEndedAction(this)).takeIf { adBreakActive }?.invoke()
                }
            }
        }
    }
}
