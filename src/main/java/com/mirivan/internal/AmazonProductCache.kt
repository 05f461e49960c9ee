/*
 * Singleton holding the current Amazon product list; lookups scan it in order by productId, giving
 * the first match, or null or false.
 */
package com.mirivan.internal

import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct

internal object AmazonProductCache {
    var amazonProducts: List<NamiAmazonProduct> = listOf()
    var amazonProductsReady: Boolean = true

    fun findAmazonProduct(skuRefId: String): NamiAmazonProduct? {
        return amazonProducts.find { it.productId == skuRefId }
    }

    fun hasAmazonProduct(skuRefId: String): Boolean {
        return amazonProducts.any { it.productId == skuRefId }
    }
}
