/*
 * Maps a subscription term to its length in days, as a Double, for daily pricing. Product terms
 * are named periods, checked for emptiness first; phase terms are ISO durations. Every table uses
 * 365.244 days for a year and scales it by the term's months, so one month is 365.244 / 12 ≈
 * 30.437. Unlisted terms give null.
 */
package pricing

import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import android.text.TextUtils

object PeriodDays {
    fun productPeriodDays(product: Product): Double? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        return when (product.subscriptionPeriod) {
            "BiMonthly" -> 60.874
            "Monthly" -> 30.437
            "Annually" -> 365.244
            "Annual" -> 365.244
            "SemiAnnually", "SemiAnnual" -> 182.622
            "Quarterly" -> 91.311
            else -> null
        }
    }

    fun phasePeriodDays(phase: ProductDetails.PricingPhase): Double? {
        return when (phase.billingPeriod) {
            "P1M" -> 30.437
            "P1Y" -> 365.244
            "P2M" -> 60.874
            "P3M" -> 91.311
            "P6M" -> 182.622
            else -> null
        }
    }

    /**
     * Uses the same table as productPeriodDays, but reads the subscriptionPeriod inside the
     * product's originalJson.
     */
    fun namiProductPeriodDays(product: NamiAmazonProduct): Double? {
        if (TextUtils.isEmpty(product.originalJson.subscriptionPeriod)) return null
        return when (product.originalJson.subscriptionPeriod) {
            "BiMonthly" -> 60.874
            "Monthly" -> 30.437
            "Annually" -> 365.244
            "Annual" -> 365.244
            "SemiAnnually", "SemiAnnual" -> 182.622
            "Quarterly" -> 91.311
            else -> null
        }
    }
}
