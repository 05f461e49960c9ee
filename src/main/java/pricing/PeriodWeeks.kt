/*
 * Gives a subscription term's length in weeks for weekly pricing. A year counts as 52 weeks and a
 * month as 52 / 12 ≈ 4.333, so two months are 8.667 and a quarter is 13. Product terms are read by
 * name after an emptiness check, and phase terms by ISO duration; anything unlisted gives null.
 */
package pricing

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import android.text.TextUtils

object PeriodWeeks {
    fun productPeriodWeeks(product: Product): Double? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        return when (product.subscriptionPeriod) {
            "BiMonthly" -> 8.666666666666666
            "Monthly" -> 4.333333333333333
            "Annually" -> 52.0
            "Annual" -> 52.0
            "SemiAnnually", "SemiAnnual" -> 26.0
            "Quarterly" -> 13.0
            else -> null
        }
    }

    fun phasePeriodWeeks(phase: ProductDetails.PricingPhase): Double? {
        return when (phase.billingPeriod) {
            "P1M" -> 4.333333333333333
            "P1Y" -> 52.0
            "P2M" -> 8.666666666666666
            "P3M" -> 13.0
            "P6M" -> 26.0
            else -> null
        }
    }
}
