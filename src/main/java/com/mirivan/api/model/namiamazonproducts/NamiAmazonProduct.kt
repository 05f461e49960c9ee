/*
 * Holds one product entry read from JSON, with ten required non-null fields that
 * NamiAmazonProductJsonAdapter reads and writes by these names.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class NamiAmazonProduct(
    val originalJson: OriginalJson,
    val originalPrice: String,
    val iconUrl: String,
    val title: String,
    val localizedPrice: String,
    val price: String,
    val type: String,
    val description: String,
    val productId: String,
    val currency: String,
)
