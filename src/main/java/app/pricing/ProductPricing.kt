/*
 * Extension functions on NamiAmazonProduct that turn its subscriptionPeriod name and price string
 * into display values. Known period names map to month counts, week counts and localized labels,
 * using the locale built from Nami.refs.languageTag. The price string is parsed by
 * createCurrencyFormatter and divided by those counts to give per-day, per-week and per-month
 * prices, and the formatted variants render them back through createCurrencyFormatter. Two summary
 * builders look up another SKU by reference and pass both products' prices to discount and
 * difference helpers. Free-trial and intro-offer checks depend on the side-load setting.
 */
package app.pricing

import app.billing.PriceFormatter
import app.billing.getPriceAmount
import app.billing.createCurrencyFormatter
import resources.R.string as PeriodLabels
import com.mirivan.Nami
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.paywall.NamiSKU
import java.util.Locale
import pricing.DiscountCalculator
import pricing.MonthlyPrices
import pricing.PeriodDays
import pricing.PeriodMonths
import pricing.PriceDifferences
import pricing.SkuLookup
import android.text.TextUtils

fun NamiAmazonProduct.formatPeriod(): String? {
    // TextUtils.isEmpty treats a null period the same as an empty one, so both return null before
    // any locale is built.
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null

    val locale = Locale.forLanguageTag(Nami.refs.languageTag)
    val num = when (originalJson.subscriptionPeriod) {
        "Monthly" -> 1
        "BiMonthly" -> 2
        "Quarterly" -> 3
        "SemiAnnually", "SemiAnnual" -> 6
        "Annually", "Annual" -> 12
        else -> null
    }

    // Only a count of exactly 1 takes the singular label; for example "Quarterly" maps to 3 and
    // yields "3 " followed by the plural label, while unknown names stay null.
    return when {
        num == 1 -> "1 ${PriceFormatter.getLocalizedString(PeriodLabels.MONTH, locale)}"
        num != null -> "$num ${PriceFormatter.getLocalizedString(PeriodLabels.MONTHS, locale)}"
        else -> null
    }
}

// Always uses the singular label, regardless of the count.
fun NamiAmazonProduct.formatPeriodCount(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null

    val locale = Locale.forLanguageTag(Nami.refs.languageTag)
    val num = when (originalJson.subscriptionPeriod) {
        "Monthly" -> 1
        "BiMonthly" -> 2
        "Quarterly" -> 3
        "SemiAnnually", "SemiAnnual" -> 6
        "Annually", "Annual" -> 12
        else -> null
    }

    return num?.let { "$it ${PriceFormatter.getLocalizedString(PeriodLabels.MONTH, locale)}" }
}

fun NamiAmazonProduct.hasFreeTrial(): Boolean {
    // Returns false unless side-loaded Amazon products are in use, whatever the product data
    // holds; hasIntroOffer follows the same gate.
    return if (Nami.refs.useSideLoadAmazonProduct()) {
        // Presence alone decides here: any non-null freeTrialPeriod counts as a trial, whatever it
        // contains.
        originalJson.freeTrialPeriod != null
    } else false
}

fun NamiAmazonProduct.hasIntroOffer(): Boolean {
    return if (Nami.refs.useSideLoadAmazonProduct()) {
        // A free trial takes precedence, so a product with both a trial and promotions reports no
        // intro offer; otherwise the first promotion must exist and be non-null.
        !hasFreeTrial() && originalJson.promotions?.firstOrNull() != null
    } else false
}

fun NamiAmazonProduct.periodUnit(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null

    val locale = Locale.forLanguageTag(Nami.refs.languageTag)
    // Monthly alone gets the singular label and every other known period gets the plural, matching
    // the counts periodMonths returns.
    return when (originalJson.subscriptionPeriod) {
        "Monthly" -> PriceFormatter.getLocalizedString(PeriodLabels.MONTH, locale)
        "BiMonthly", "Quarterly", "SemiAnnually", "SemiAnnual",
        "Annually", "Annual" -> PriceFormatter.getLocalizedString(PeriodLabels.MONTHS, locale)
        else -> null
    }
}

fun NamiAmazonProduct.periodMonths(): Int? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return when (originalJson.subscriptionPeriod) {
        "Monthly" -> 1
        "BiMonthly" -> 2
        "Quarterly" -> 3
        "SemiAnnually", "SemiAnnual" -> 6
        "Annually", "Annual" -> 12
        else -> null
    }
}

// Number of weeks in the subscription period (52 weeks per year).
fun NamiAmazonProduct.periodWeeks(): Double? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    // Each value is 52 divided by the month count, e.g. BiMonthly is 52 / 6 ≈ 8.667.
    return when (originalJson.subscriptionPeriod) {
        "Monthly" -> 4.333333333333333
        "BiMonthly" -> 8.666666666666666
        "Quarterly" -> 13.0
        "SemiAnnually", "SemiAnnual" -> 26.0
        "Annually", "Annual" -> 52.0
        else -> null
    }
}

fun NamiAmazonProduct.parsePrice(): Double? {
    // Returns null when createCurrencyFormatter returns null or the parse yields null; every
    // per-period price below depends on this value.
    return createCurrencyFormatter()?.parse(price)?.toDouble()
}

fun NamiAmazonProduct.formattedPricePerDay(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return pricePerDay()?.let { createCurrencyFormatter()?.format(it) }
}

fun NamiAmazonProduct.pricePerDay(): Double? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    // Day counts come from PeriodDays rather than from the month mapping in this file; a product
    // it cannot resolve gives null.
    val days = PeriodDays.namiProductPeriodDays(this)?.toDouble() ?: return null
    return parsePrice()?.let { it / days }
}

fun NamiAmazonProduct.formattedPricePerMonth(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return pricePerMonth()?.let { createCurrencyFormatter()?.format(it) }
}

fun NamiAmazonProduct.formattedPricePerMonthRounded(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return pricePerMonth()?.let {
        // Rounds to the nearest whole unit before formatting, e.g. 59.99 per year gives 4.999 per
        // month, which rounds to 5 before the currency formatting is applied.
        createCurrencyFormatter()?.format(Math.round(it).toDouble())
    }
}

fun NamiAmazonProduct.pricePerMonth(): Double? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    // Example: Quarterly at 29.97 gives 29.97 / 3 = 9.99.
    val months = periodMonths()?.toDouble() ?: return null
    return parsePrice()?.let { it / months }
}

fun NamiAmazonProduct.formattedPricePerWeek(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return pricePerWeek()?.let { createCurrencyFormatter()?.format(it) }
}

fun NamiAmazonProduct.formattedPricePerWeekRounded(): String? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    return pricePerWeek()?.let {
        createCurrencyFormatter()?.format(Math.round(it).toDouble())
    }
}

fun NamiAmazonProduct.pricePerWeek(): Double? {
    if (TextUtils.isEmpty(originalJson.subscriptionPeriod)) return null
    val weeks = periodWeeks() ?: return null
    // Example: Monthly at 10.00 gives 10.00 / 4.333 ≈ 2.31 per week.
    return parsePrice()?.let { it / weeks }
}

fun NamiAmazonProduct.buildPricingSummary(
    referenceId: String,
    skus: List<NamiSKU>
): String? {
    val currentPrice = parsePrice()
    val currentMonths = periodMonths()

    // If no SKU matches the reference, or the SKU has no Amazon product, the target price and
    // months stay null and go to DiscountCalculator as null.
    val targetSku = SkuLookup.findSkuByReference(skus, referenceId)
    val targetProduct = targetSku?.amazonProduct
    val targetPrice = targetProduct?.let { it.getPriceAmount() }
    val targetMonths = targetSku?.amazonProduct?.let { PeriodMonths.productPeriodMonths(it) }

    return DiscountCalculator.discountPercent(
        currentPrice, currentMonths?.toInt(),
        targetPrice, targetMonths?.toInt()
    )
}

fun NamiAmazonProduct.buildMonthlyPriceSummary(
    referenceId: String,
    skus: List<NamiSKU>
): String? {
    val currentMonthly = pricePerMonth()

    val targetSku = SkuLookup.findSkuByReference(skus, referenceId)
    val targetProduct = targetSku?.amazonProduct
    // The target's monthly price comes from MonthlyPrices, while this product's comes from
    // pricePerMonth, so two different paths derive the values being compared.
    val targetMonthlyPrice = targetProduct?.let { MonthlyPrices.productMonthlyPrice(it) }

    return PriceDifferences.formatPriceDifference(
        currentMonthly,
        targetMonthlyPrice,
        createCurrencyFormatter()
    )
}
