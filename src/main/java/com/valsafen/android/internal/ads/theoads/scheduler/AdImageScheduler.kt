/*
 * Downloads ad overlay images and shows them on a drawable overlay. loadAndShowImage picks an
 * image resource and fetches it on the IO dispatcher through the intercepting network. It turns
 * the response into a drawable and wraps it with percentage placement. It records the result in
 * overlays before adding it to viewOverlay. isWithinRange tells whether a timestamp lies inside an
 * overlay's display window.
 */
package com.valsafen.android.internal.ads.theoads.scheduler

import android.graphics.drawable.Drawable
import com.valsafen.android.api.network.http.RequestMediaType
import com.valsafen.android.internal.ads.theoads.InterstitialCueHandler
import com.valsafen.android.internal.ads.theoads.data.TheoAdsOverlay
import com.valsafen.android.internal.ads.theoads.image.ImageDrawableFactory
import com.valsafen.android.internal.ads.theoads.image.PercentageDrawable
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.DrawableOverlay
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.URL

internal class AdImageScheduler(
  private val metadataHandler: InterstitialCueHandler,
  private val network: InterceptingNetwork,
  val scope: CoroutineScope,
  val viewOverlay: DrawableOverlay
) {

  companion object {
    /**
     * The end is endTime if set, else startTime plus duration, with a missing duration counted as
     * 0. With neither set, the window never ends. Both bounds are exclusive: with start 10 and
     * duration 5, 12 is in range but 10 and 15 are not.
     */
    fun isWithinRange(img: TheoAdsOverlay, ts: Double): Boolean {
      val endTime = img.endTime ?: (img.startTime + (img.duration ?: 0.0))
      val noEnd = img.endTime == null && img.duration == null
      return ts > img.startTime && (noEnd || ts < endTime)
    }
  }
  /**
   * Keeps insertion order and maps each shown overlay to the drawable added for it.
   */
  val overlays = LinkedHashMap<TheoAdsOverlay, Drawable>()

  private val supportedExtensions = listOf("svg", "png")

  // Picks the first image resource matching a supported extension, in order of preference.
  suspend fun loadAndShowImage(img: TheoAdsOverlay) {
    val images = img.properties.resourceURIs ?: return
    // Type matching ignores case, and svg is taken over png wherever each appears in the list. If
    // nothing matches, the method returns without fetching.
    val uri = supportedExtensions.firstNotNullOfOrNull { type -> images.firstOrNull { it.type.equals(type, true) } } ?: return

    val url = uri.phone ?: uri.defaultUri

    val drawable = withContext(Dispatchers.IO) {
      val request = network.createInterceptableRequest(
        "GET",
        URL(url),
        mutableMapOf(),
        mediaType = RequestMediaType.IMAGE
      )

      val response = request.open()
      val imgContentType = response.headers["Content-Type"]
      val imgPayload = response.getBody()
      ImageDrawableFactory.createDrawable(imgContentType, imgPayload, null)
    }

    // Right and bottom are insets from those edges, so they become coordinates measured from the
    // left and top: a right of 10 gives 90.
    val percentageDrawable = PercentageDrawable(
      drawable,
      img.position.left,
      img.position.top,
      100 - img.position.right,
      100 - img.position.bottom
    )

    overlays[img] = percentageDrawable
    this.viewOverlay.add(percentageDrawable)

  }

}
