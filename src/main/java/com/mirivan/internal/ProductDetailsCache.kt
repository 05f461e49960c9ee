/*
 * Singleton holding the current product details list; lookups scan it in order by productRefId,
 * giving the first match, or null or false.
 */
package com.mirivan.internal

import com.mirivan.api.model.namiproductdetails.NamiProductDetails

internal object ProductDetailsCache {
    var productDetails: List<NamiProductDetails> = listOf()
    var productDetailsReady: Boolean = true

    fun findProductDetails(skuRefId: String): NamiProductDetails? {
        return productDetails.find { it.productRefId == skuRefId }
    }

    fun hasProductDetails(skuRefId: String): Boolean {
        return productDetails.any { it.productRefId == skuRefId }
    }
}
