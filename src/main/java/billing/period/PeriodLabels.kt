/*
 * Builds a localized "count unit" period label for an Amazon product. Both functions return null
 * for a blank or unrecognized subscription period, take the month count from periodMonths, and
 * resolve the locale from the language tag in Nami.refs. The detailed form chooses a singular or
 * plural unit; the compact form always uses the singular unit string.
 */
package billing.period

import api.getLocalizedString
import com.amazon.device.iap.model.Product
import com.mirivan.Nami
import resources.R.string as StringRes
import java.util.Locale

/** Detailed user-facing period description from an Amazon product's subscription period. */
fun describePeriod(product: Product): String? = when {
    product.subscriptionPeriod.isBlank() -> null
    else -> {
        val language = Nami.refs.languageTag
        val locale = Locale.forLanguageTag(language)
        // Because this return leaves describePeriod itself, an unrecognized period name makes the
        // whole function return null.
        val count = periodMonths(product) ?: return null
        // For example, "Quarterly" gives 3, so the plural string is used and the result is "3 "
        // followed by the localized months text.
        val unit = if (count == 1) StringRes.month else StringRes.months
        "$count ${getLocalizedString(unit, locale)}"
    }
}

/** Compact user-facing period description from an Amazon product's subscription period. */
fun describePeriodCompact(product: Product): String? = when {
    product.subscriptionPeriod.isBlank() -> null
    else -> {
        val language = Nami.refs.languageTag
        val locale = Locale.forLanguageTag(language)
        // The unit is the singular string even for a count such as 12.
        val count = periodMonths(product) ?: return null
        "$count ${getLocalizedString(StringRes.month, locale)}"
    }
}
