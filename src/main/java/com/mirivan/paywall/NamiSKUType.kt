/*
 * Lists the product kinds a SKU can have, read by Moshi from the JSON names shown.
 */
package com.mirivan.paywall

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
@Keep
enum class NamiSKUType {
    @Json(name = "one_time_purchase")
    ONE_TIME_PURCHASE,
    @Json(name = "subscription")
    SUBSCRIPTION,
    @Json(name = "unknown")
    UNKNOWN
}
