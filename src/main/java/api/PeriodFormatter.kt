/*
 * Builds localized duration labels such as a count followed by a day, week, month or year word for
 * subscription periods. formatIsoPeriod parses an ISO-8601 period string, and formatBillingPeriod
 * maps a named billing interval to a fixed count and unit. Both look up the unit words in the
 * locale given by Nami.refs.languageTag through getLocalizedString, pass them to formatCount, and
 * trim the result. Both return null when the input is not recognized.
 */
package api

import android.content.res.Configuration
import com.mirivan.Nami
import com.mirivan.R
import java.time.Period
import java.time.format.DateTimeParseException
import java.util.Locale

/**
 * Works on a copy of the app configuration, so the shared resources keep their own locale. The
 * localized context is created again on each call, and each formatter branch calls this twice.
 */
fun getLocalizedString(resourceId: Int, locale: Locale): String {
    val context = Nami.refs.context
    val resources = context.resources
    val configuration = Configuration(resources.configuration)
    configuration.setLocale(locale)
    val localizedContext = context.createConfigurationContext(configuration)
    return localizedContext.getString(resourceId)
}

/**
 * The two last parameters hold already localized unit text, not resource ids. omitUnit is checked
 * before omitCount, so when both are true only the number is returned. For count=2 and
 * singular=false the result is "2 " plus the plural word, and for count=1 the singular word is
 * always used.
 */
fun formatCount(count: Int, singular: Boolean, omitCount: Boolean, omitUnit: Boolean, singularResId: String, pluralResId: String): String {
    return if (omitUnit) {
        count.toString() // only the count, without a unit
    } else if (omitCount) {
        singularResId
    } else {
        "$count ${if (count == 1 || singular) singularResId else pluralResId}"
    }
}

/**
 * Returns null when the text is not a valid period or its last character is not one of D, W, M, Y.
 * The empty string also gives null, because Period.parse throws before last() is reached.
 */
fun String.formatIsoPeriod(singular: Boolean = false, omitCount: Boolean = false, omitUnit: Boolean = false): String? {
    val period = try {
        Period.parse(this)
    } catch (e: DateTimeParseException) {
        return null
    }
    val locale = Locale.forLanguageTag(Nami.refs.languageTag)
    // The unit is chosen by the last character only, compared case-sensitively. "p2d" therefore
    // parses but falls into the null branch, and "P1Y2M" is shown as 2 months.
    return when (this.last()) {
        'D' -> {
            // Period.parse folds weeks into days, so "P1W3D" ends in D and gives 10 days.
            val count = period.days
            formatCount(
                count,
                singular,
                omitCount,
                omitUnit,
                getLocalizedString(R.string.daySingular, locale),
                getLocalizedString(R.string.dayPlural, locale)
            )
        }
        'W' -> {
            // "P2W" is stored as 14 days, and 14 / 7 gives back 2 weeks.
            val count = period.days / 7
            formatCount(
                count,
                singular,
                omitCount,
                omitUnit,
                getLocalizedString(R.string.weekSingular, locale),
                getLocalizedString(R.string.weekPlural, locale)
            )
        }
        'M' -> {
            val count = period.months
            formatCount(
                count,
                singular,
                omitCount,
                omitUnit,
                getLocalizedString(R.string.monthSingular, locale),
                getLocalizedString(R.string.monthPlural, locale)
            )
        }
        'Y' -> {
            val count = period.years
            formatCount(
                count,
                singular,
                omitCount,
                omitUnit,
                getLocalizedString(R.string.yearSingular, locale),
                getLocalizedString(R.string.yearPlural, locale)
            )
        }
        else -> {
            null
        }
    }?.trim()
}

fun String.formatBillingPeriod(singular: Boolean = false, omitCount: Boolean = false, omitUnit: Boolean = false): String? {
    val locale = Locale.forLanguageTag(Nami.refs.languageTag)
    // Matches are exact and case-sensitive. Quarterly becomes 3 months, SemiAnnual and
    // SemiAnnually become 6 months, and Annual and Annually both become 1 year.
    val formattedPeriod = when (this) {
        "Weekly" -> formatCount(
            1,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.weekSingular, locale),
            getLocalizedString(R.string.weekPlural, locale)
        )
        "Monthly" -> formatCount(
            1,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.monthSingular, locale),
            getLocalizedString(R.string.monthPlural, locale)
        )
        "Annual" -> formatCount(
            1,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.yearSingular, locale),
            getLocalizedString(R.string.yearPlural, locale)
        )
        "BiWeekly" -> formatCount(
            2,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.weekSingular, locale),
            getLocalizedString(R.string.weekPlural, locale)
        )
        "BiMonthly" -> formatCount(
            2,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.monthSingular, locale),
            getLocalizedString(R.string.monthPlural, locale)
        )
        "Quarterly" -> formatCount(
            3,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.monthSingular, locale),
            getLocalizedString(R.string.monthPlural, locale)
        )
        "SemiAnnual", "SemiAnnually" -> formatCount(
            6,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.monthSingular, locale),
            getLocalizedString(R.string.monthPlural, locale)
        )
        "Annually" -> formatCount(
            1,
            singular,
            omitCount,
            omitUnit,
            getLocalizedString(R.string.yearSingular, locale),
            getLocalizedString(R.string.yearPlural, locale)
        )
        else -> null
    }?.trim()
    return formattedPeriod
}
