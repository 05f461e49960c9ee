/*
 * Turns subscription period names and ISO-8601 period strings into display text, using string
 * resources resolved in the SDK's configured language, and formats a zero price for free offers.
 * Both period formatters pick a count and a singular/plural resource pair, resolve both labels
 * through getLocalizedString, and pass them to formatQuantity, whose flags choose number-only,
 * label-only or "count label" output. Unknown period names and unparsable durations give null
 * instead of throwing. formatFreeOfferPrice combines the same language with the country held in
 * BillingManager.countryFlow to choose the currency and number format.
 */
package app.billing

import android.content.res.Configuration
import billing.BillingManager
import com.mirivan.Nami
import com.mirivan.internal.Logger2
import java.text.NumberFormat
import java.time.Period
import java.time.format.DateTimeParseException
import java.util.Currency
import java.util.Locale
import resources.R.string as PeriodLabels

// Formats subscription period strings into localized labels, quantities, or plain numbers.
// Also formats a zero price in the local currency for free offers.
internal object PriceFormatter {
    /**
     * Matches the receiver exactly and case-sensitively, so "monthly" gives null. The "Bi" and
     * "Semi" variants become counts over week or month units, so "Quarterly" becomes 3 with month
     * labels, which is "3 months" by default.
     */
    fun String.formatSubscriptionPeriod(
        forceSingular: Boolean = false,
        labelOnly: Boolean = false,
        numberOnly: Boolean = false,
    ): String? {
        val locale = Locale.forLanguageTag(Nami.refs.languageCode)
        // Both labels of a pair are resolved before formatQuantity picks one, and trim strips any
        // whitespace that the resource text carries at either end.
        return when (this) {
            "Weekly" -> formatQuantity(1, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.WEEK, locale), getLocalizedString(PeriodLabels.WEEKS, locale))
            "BiWeekly" -> formatQuantity(2, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.WEEK, locale), getLocalizedString(PeriodLabels.WEEKS, locale))
            "Monthly" -> formatQuantity(1, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            "BiMonthly" -> formatQuantity(2, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            "Quarterly" -> formatQuantity(3, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            "SemiAnnual" -> formatQuantity(6, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            "SemiAnnually" -> formatQuantity(6, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            "Annual" -> formatQuantity(1, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.YEAR, locale), getLocalizedString(PeriodLabels.YEARS, locale))
            "Annually" -> formatQuantity(1, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.YEAR, locale), getLocalizedString(PeriodLabels.YEARS, locale))
            else -> null
        }?.trim()
    }

    fun String.formatIsoDuration(
        forceSingular: Boolean = false,
        labelOnly: Boolean = false,
        numberOnly: Boolean = false,
    ): String? {
        // Period.parse takes ISO-8601 forms such as "P1M" or "P2W", and malformed input returns
        // null from the whole function.
        val parsed = try {
            Period.parse(this)
        } catch (e: DateTimeParseException) {
            return null
        }
        val locale = Locale.forLanguageTag(Nami.refs.languageCode)
        // The unit comes from the receiver's last character, and only that unit's field is read.
        // Period stores "P2W" as 14 days, so the week branch computes 14 / 7 = 2, which gives "2
        // weeks".
        return when (last()) {
            'D' -> formatQuantity(parsed.days, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.DAY, locale), getLocalizedString(PeriodLabels.DAYS, locale))
            'W' -> formatQuantity(parsed.days / 7, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.WEEK, locale), getLocalizedString(PeriodLabels.WEEKS, locale))
            'M' -> formatQuantity(parsed.months, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.MONTH, locale), getLocalizedString(PeriodLabels.MONTHS, locale))
            'Y' -> formatQuantity(parsed.years, forceSingular, labelOnly, numberOnly, getLocalizedString(PeriodLabels.YEAR, locale), getLocalizedString(PeriodLabels.YEARS, locale))
            else -> null
        }?.trim()
    }

    /**
     * numberOnly wins over labelOnly, and labelOnly wins over forceSingular. With quantity 2 and
     * the labels week/weeks, numberOnly gives "2", labelOnly gives "week", forceSingular gives "2
     * week", and otherwise the result is "2 weeks". A quantity of 1 always takes the singular
     * label.
     */
    private fun formatQuantity(
        quantity: Int,
        forceSingular: Boolean,
        labelOnly: Boolean,
        numberOnly: Boolean,
        singularLabel: String,
        pluralLabel: String,
    ): String =
        when {
            numberOnly -> quantity.toString()
            labelOnly -> singularLabel
            quantity == 1 || forceSingular -> "$quantity $singularLabel"
            else -> "$quantity $pluralLabel"
        }

    fun formatFreeOfferPrice(): String {
        try {
            val countryCode = BillingManager.countryFlow.value
            // The language comes from the SDK settings and the country from the billing country
            // flow's current value, so the currency follows the billing country.
            val locale = Locale(Nami.refs.languageCode, countryCode)
            // Currency.getInstance throws when the locale's country has no supported currency. The
            // catch logs that, or any other exception, and returns an empty string instead of
            // failing.
            val currency = Currency.getInstance(locale)
            val formatter = NumberFormat.getCurrencyInstance(locale).apply {
                this.currency = currency
            }
            return formatter.format(0.0)
        } catch (e: Exception) {
            Logger2.error("Error getting formatted price for free offer ${e.message}")
            return ""
        }
    }

    /**
     * A copy of the configuration is changed, so the shared Resources configuration is left in its
     * own locale. A new configuration context is created on each call.
     */
    fun getLocalizedString(resId: Int, locale: Locale): String {
        val context = Nami.refs.context
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        val localizedContext = context.createConfigurationContext(config)
        return localizedContext.getString(resId)
    }
}
