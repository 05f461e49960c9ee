package billing.period

import com.android.billingclient.api.ProductDetails

/** Approximate number of weeks represented by a Google Play pricing phase's ISO8601 billing period. */
fun ProductDetails.PricingPhase.periodWeeks(): Double? = when (billingPeriod) {
    "P1Y" -> 12 * 52.0 / 12
    "P6M" -> 6 * 52.0 / 12
    "P3M" -> 3 * 52.0 / 12
    "P2M" -> 2 * 52.0 / 12
    "P1M" -> 52.0 / 12
    else -> null
}
