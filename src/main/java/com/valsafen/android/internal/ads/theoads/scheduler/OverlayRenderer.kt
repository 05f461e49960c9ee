/*
 * Loads an image overlay for an ad break, draws it at a percentage-based position on the drawable
 * overlay and, when an impression URL is given, sends the impression request. loadOverlay first
 * resolves a resource template, then reuses or fetches the image, then adds it with a click
 * handler, then launches the impression GET without waiting for it. Failures are reported through
 * the two forwarders rather than thrown. The companion's isActiveAt decides whether an overlay is
 * on screen at a given time.
 */
package com.valsafen.android.internal.ads.theoads.scheduler

import android.content.Intent
import android.graphics.RectF
import android.net.Uri
import com.valsafen.android.internal.ads.theoads.AdsContextHolder
import com.valsafen.android.internal.ads.theoads.InterstitialCueHandler
import com.valsafen.android.internal.ads.theoads.data.GamTemplateResult
import com.valsafen.android.internal.ads.theoads.data.OverlayTypes
import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay
import com.valsafen.android.internal.ads.theoads.data.isTv
import com.valsafen.android.internal.ads.theoads.ima.AdEventForwarder
import com.valsafen.android.internal.ads.theoads.ima.InterstitialErrorDispatcher
import com.valsafen.android.internal.ads.theoads.image.ImageResultHolder
import com.valsafen.android.internal.http.DefaultNetwork
import com.valsafen.android.internal.render.DrawableOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.net.MalformedURLException
import java.net.URL
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * Renders image overlays of ad breaks onto the view overlay and sends their
 * impression requests.
 */
internal class OverlayRenderer(
  private val metadataHandler: InterstitialCueHandler,
  private val network: DefaultNetwork,
  private val mainScope: CoroutineScope,
  private val viewOverlay: DrawableOverlay,
  private val adEventForwarder: AdEventForwarder,
  private val interstitialEventForwarder: InterstitialErrorDispatcher,
  private val imageLoader: ImageResultHolder,
  private val uriResolver: ImageAdConfig,
  private val ioScope: CoroutineScope,
  private val urlNavigator: AdsContextHolder,
) {
  private val drawnOverlays = LinkedHashSet<TheoAdsOverlay>()

  /**
   * Load and draw an image overlay:
   * * The resource URI comes from the GAM properties when present, otherwise from the
   *   first configured format that has a matching resource.
   * * Clicking the overlay opens its click-through URI.
   * * An impression request is sent when the overlay has an impression URL.
   */
  suspend fun loadOverlay(overlay: TheoAdsOverlay) {
    // Non-image overlays return silently, with no error dispatched.
    if (overlay.type != OverlayTypes.IMAGE) return
    val cache = uriResolver.cache.let {
      // Copies the cache only when the key is missing, so the resolver's own map is never
      // modified.
      if (!it.containsKey("ott_placement")) HashMap(it).also { cache ->
        cache["ott_placement"] = "5"
      } else it
    }
    val template =
      uriResolver.gamPropertiesResolver.let { resolver ->
        val gamProperties = overlay.properties.gamProperties
        // GAM properties win; otherwise formats are tried in configured order, matching resource
        // names case-insensitively, and TV picks tvUri then uri while mobile picks mobileUri then
        // uri. If no URI results, an interstitial error is dispatched and nothing is drawn.
        when {
          gamProperties != null -> resolver.resolve(gamProperties, cache)
          else -> overlay.properties.resourceURI?.let { resources ->
            uriResolver.formats.firstNotNullOfOrNull { format ->
              resources.firstOrNull { resource -> resource.name.equals(format, ignoreCase = true) }
            }
          }?.let { resource ->
            GamTemplateResult(
              (if (isTv.value) resource.tvUri ?: resource.uri else resource.mobileUri ?: resource.uri) ?: return@let null,
              null,
              null,
            )
          }
        }
      } ?: return interstitialEventForwarder.dispatchInterstitialError("Overlay's resource URI could not be determined", overlay)
    // Reuses the held image only when its URI equals the resolved one; otherwise it is fetched on
    // the IO dispatcher.
    val asset = imageLoader.loaded?.takeIf { (uri, _) -> uri == template.resourceUri }?.second ?: withContext(Dispatchers.IO) {
      imageLoader.fetch(template.resourceUri)
    }
    // Converts a 0–100 opacity to 0–255 alpha: 50 gives 127.5, truncated to 127. A missing opacity
    // draws fully opaque.
    asset.alpha = overlay.properties.opacity?.let { (it.toDouble() / 100 * 255).toInt() } ?: 255
    val percent = 100.0
    // Right and bottom are insets, so right = 10 gives a rectangle edge at 0.9 of the width.
    viewOverlay.add(
      asset,
      overlay.id,
      RectF(
        (overlay.position.left / percent).toFloat(),
        (overlay.position.top / percent).toFloat(),
        ((percent - overlay.position.right) / percent).toFloat(),
        ((percent - overlay.position.bottom) / percent).toFloat(),
      ),
    ) {
      // Does nothing without a click-through URI. The new-task flag lets the view intent start
      // from a context that is not an activity.
      template.clickThroughUri?.also { urlNavigator.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it)).also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }) }
    }
    // A malformed URL is reported as an ad error and yields null, so no request is made. A missing
    // impression URI also yields null.
    try {
      template.impressionUri?.let { URL(it) }
    } catch (ex: MalformedURLException) {
      adEventForwarder.dispatchAdError("Overlay impression URL is not valid ${template.impressionUri}: ${ex.message}")
      null
    }?.let { url ->
      val request = this@OverlayRenderer.network.createInterceptableRequest(
        "GET",
        url,
        LinkedHashMap(),
      )
      // The request runs in ioScope, so loadOverlay returns before it completes, and open failures
      // are only reported.
      ioScope.launch {
        try {
          request.open()
        } catch (ex: Exception) {
          adEventForwarder.dispatchAdError("Overlay impression request returns error ${template.impressionUri}: ${ex.message}")
        }
      }
    }
  }

  companion object {
    /** Whether [overlay] is on screen at [time]. */
    fun isActiveAt(overlay: TheoAdsOverlay, time: Double): Boolean  {
      // With no endTime, the end is start plus duration, where a missing duration counts as 0.
      val end = overlay.endTime ?: (overlay.startTime + (overlay.duration ?: 0.0))
      // Start is exclusive. With neither endTime nor duration the overlay stays active
      // indefinitely. For example, start 10 and duration 5 make it active for 10 < t < 15.
      return time > overlay.startTime && ((overlay.endTime == null && overlay.duration == null) || time < end)
    }
  }
}
