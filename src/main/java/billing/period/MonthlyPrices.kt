package billing.period

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.util.extensions.getFormattedPriceValue
import com.mirivan.util.extensions.getPriceFormat

/**
 * Normalized monthly price for a pricing phase (converts e.g. an annual price to per-month).
 * Returns a localized "\$1.99"-style string, or null if the period is unknown.
 */
fun ProductDetails.PricingPhase.formattedMonthlyPrice(): String? {
    var result = getFormattedPriceValue()
    // Divides by the period's month count; e.g. a yearly price of 24.00 becomes 2.00 per month.
    // Unrecognized periods return null before formatting.
    when (billingPeriod) {
        "P1Y" -> result /= 12 // 1 year
        "P6M" -> result /= 6 // 6 months
        "P3M" -> result /= 3 // 3 months
        "P2M" -> result /= 2 // 2 months
        "P1M" -> {
            // 1 month
        }

        else -> return null
    }
    return getPriceFormat().format(result)
}

/** Looks up the month count of an Amazon product's subscription period; the result is not used. */
fun Product.checkProductPeriod() {
    if (subscriptionPeriod.isBlank()) return
    periodMonths(this)
}

/** Monthly price value for a pricing phase, or null if the period is unknown. */
fun ProductDetails.PricingPhase.monthlyPriceValue(): Double? {
    var result = getFormattedPriceValue()
    // Same division as formattedMonthlyPrice, but returns the raw number unformatted; P1M keeps
    // the price unchanged.
    when (billingPeriod) {
        "P1Y" -> result /= 12
        "P6M" -> result /= 6
        "P3M" -> result /= 3
        "P2M" -> result /= 2
        "P1M" -> {
        }

        else -> return null
    }
    return result
}
