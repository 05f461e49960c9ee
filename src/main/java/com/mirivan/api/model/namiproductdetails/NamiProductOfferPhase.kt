/*
 * Holds one offer phase of a product as a mutable value for Moshi; every property has a default,
 * so any key may be missing from the JSON.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

import com.mirivan.paywall.SubscriptionPeriod

@Keep
@JsonClass(generateAdapter = true)
data class NamiProductOfferPhase (
    var phase_ref_id: String? = null,
    var paymentMode: NamiProductOfferPhaseType? = null,
    var prices: Map<String, Double> = emptyMap(),
    var numberOfPeriods: String? = null,
    var subscriptionPeriod: SubscriptionPeriod? = null
    )
