/*
 * Downloads paywall background images over HTTP, decodes them to bitmaps and stores them in a
 * cache keyed by image URL. prefetchPaywallImage picks the phone or tablet URL and skips the
 * download when the cache already holds it. Otherwise it calls downloadImage, which builds a
 * client and passes the response to cacheImageResponse for decoding and storage. fetchImage goes
 * straight to downloadImage without checking the cache, and every path reports success as a
 * Boolean.
 */
package flow.paywall.model

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import analytics2.FontCache
import android.content.Context
import app.billing.decodeScaledBitmap
import com.mirivan.Nami
import com.mirivan.R
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiSKUType
import java.io.IOException
import java.util.concurrent.TimeUnit

internal suspend fun fetchImage(
    context: Context,
    paywallId: String,
    imageUrl: String,
    timeout: Long?
): Boolean = downloadImage(context, paywallId, imageUrl, timeout)

internal suspend fun prefetchPaywallImage(
    paywall: Paywall,
    context: Context,
    isRequired: Boolean = false,
    timeout: Long? = null
): Boolean {
    val imageUrl = paywall.backgroundImageUrl()

    // Outcomes: a null URL when required gives false, a null URL when not required gives true, and
    // an already cached URL gives true without a request.
    if (imageUrl == null && isRequired) {
        Logger2.debug("Image cannot be fetched as imageUrl is null")
        return false
    } else if (imageUrl != null && FontCache.getBitmap(imageUrl) == null) {
        Logger2.debug("Fetching image for Url: $imageUrl")

        return downloadImage(context, paywall.id, imageUrl, timeout)
    }

    return true
}

private suspend fun downloadImage(
    context: Context,
    paywallId: String,
    imageUrl: String,
    timeout: Long?
): Boolean {
    // A timeout of 10 sets both the connect and read limits to 10 seconds; null uses a default
    // client.
    val client: OkHttpClient = timeout?.let {
        OkHttpClient.Builder()
            .connectTimeout(it, TimeUnit.SECONDS)
            .readTimeout(it, TimeUnit.SECONDS)
            .build()
    } ?: OkHttpClient()
    val request: Request = Request.Builder().url(imageUrl).build()

    return try {
        // use closes the response after decoding, and an IOException from the call or from reading
        // is turned into false.
        client.newCall(request).execute().use { response ->
            cacheImageResponse(response, context, paywallId, imageUrl)
        }
    } catch (ex: IOException) {
        false
    }
}

private fun cacheImageResponse(
    response: Response,
    context: Context,
    paywallId: String,
    imageUrl: String
): Boolean {
    // A missing body or an undecodable image both give false, and only a decoded bitmap is cached.
    val responseBody = response.body ?: run {
        Logger2.debug("Image fetching Error!")
        return false
    }

    return responseBody.use { body ->
        Logger2.debug("Image fetched for paywall --> $paywallId")
        body.source().use { source ->
            val decodedBackgroundBitmap = source.decodeScaledBitmap(context)
            decodedBackgroundBitmap?.let {
                Logger2.debug("Image cached and decoded for paywall --> $paywallId")
                FontCache.cacheBitmap(imageUrl, it)
                true
            } ?: run {
                Logger2.debug("Image fetching Error!")
                false
            }
        }
    }
}

// Tablets use their own background image.
internal fun Paywall.backgroundImageUrl(): String? {
    return Nami.refs.context.resources.getBoolean(R.bool.is_tablet).let { isTablet ->
        if (isTablet) {
            Logger2.info("Returning tablet specific background image for user paywall")
            backgroundImage.tablet
        } else {
            backgroundImage.phone
        }
    }
}

/**
 * Sets each SKU's skuType from the entitled SKU with the same id, or UNKNOWN when none matches or
 * the entitled list is null; null menus give an empty list.
 */
internal fun common.Paywall.withSkuTypes(): List<ProductGroup> {
    val entitledSkuIds = Nami.refs.segmentsRepo.skus

    return skuMenus?.map { productGroup ->
        productGroup.copy(
            products = productGroup.products?.map { sku ->
                val inEntitledSkus = entitledSkuIds?.firstOrNull { it.id == sku.id }
                val type = inEntitledSkus?.skuType ?: NamiSKUType.UNKNOWN
                sku.skuType = type
                sku
            }
        )
    } ?: emptyList()
}

/**
 * Sections of UNDEFINED type are never matched, and a null list gives null.
 */
internal fun List<common.Paywall>?.findSectionById(id: String): common.Paywall? = this?.firstOrNull {
    it.paywallType != PaywallType.UNDEFINED && it.id == id
}

internal fun List<common.Paywall>?.withDefinedStatus(): List<common.Paywall> = this?.filter {
    it.paywallType != PaywallType.UNDEFINED
} ?: emptyList()
