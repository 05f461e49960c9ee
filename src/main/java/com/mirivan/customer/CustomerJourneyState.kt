/*
 * Holds a customer's subscription status as seven flags read from and written to JSON under
 * snake_case keys; the first four must be present in input, and the last three default to false.
 */
package com.mirivan.customer

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CustomerJourneyState(
    @Json(name = "former_subscriber")
    @JvmField
    val formerSubscriber: Boolean,
    @Json(name = "in_grace_period")
    @JvmField
    val inGracePeriod: Boolean,
    @Json(name = "in_trial_period")
    @JvmField
    val inTrialPeriod: Boolean,
    @Json(name = "in_intro_offer_period")
    @JvmField
    val inIntroOfferPeriod: Boolean,
    @Json(name = "is_cancelled")
    @JvmField
    val isCancelled: Boolean = false,
    @Json(name = "in_pause")
    @JvmField
    val inPause: Boolean = false,
    @Json(name = "in_account_hold")
    @JvmField
    val inAccountHold: Boolean = false,
)
