/*
 * Enumerates subscription lengths, each with an ISO 8601 duration code, an approximate day count
 * and a short interval label; Moshi maps JSON strings to constants through @Json names equal to
 * each code.
 */
package com.mirivan.paywall

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

/**
 * The length of a subscription period
 */
@JsonClass(generateAdapter = false)
@Keep
enum class SubscriptionPeriod(val code: String, val durationInDays: Int, val subscriptionIntervalLabel: String) {
    @Json(name = "P1W")
    WEEKLY("P1W", 7, "week"),
    @Json(name = "P4W")
    FOUR_WEEKS("P4W", 28, "4weeks"),
    /**
     * Months count as 30 days, giving 30, 90 and 180, while a year is 365.
     */
    @Json(name = "P1M")
    MONTHLY("P1M", 30, "month"),
    @Json(name = "P3M")
    QUARTERLY("P3M", 90, "quarter"),
    @Json(name = "P6M")
    HALF_YEAR("P6M", 180, "halfyear"),
    @Json(name = "P1Y")
    ANNUAL("P1Y", 365, "year")
}
