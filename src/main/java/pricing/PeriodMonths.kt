/*
 * Converts a subscription term into a whole number of months, from a Product's named
 * subscriptionPeriod or a PricingPhase's ISO billingPeriod. Empty or unlisted terms give null.
 * Every listed value is at least 1, so MonthlyPrices and DiscountCalculator can divide by it.
 */
package pricing

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import android.text.TextUtils

object PeriodMonths {
    fun productPeriodMonths(product: Product): Int? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        return when (product.subscriptionPeriod) {
            "BiMonthly" -> 2
            "Monthly" -> 1
            "Annually" -> 12
            "Annual" -> 12
            "SemiAnnually", "SemiAnnual" -> 6
            "Quarterly" -> 3
            else -> null
        }
    }

    fun phasePeriodMonths(phase: ProductDetails.PricingPhase): Int? {
        return when (phase.billingPeriod) {
            "P1M" -> 1
            "P1Y" -> 12
            "P2M" -> 2
            "P3M" -> 3
            "P6M" -> 6
            else -> null
        }
    }
}
