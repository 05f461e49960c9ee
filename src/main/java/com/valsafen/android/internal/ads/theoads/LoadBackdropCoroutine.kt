/*
 * Finds the backdrop image url for an ad break and loads it as a Drawable, or returns null when no
 * url is found. The url comes from the gamTemplateLoader when the break has gamProperties,
 * otherwise from the break itself, otherwise from the ad description chosen by layout. The
 * loader's last loaded url and image are reused when the url matches; otherwise the image is
 * loaded on the IO dispatcher.
 */
package com.valsafen.android.internal.ads.theoads

import android.graphics.drawable.Drawable
import android.util.Size
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import com.valsafen.android.api.ads.theoads.TheoAdsLayout
import com.valsafen.android.internal.ads.theoads.image.LoadImageBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBackdropCoroutine(private val breakData : AdBreakData,
                            private val adsController: AdBreakLoader,
                            private val adDescription: TheoAdDescription) {

    suspend fun run(): Drawable? {
        val gamProperties = breakData.gamProperties
        // When gamProperties is set, its template decides alone: if that template has no
        // backdropUrl, the result is null and the break's own backdropUrl is not tried. A SINGLE
        // layout with no url also gives null.
        val fallbackBackdrop = when {
            gamProperties != null -> adsController.gamTemplateLoader
                .load(gamProperties, mapOf("ott_placement" to "4"))?.backdropUrl
            else -> breakData.backdropUrl ?: when (breakData.layout) {
                TheoAdsLayout.DOUBLE -> adDescription.getBackdropDoubleBox()
                TheoAdsLayout.L_SHAPE -> adDescription.getBackdropLShape()
                else -> null
            }
        }
        if (fallbackBackdrop == null) return null
        // Uses the container's measured size, which is zero before the container has been laid
        // out.
        val size = Size(
            adsController.container.measuredWidth,
            adsController.container.measuredHeight
        )
        val imageLoader = adsController.imageResultHolder
        // Reuse the last loaded image when it was loaded from the same url
        val cached = imageLoader.lastLoaded
        return if (cached != null && cached.first == fallbackBackdrop) {
            cached.second
        } else {
            // The load runs off the main thread, and its result, which may be null, is returned as
            // is.
            withContext(Dispatchers.IO) {
                LoadImageBlock(imageLoader, fallbackBackdrop, size, true).run()
            }
        }
    }
}
