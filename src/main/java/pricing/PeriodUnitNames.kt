/*
 * Returns only the localized unit word for a subscription term, with no count, using the language
 * tag in Nami.refs. Only a one-month term takes the singular month string. Every other listed
 * term, a year included, takes the months string, matching the month counts PeriodFormatter pairs
 * with these words. Empty or unlisted terms give null.
 */
package pricing

import resources.R.string as PeriodLabels
import app.billing.PriceFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import java.util.Locale
import android.text.TextUtils

object PeriodUnitNames {
    fun productPeriodUnit(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val locale = Locale.forLanguageTag(Nami.refs.languageTag)
        return when (product.subscriptionPeriod) {
            "Monthly" -> PriceFormatter.getLocalizedString(PeriodLabels.month, locale)
            "BiMonthly", "Annually", "SemiAnnually", "SemiAnnual", "Quarterly", "Annual" -> PriceFormatter.getLocalizedString(PeriodLabels.months, locale)
            else -> null
        }
    }

    fun phasePeriodUnit(phase: ProductDetails.PricingPhase): String? {
        val locale = Locale.forLanguageTag(Nami.refs.languageTag)
        return when (phase.billingPeriod) {
            "P1M" -> PriceFormatter.getLocalizedString(PeriodLabels.month, locale)
            "P1Y", "P2M", "P3M", "P6M" -> PriceFormatter.getLocalizedString(PeriodLabels.months, locale)
            else -> null
        }
    }
}
