/*
 * Holds one named page of a paywall decoded from JSON. Only name is required, while header and
 * footer component lists and the content and background containers may be null.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.mirivan.api.model.component.BasePaywallComponent

@JsonClass(generateAdapter = true)
data class PaywallPage(
    @Json(name = "name")
    val name: String,
    @Json(name = "footer")
    val footer: List<BasePaywallComponent>?,
    @Json(name = "header")
    val header: List<BasePaywallComponent>?,
    @Json(name = "contentContainer")
    val contentContainer: BasePaywallComponent?,
    @Json(name = "backgroundContainer")
    val backgroundContainer: BasePaywallComponent?
)
