/*
 * Names the product offer kinds, each with its JSON string, which value repeats.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.Json

import androidx.annotation.Keep

@Keep
enum class NamiProductOfferType(val value: String) {
    @Json(name = "intro")
    INTRO("intro"),
    @Json(name = "promo")
    PROMO("promo"),
    @Json(name = "offer")
    OFFER("offer") }
