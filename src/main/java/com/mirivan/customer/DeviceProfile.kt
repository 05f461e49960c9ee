/*
 * Wraps a single required CustomerJourneyState, which is read from and written to the JSON key
 * customer_journey_state.
 */
package com.mirivan.customer

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
internal data class DeviceProfile(
    @Json(name = "customer_journey_state")
    @JvmField
    val customerJourneyState: CustomerJourneyState
)
