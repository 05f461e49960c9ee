/*
 * Wraps the list of products found under the JSON key "products", exposed as productList.
 */
package com.mirivan.api.model.namiamazonproducts

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = true)
data class NamiAmazonProductList(
    @Json(name = "products")
    val productList: List<NamiAmazonProduct>
)
