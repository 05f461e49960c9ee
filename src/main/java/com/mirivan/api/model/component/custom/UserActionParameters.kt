/*
 * Bundles the optional inputs for a user action: a partial state map, three strings for url,
 * screen and promo, a confirmation message and a list of assertions under confirmBeforePurchase.
 */
package com.mirivan.api.model.component.custom

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserActionParameters(
    @Json(name = "partialState") val partialState: Map<String, Any>?,
    @Json(name = "url") val url: String?,
    @Json(name = "screen") val screen: String?,
    @Json(name = "promo") val promo: String?,
    @Json(name = "confirmationMessage") val confirmationMessage: String?,
    @Json(name = "confirmBeforePurchase") val confirmBeforePurchase: List<Assertion>?,
)
