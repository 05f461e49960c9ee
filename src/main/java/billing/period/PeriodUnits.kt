/*
 * Returns only the localized unit word for a subscription period, without the number. The first
 * form takes an Amazon period name and the second a Google Play ISO 8601 billing period. Both use
 * the singular string for one-month periods and the plural for the others. Both resolve the locale
 * from the language tag in Nami.refs. A period neither form recognizes gives null.
 */
package billing.period

import api.getLocalizedString
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import resources.R.string as StringRes
import java.util.Locale

/** Compact unit label for an Amazon product's subscription period (returns null for unknown periods). */
fun unitLabel(product: Product): String? {
    return when {
        product.subscriptionPeriod.isBlank() -> null
        else -> {
            val locale = Locale.forLanguageTag(Nami.refs.languageTag)
            // A return null inside this when leaves unitLabel itself, so an unknown name never
            // reaches getLocalizedString.
            val res = when (product.subscriptionPeriod) {
                "BiMonthly" -> StringRes.months
                "Monthly" -> StringRes.month
                "Annually" -> StringRes.months
                "SemiAnnually" -> StringRes.months
                "SemiAnnual" -> StringRes.months
                "Quarterly" -> StringRes.months
                "Annual" -> StringRes.months
                else -> return null
            }
            getLocalizedString(res, locale)
        }
    }
}

/** Compact unit label for a Google Play pricing phase's ISO8601 billing period. */
fun ProductDetails.PricingPhase.unitLabel(): String? {
    // f is a reference to getLocalizedString, and only the branch that matches calls it.
    val f = ::getLocalizedString
    val l = Locale.forLanguageTag(Nami.refs.languageTag)
    // Only these five exact strings match, so an equivalent spelling such as "P12M" falls through
    // to null.
    return when (billingPeriod) {
        "P1Y" -> f(StringRes.months, l)
        "P6M" -> f(StringRes.months, l)
        "P3M" -> f(StringRes.months, l)
        "P2M" -> f(StringRes.months, l)
        "P1M" -> f(StringRes.month, l)
        else -> null
    }
}
