/*
 * Builds display labels for a subscription term. Product methods turn the named subscriptionPeriod
 * into a month count and join it with a month or months string, localized for the language tag in
 * Nami.refs. Phase methods pass the ISO billingPeriod to PriceFormatter.formatIsoDuration and only
 * choose whether to force the singular form. Empty or unknown periods give null.
 */
package pricing

import resources.R.string as PeriodLabels
import app.billing.PriceFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import java.util.Locale
import android.text.TextUtils

object PeriodFormatter {
    fun formatPeriodLabel(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val locale = Locale.forLanguageTag(Nami.refs.languageTag)
        val count = when (product.subscriptionPeriod) {
            "BiMonthly" -> 2
            "Monthly" -> 1
            "Annually" -> 12
            "SemiAnnually", "SemiAnnual" -> 6
            "Quarterly" -> 3
            "Annual" -> 12
            else -> null
        }
        // The count picks the string: Monthly gives "1 " plus the month string, while Annually
        // gives "12 " plus the months string.
        return count?.let {
            if (it == 1) "$it ${PriceFormatter.getLocalizedString(PeriodLabels.month, locale)}"
            else "$it ${PriceFormatter.getLocalizedString(PeriodLabels.months, locale)}"
        }
    }

    fun formatPhaseLabel(phase: ProductDetails.PricingPhase): String? {
        return when (val period = phase.billingPeriod) {
            "P1M" -> PriceFormatter.run { period.formatIsoDuration(forceSingular = true) }
            "P1Y", "P2M", "P3M", "P6M" -> PriceFormatter.run { period.formatIsoDuration(forceSingular = false) }
            else -> null

        }
    }

    fun formatPeriodCount(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val locale = Locale.forLanguageTag(Nami.refs.languageTag)
        val count = when (product.subscriptionPeriod) {
            "BiMonthly" -> 2
            "Monthly" -> 1
            "Annually" -> 12
            "SemiAnnually", "SemiAnnual" -> 6
            "Quarterly" -> 3
            "Annual" -> 12
            else -> null
        }
        // Unlike formatPeriodLabel, every count here takes the singular month string, so Annually
        // yields "12 " followed by it.
        return count?.let { "$it ${PriceFormatter.getLocalizedString(PeriodLabels.month, locale)}" }
    }

    fun formatPhaseCountLabel(phase: ProductDetails.PricingPhase): String? {
        // The singular is forced for all five periods, so this differs from formatPhaseLabel only
        // for P1Y, P2M, P3M and P6M.
        return when (val period = phase.billingPeriod) {
            "P1M", "P1Y", "P2M", "P3M", "P6M" -> PriceFormatter.run { period.formatIsoDuration(forceSingular = true) }
            else -> null

        }
    }
}
