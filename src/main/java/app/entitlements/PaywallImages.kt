/*
 * Fetches paywall images and caches their decoded, downsampled bitmaps in NamiState.pendingEvents
 * under the image URL. downloadPaywallImage builds the request, awaits the call, and hands the
 * response to decodeAndCacheImage, which reports success as a Boolean. getBackgroundImageUrl
 * chooses the tablet or phone URL from the isTablet resource. attachSkuTypes fills each product's
 * SKU type from the segment repository's cached SKUs.
 */
package app.entitlements

import android.content.Context

import api.BitmapDownsampler

import app.impressions.NamiState
import app.network.await

import com.mirivan.Nami
import com.mirivan.R
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.internal.NamiLogger
import com.mirivan.paywall.NamiSKUType

import java.io.IOException
import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

internal suspend fun downloadPaywallImage(
    context: Context,
    paywallId: String,
    imageUrl: String,
    timeoutSecs: Long?
): Boolean {
    /* create okhttp client with timeout if required */
    val client = timeoutSecs?.let {
        // A null timeout uses a default OkHttpClient; otherwise the one value bounds both connect
        // and read, so 10 gives 10 seconds for each.
        OkHttpClient.Builder()
            .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
            .readTimeout(timeoutSecs, TimeUnit.SECONDS)
            .build()
    } ?: OkHttpClient()

    val request = okhttp3.Request.Builder()
        .url(imageUrl)
        .build()

    return try {
        // use closes the response once decoding finishes; only IOException is caught here, so
        // other exceptions reach the caller.
        client.newCall(request).await().use { imageResponse ->
            imageResponse.decodeAndCacheImage(context, paywallId, imageUrl)
        }
    } catch (e: IOException) {
        false
    }
}

fun okhttp3.Response.decodeAndCacheImage(context: Context, paywallId: String, imageUrl: String): Boolean {
    // Returns true only when a body exists and decodes to a non-null bitmap; a missing body or a
    // failed decode falls through to the error log and false.
    this.body?.use { responseBody ->
        NamiLogger.logDebug("Image fetched for paywall --> $paywallId")

        responseBody.source().use { buffer ->
            val cachedBitmap = BitmapDownsampler.decodeScaled(buffer, context)

            if (cachedBitmap != null) {
                NamiLogger.logDebug("Image cached and decoded for paywall --> $paywallId")
                // The entry is keyed by image URL rather than paywall id, so lookups must use the
                // same URL string.
                NamiState.pendingEvents.put(imageUrl, cachedBitmap)

                return true
            }
        }
    }
    NamiLogger.logDebug("Image fetching Error!")
    return false
}

fun Paywall.getBackgroundImageUrl(): String {
    val userIsTablet = Nami.refs.context.resources.getBoolean(R.bool.isTablet)

    val backgroundImage = if (userIsTablet) {
        NamiLogger.logInfo("Returning tablet specific background image for user paywall")
        backgroundImage.tabletUrl
    } else {
        backgroundImage.phoneUrl
    }

    return backgroundImage
}

// Sets each product's SKU type from the cached SKUs, UNKNOWN when no match is found
fun ProductGroupHolder.attachSkuTypes(): List<ProductGroup> {
    val cachedSkus = Nami.refs.segmentsRepo.getCachedSkus()

    // A null productGroups gives an empty list; groups are copied, but each product is changed in
    // place, so the original objects receive the SKU type too.
    return productGroups?.map { productGroup ->
        val products = productGroup.products?.map { paywallSku ->
            paywallSku.skuType = cachedSkus?.find { it.id == paywallSku.id }?.skuType ?: NamiSKUType.UNKNOWN
            paywallSku
        }
        productGroup.copy(products = products)
    } ?: listOf()
}
