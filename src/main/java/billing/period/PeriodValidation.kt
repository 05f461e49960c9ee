package billing.period

import com.amazon.device.iap.model.Product

/**
 * Resolves the number of weeks represented by an Amazon product's subscription period;
 * the result is not used.
 */
fun Product.validatePeriod() {
    if (subscriptionPeriod.isBlank()) return

    val weeks = if (subscriptionPeriod.isBlank()) {
        null
    } else {
        // Weeks use 52 per year, so a month is 52/12, about 4.33 weeks, and a quarter is 13.
        when (subscriptionPeriod) {
            "BiMonthly" -> 2 * 52.0 / 12
            "Monthly" -> 52.0 / 12
            "Annually" -> 52.0
            "SemiAnnually" -> 26.0
            "SemiAnnual" -> 26.0
            "Quarterly" -> 13.0
            "Annual" -> 52.0
            else -> null
        }
    }
    weeks?.let {
    }
}
