package com.mirivan.paywall

import Rb.g_2
import Rb.i_2
import androidx.annotation.Keep

/**
 * The length of a subscription period
 */
@i_2(generateAdapter = false)
@Keep
enum class SubscriptionPeriod(val code: String, val durationInDays: Int, val subscriptionIntervalLabel: String) {
    /**
     * Day counts are fixed: a month counts 30 days and a year 365, so FOUR_WEEKS (28) is shorter
     * than MONTHLY.
     */
    @g_2(name = "P1W")
    WEEKLY("P1W", 7, "week"),
    @g_2(name = "P4W")
    FOUR_WEEKS("P4W", 28, "4weeks"),
    @g_2(name = "P1M")
    MONTHLY("P1M", 30, "month"),
    @g_2(name = "P3M")
    QUARTERLY("P3M", 90, "quarter"),
    @g_2(name = "P6M")
    HALF_YEAR("P6M", 180, "halfyear"),
    @g_2(name = "P1Y")
    ANNUAL("P1Y", 365, "year")
}
