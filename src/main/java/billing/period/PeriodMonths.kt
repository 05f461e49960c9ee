package billing.period

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails

/** Number of months represented by an Amazon product's subscription period. Null if unknown. */
fun periodMonths(product: Product): Int? = when {
    // Blank and unrecognized names both give null; matching is exact and case-sensitive, so
    // "monthly" is unknown. "Annual" and "Annually" both mean 12.
    product.subscriptionPeriod.isBlank() -> null
    else -> when (product.subscriptionPeriod) {
        "BiMonthly" -> 2
        "Monthly" -> 1
        "Annually" -> 12
        "SemiAnnually" -> 6
        "SemiAnnual" -> 6
        "Quarterly" -> 3
        "Annual" -> 12
        else -> null
    }
}

/** Number of months represented by a Google Play pricing phase's ISO8601 billing period. Null if unknown. */
fun ProductDetails.PricingPhase.periodMonths(): Int? = when (billingPeriod) {
    "P1Y" -> 12
    "P6M" -> 6
    "P3M" -> 3
    "P2M" -> 2
    "P1M" -> 1
    else -> null
}
