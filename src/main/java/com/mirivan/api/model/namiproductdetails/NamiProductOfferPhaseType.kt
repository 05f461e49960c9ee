/*
 * Lists a phase's payment modes; Moshi matches each constant by its @Json name, and value holds
 * the same string for other code.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

@Keep
@JsonClass(generateAdapter = false)
enum class NamiProductOfferPhaseType(val value: String) {
    @Json(name = "pay_as_you_go")
    PAY_AS_YOU_GO("pay_as_you_go"),
    @Json(name = "pay_up_front")
    PAY_UP_FRONT("pay_up_front"),
    @Json(name = "free_trial")
    FREE_TRIAL("free_trial")}
