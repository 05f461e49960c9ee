/*
 * Holds a paywall template: header, footer, content and background components, pages, SKU
 * contexts, an initial state and capability names. @JsonClass has Moshi generate its adapter, with
 * keys taken from the @Json names, so "pages" fills paywallPages.
 */
package com.mirivan.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.paywall.InitialState

/**
 * Only displaySingleGroup and capabilities have defaults; an absent "capabilities" key yields an
 * empty list rather than null.
 */
@JsonClass(generateAdapter = true)
data class Template(@Json(name = "footer") val footer: List<BasePaywallComponent>?,
                    @Json(name = "header") val header: List<BasePaywallComponent>?,
                    @Json(name = "contentContainer") val contentContainer: BasePaywallComponent?,
                    @Json(name = "backgroundContainer") val backgroundContainer: BasePaywallComponent?,
                    @Json(name = "skuContexts") val skuContexts: Map<String, Any>?,
                    @Json(name = "initialState") val initialState: InitialState?,
                    @Json(name = "displaySingleGroup") val displaySingleGroup: Boolean? = false,
                    @Json(name = "pages") val paywallPages: List<PaywallPage>?,
                    @Json(name = "capabilities") val capabilities: List<String> = emptyList())
