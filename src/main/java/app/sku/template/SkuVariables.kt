/*
 * Turns paywall template variables for a SKU into display values and fills `${...}` placeholders
 * in text with them. resolveSkuVariable picks one product source in a fixed order: sideloaded
 * product details, then a sideloaded or attached Amazon product, then a live Amazon Product, then
 * live Google ProductDetails. When none of these exist, only "invalid" and "unavailable" are
 * answered. Each source has its own private resolver that maps variable names through a `when`,
 * and unknown names give null. The two expanders run a regex over the text and call
 * resolveSkuVariable for each match. They keep the original placeholder unless the result is a
 * String.
 */
package app.sku.template

import analytics2.FontCache
import app.pricing.promotionAt
import app.pricing.firstPromotionPrice
import app.pricing.firstPromotionPricePeriod
import app.pricing.firstPromotionPriceCycles
import app.pricing.formattedPricePerDay
import app.pricing.formattedPricePerMonth
import app.pricing.formattedPricePerMonthRounded
import app.pricing.formattedPricePerWeek
import app.pricing.formattedPricePerWeekRounded
import app.pricing.periodMonths
import app.pricing.formatPeriod
import app.pricing.formatPeriodCount
import app.pricing.periodUnit
import app.pricing.buildPricingSummary
import app.pricing.buildMonthlyPriceSummary
import app.pricing.hasFreeTrial
import app.pricing.hasIntroOffer
import app.billing.PriceFormatter
import app.billing.findPromotionByReference
import app.billing.PriceFormatter.formatIsoDuration
import app.billing.PriceFormatter.formatSubscriptionPeriod
import app.billing.getPromotionDescription
import app.billing.getPromotionPrice
import app.billing.getPromotionQuantity
import app.billing.toPlainPrice
import app.nami.ui.PaywallEvaluator.getOrEmpty
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.api.model.namiproductdetails.NamiProductDetails
import com.mirivan.paywall.NamiSKU
import com.mirivan.util.extensions.getBaseBillingPeriod
import com.mirivan.util.extensions.getBasePricingPhase
import com.mirivan.util.extensions.getFreeTrialBillingPeriod
import com.mirivan.util.extensions.getIntroductoryOffer
import com.mirivan.util.extensions.findSubscriptionOfferToken
import java.util.Locale
import pricing.DailyPrices
import pricing.DiscountCalculator
import pricing.MonthlyPrices
import pricing.PeriodFormatter
import pricing.PeriodMonths
import pricing.PeriodUnitNames
import pricing.PriceDifferences
import pricing.WeeklyPrices

/**
 * The branches form one if/else-if chain, so once a source condition holds, no later source is
 * tried. Each sideload branch needs both the flag on the SKU and the matching Nami.refs switch.
 * The reference id is passed through to resolvers that use it to pick an offer or promotion, or to
 * compare prices against the list.
 */
fun NamiSKU.resolveSkuVariable(
    skuName: String,
    variableName: String,
    referenceId: String,
    skus: List<NamiSKU>
): Any? {
    // sideload product details
    if (hasSideLoadProductDetails && Nami.refs.useSideLoadProductDetails()) {
        // If the sideloaded details come back null, control skips to the final `return null` and
        // does not fall back to Amazon or Google data.
        val details = getSideLoadProductDetails()
        if (details != null) {
            return resolveSideLoadProductVariable(details, skuName, variableName, referenceId)
        }
    }
    // sideload Amazon
    else if ((hasSideLoadAmazonProduct && Nami.refs.useSideLoadAmazonProduct()) || namiAmazonProduct != null) {
        // This branch is also taken when namiAmazonProduct is set even though sideloading is
        // switched off. A null result here likewise ends in null without trying the live products.
        val namiProduct = getSideLoadAmazonProduct()
        if (namiProduct != null) {
            return resolveSideLoadAmazonVariable(namiProduct, skuName, variableName, referenceId, skus)
        }
    } else if (amazonProduct != null) {
        // The "invalid" and "unavailable" fallbacks below are reached only when the SKU has no
        // sideloaded, Amazon or Google product at all, and only when product fallback is enabled.
        return resolveAmazonProductVariable(amazonProduct, skuName, variableName, referenceId, skus)
    } else if (productDetails != null) {
        return resolveGoogleProductVariable(productDetails, skuName, variableName, referenceId, skus)
    } else if (variableName == "invalid" && Nami.refs.isProductFallbackEnabled()) {
        // Gives a Boolean that is true only when the cached set exists and holds this skuId. A
        // null set gives false. Because the expanders substitute only Strings, this value is seen
        // only by direct callers.
        return FontCache.fontUrls?.contains(skuId) == true
    } else if (variableName == "unavailable" && Nami.refs.isProductFallbackEnabled()) {
        return Nami.refs.productsUnavailable()
    }
    // Reached for unknown variable names, for the ungated "invalid"/"unavailable" cases, and when
    // a chosen sideload branch found no product.
    return null
}

/**
 * Uses the SKU's own name as the value for the "name" variable, so `${sku.name}` expands to that
 * name.
 */
fun NamiSKU.expandSkuNameTemplate(input: String?, skus: List<NamiSKU>): String? {
    return expandSkuPlaceholders(name, input, skus)
}

/**
 * Reads Google Play Billing data. Most period and price variables come from the base pricing
 * phase. Promo variables come from the subscription offer matched by the reference id.
 */
private fun resolveGoogleProductVariable(
    product: ProductDetails,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>
): Any? {
    // "introEligible" is always false for Google products. "promoEligible" is true when the
    // matched offer has more than one pricing phase; for example, a discounted phase followed by
    // the base phase gives 2 > 1. The Phase2 variables read index 1 of the introductory offer, not
    // the offer matched by reference. "promoPeriodNumber" and its Phase2 form return
    // recurrenceMode as an Int, which the expanders leave unsubstituted.
    when (variable) {
        "name" -> return skuName
        "duration" -> return product.getBaseBillingPeriod()?.formatIsoDuration()
        "durationSingular" -> return product.getBaseBillingPeriod()?.formatIsoDuration(forceSingular = true)
        "period" -> return product.getBaseBillingPeriod()?.formatIsoDuration(labelOnly = true)
        "periodNumber" -> return product.getBaseBillingPeriod()?.formatIsoDuration(numberOnly = true)
        "periodInMonths" -> return product.getBasePricingPhase()?.let { PeriodUnitNames.phasePeriodUnit(it) }
        "periodNumberInMonths" -> return product.getBasePricingPhase()?.let { PeriodMonths.phasePeriodMonths(it) }?.toString()
        "durationInMonths" -> return product.getBasePricingPhase()?.let { PeriodFormatter.formatPhaseLabel(it) }
        "durationInMonthsSingular" -> return product.getBasePricingPhase()?.let { PeriodFormatter.formatPhaseCountLabel(it) }
        "freeTrialPeriod" -> return product.getFreeTrialBillingPeriod()?.formatIsoDuration(labelOnly = true)
        "freeTrialDuration" -> return product.getFreeTrialBillingPeriod()?.formatIsoDuration()
        "freeTrialDurationSingular" -> return product.getFreeTrialBillingPeriod()?.formatIsoDuration(forceSingular = true)
        "freeTrialPeriodNumber" -> return product.getFreeTrialBillingPeriod()?.formatIsoDuration(numberOnly = true)
        "freeTrialEligible" -> return product.getFreeTrialBillingPeriod() != null
        "introEligible" -> return false
        "promoEligible" -> return (product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.size ?: 0) > 1
        "promo" -> return product.findSubscriptionOfferToken(referenceSkuId)?.offerId
        "title" -> return product.title
        "description" -> return product.description
        "price" -> {
            // Subscriptions have no single price field, so the base pricing phase supplies it.
            // Every other product type uses the one-time purchase offer, which may be null.
            return if (product.productType == BillingClient.ProductType.SUBS) {
                product.getBasePricingPhase()?.formattedPrice
            } else {
                product.oneTimePurchaseOfferDetails?.formattedPrice
            }
        }
        "pricePerMonth" -> return product.getBasePricingPhase()?.let { MonthlyPrices.formatPhaseMonthlyPrice(it) }
        "pricePerMonthRounded" -> return product.getBasePricingPhase()?.let { MonthlyPrices.formatRoundedPhaseMonthlyPrice(it) }
        "pricePerWeek" -> return product.getBasePricingPhase()?.let { WeeklyPrices.formatPhaseWeeklyPrice(it) }
        "pricePerWeekRounded" -> return product.getBasePricingPhase()?.let { WeeklyPrices.formatRoundedPhaseWeeklyPrice(it) }
        "pricePerDay" -> return product.getBasePricingPhase()?.let { DailyPrices.formatPhaseDailyPrice(it) }
        "percentagePriceDifferenceFromSku" -> return product.getBasePricingPhase()?.let { DiscountCalculator.discountPercentForPhase(it, referenceSkuId, skus) }
        "priceDifferenceFromSku" -> return product.getBasePricingPhase()?.let { PriceDifferences.phasePriceDifference(it, referenceSkuId, skus) }
        "promoPrice" -> {
            // a first phase that costs nothing is shown as the free-offer text
            val offer = product.findSubscriptionOfferToken(referenceSkuId)
            // A missing offer or empty phase list makes the left side null, and null never equals
            // 0L. In that case control reaches the lookup below, which also yields null.
            if (offer?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros == 0L)  {
                // A first phase of 0 micros, for example a free trial phase, is shown as the
                // free-offer text instead of a formatted "0" price.
                return PriceFormatter.formatFreeOfferPrice()
            }
            // The offer is looked up a second time here rather than reusing `offer`. Either way
            // the first phase's formatted price is returned.
            return product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        }
        "promoPeriod" -> return product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod?.formatIsoDuration(labelOnly = true)
        "promoPeriodNumber" -> return product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.recurrenceMode
        "promoDuration" -> return product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod?.formatIsoDuration()
        "promoPricePerMonth" -> return product.findSubscriptionOfferToken(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.let { MonthlyPrices.formatPhaseMonthlyPrice(it) }
        // second phase of the multi-phase offer
        "promoPricePhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        "promoPeriodPhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration(labelOnly = true)
        "promoPeriodNumberPhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.recurrenceMode
        "promoDurationPhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration()
        "promoDurationSingularPhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration(forceSingular = true)
        "promoPricePerMonthPhase2" -> return product.getIntroductoryOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.let { MonthlyPrices.formatPhaseMonthlyPrice(it) }
        "invalid" -> {
            // True only when the cached set is present and contains this productId; a null set
            // counts as false.
            return FontCache.fontUrls?.contains(product.productId) == true
        }
        "unavailable" -> {
            // Returns whatever the global productsUnavailable flag holds. This ignores the product
            // entirely.
            return Nami.refs.productsUnavailable()
        }
    }
    // Any variable not listed above, such as the Amazon-only "introductoryPrice" names, ends here
    // as null.
    return null
}

/**
 * Sideloaded details mostly carry precomputed strings, so many cases return a field directly
 * without formatting.
 */
private fun resolveSideLoadProductVariable(
    product: NamiProductDetails,
    skuName: String,
    variable: String,
    referenceSkuId: String
): Any? {
    // There are no cases for title, description, weekly or daily prices, price differences,
    // "invalid" or "unavailable", so those resolve to null here. The free-trial strings are built
    // from the ISO duration in freeTrialDuration. "promoEligible" needs trial eligibility, a trial
    // duration and a promo offer for the reference id. "promoPrice" takes the first value in the
    // first phase's price map and converts it to a string. "promoPeriodNumber" returns
    // numberOfPeriods as stored.
    when (variable) {
        "name" -> return skuName
        "duration" -> return product.duration
        "durationSingular" -> return product.durationSingular
        "period" -> return product.billingPeriod
        "periodNumber" -> return product.periodNumber
        "periodInMonths" -> return product.periodInMonths
        "periodNumberInMonths" -> return product.periodNumberInMonths
        "durationInMonths" -> return product.durationInMonths
        "durationInMonthsSingular" -> return product.durationInMonthsSingular
        "freeTrialPeriod" -> return product.freeTrialDuration?.formatIsoDuration(labelOnly = true)
        "freeTrialDuration" -> return product.freeTrialDuration?.formatIsoDuration()
        "freeTrialDurationSingular" -> return product.freeTrialDuration?.formatIsoDuration(forceSingular = true)
        "freeTrialPeriodNumber" -> return product.freeTrialDuration?.formatIsoDuration(numberOnly = true)
        "freeTrialEligible" -> return product.freeTrialEligible
        "introEligible" -> return false
        "promoEligible" -> return product.freeTrialEligible && product.freeTrialDuration != null && product.run { getPromoOffer(referenceSkuId) } != null
        "promo" -> return product.run { getPromoOffer(referenceSkuId) }?.offer_ref_id
        "price" -> return product.basePrice
        "pricePerMonth" -> return product.pricePerMonth
        "pricePerMonthRounded" -> return product.pricePerMonthRounded
        "promoPrice" -> return product.run { getPromoOffer(referenceSkuId) }?.offer_phases?.firstOrNull()?.prices?.values?.firstOrNull()?.toString()
        "promoPeriod" -> return product.run { getPromoOffer(referenceSkuId) }?.offer_phases?.firstOrNull()?.subscriptionPeriod?.code?.formatIsoDuration(labelOnly = true)
        "promoPeriodNumber" -> return product.run { getPromoOffer(referenceSkuId) }?.offer_phases?.firstOrNull()?.numberOfPeriods
        "promoDuration" -> return product.run { getPromoOffer(referenceSkuId) }?.offer_phases?.firstOrNull()?.subscriptionPeriod?.code?.formatIsoDuration()
    }
    // Unknown names and missing promo data give null, which leaves the placeholder unchanged.
    return null
}

/**
 * Reads a live Amazon IAP Product. Durations come from its subscriptionPeriod string and
 * introductory data from the promotion found for the reference id.
 */
private fun resolveAmazonProductVariable(
    product: Product,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>,
): Any? {
    // "introEligible" is true when the product lists at least one promotion. "promoEligible" is
    // always false for Amazon. "introductoryPeriodNumber" returns getPromotionQuantity's value.
    // The per-month, per-week, per-day and difference variables are delegated to the pricing
    // helpers, which receive the whole Product plus the SKU list.
    when (variable) {
        "name" -> return skuName
        "duration" -> return product.subscriptionPeriod.formatSubscriptionPeriod()
        "durationSingular" -> return product.subscriptionPeriod.formatSubscriptionPeriod(forceSingular = true)
        "period" -> return product.subscriptionPeriod.formatSubscriptionPeriod(labelOnly = true)
        "periodNumber" -> return product.subscriptionPeriod.formatSubscriptionPeriod(numberOnly = true)
        "periodInMonths" -> return PeriodUnitNames.productPeriodUnit(product)
        "periodNumberInMonths" -> return PeriodMonths.productPeriodMonths(product)?.toString()
        "durationInMonths" -> return PeriodFormatter.formatPeriodLabel(product)
        "durationInMonthsSingular" -> return PeriodFormatter.formatPeriodCount(product)
        "freeTrialPeriod" -> return product.freeTrialPeriod?.let { it.formatSubscriptionPeriod(labelOnly = true) }
        "freeTrialDuration" -> return product.freeTrialPeriod?.let { it.formatSubscriptionPeriod() }
        "freeTrialDurationSingular" -> return product.freeTrialPeriod?.let { it.formatSubscriptionPeriod(forceSingular = true) }
        "freeTrialPeriodNumber" -> return product.freeTrialPeriod?.let { it.formatSubscriptionPeriod(numberOnly = true) }
        "freeTrialEligible" -> return product.freeTrialPeriod != null
        "introEligible" -> return product.promotions.firstOrNull() != null
        "promoEligible" -> return false
        "title" -> return product.title
        "description" -> return product.description
        "price" -> return product.price
        "pricePerMonth" -> return MonthlyPrices.formatMonthlyPrice(product)
        "pricePerMonthRounded" -> return MonthlyPrices.formatRoundedMonthlyPrice(product)
        "pricePerWeek" -> return WeeklyPrices.formatWeeklyPrice(product)
        "pricePerWeekRounded" -> return WeeklyPrices.formatRoundedWeeklyPrice(product)
        "pricePerDay" -> return DailyPrices.formatDailyPrice(product)
        "percentagePriceDifferenceFromSku" -> return DiscountCalculator.discountPercentForSku(product, referenceSkuId, skus)
        "priceDifferenceFromSku" -> return PriceDifferences.skuPriceDifference(product, referenceSkuId, skus)
        "introductoryPrice" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionPrice()
        "introductoryDuration" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.let { it.formatSubscriptionPeriod() }
        "introductoryDurationSingular" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.let { it.formatSubscriptionPeriod(forceSingular = true) }
        "introductoryPeriod" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.toPlainPrice()
        "introductoryPeriodNumber" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionQuantity()
        "invalid" -> {
            // Same cache check as the other resolvers, keyed by the Amazon sku string; a null
            // cache gives false.
            return FontCache.fontUrls?.contains(product.sku) == true
        }
        "unavailable" -> {
            // Global flag, independent of this product.
            return Nami.refs.productsUnavailable()
        }
    }
    // Unknown names and the Google-only promo or Phase2 names end here as null.
    return null
}

/**
 * Sideloaded Amazon products keep the store's fields under originalJson. Derived monthly, weekly
 * and daily values come from extension functions on NamiAmazonProduct.
 */
private fun resolveSideLoadAmazonVariable(
    product: NamiAmazonProduct,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>
): Any? {
    // "freeTrialDuration" returns the raw freeTrialPeriod string as stored, while the other
    // free-trial cases format it. The percentage and price difference variables delegate to
    // buildPricingSummary and buildMonthlyPriceSummary with the reference id and SKU list. The
    // introductory cases use the promotion returned by promotionAt for the reference id.
    when (variable) {
        "name" -> return skuName
        "duration" -> return product.originalJson.subscriptionPeriod.formatSubscriptionPeriod()
        "durationSingular" -> return product.originalJson.subscriptionPeriod.formatSubscriptionPeriod(forceSingular = true)
        "period" -> return product.originalJson.subscriptionPeriod.formatSubscriptionPeriod(labelOnly = true)
        "periodNumber" -> return product.originalJson.subscriptionPeriod.formatSubscriptionPeriod(numberOnly = true)
        "periodInMonths" -> return product.periodUnit()
        "periodNumberInMonths" -> return product.periodMonths()?.toString()
        "durationInMonths" -> return product.formatPeriod()
        "durationInMonthsSingular" -> return product.formatPeriodCount()
        "freeTrialPeriod" -> return product.originalJson.freeTrialPeriod?.let { it.formatSubscriptionPeriod(labelOnly = true) }
        "freeTrialDuration" -> return product.originalJson.freeTrialPeriod
        "freeTrialDurationSingular" -> return product.originalJson.freeTrialPeriod?.let { it.formatSubscriptionPeriod(forceSingular = true) }
        "freeTrialPeriodNumber" -> return product.originalJson.freeTrialPeriod?.let { it.formatSubscriptionPeriod(numberOnly = true) }
        "freeTrialEligible" -> return product.hasFreeTrial()
        "introEligible" -> return product.hasIntroOffer()
        "promoEligible" -> return false
        "title" -> return product.title
        "description" -> return product.description
        "price" -> return product.price
        "pricePerMonth" -> return product.formattedPricePerMonth()
        "pricePerMonthRounded" -> return product.formattedPricePerMonthRounded()
        "pricePerWeek" -> return product.formattedPricePerWeek()
        "pricePerWeekRounded" -> return product.formattedPricePerWeekRounded()
        "pricePerDay" -> return product.formattedPricePerDay()
        "percentagePriceDifferenceFromSku" -> return product.buildPricingSummary(referenceSkuId, skus)
        "priceDifferenceFromSku" -> return product.buildMonthlyPriceSummary(referenceSkuId, skus)
        "introductoryPrice" -> return product.promotionAt(referenceSkuId)?.firstPromotionPrice()
        "introductoryDuration" -> return product.promotionAt(referenceSkuId)?.firstPromotionPricePeriod()?.let { it.formatSubscriptionPeriod() }
        "introductoryDurationSingular" -> return product.promotionAt(referenceSkuId)?.firstPromotionPricePeriod()?.let { it.formatSubscriptionPeriod(forceSingular = true) }
        "introductoryPeriod" -> return product.promotionAt(referenceSkuId)?.firstPromotionPricePeriod()?.toPlainPrice()
        "introductoryPeriodNumber" -> return product.promotionAt(referenceSkuId)?.firstPromotionPriceCycles()
        "invalid" -> {
            // True only when the cached set exists and contains originalJson.sku.
            return FontCache.fontUrls?.contains(product.originalJson.sku) == true
        }
        "unavailable" -> {
            // Global flag, independent of this product.
            return Nami.refs.productsUnavailable()
        }
    }
    // Unknown names and missing promotion data give null.
    return null
}

/**
 * Replaces placeholders in the format `${sku.variable}` or `${sku.variable:referenceId}`
 * @receiver The current SKU whose variables will be used
 * @param skuName The value returned for the `name` variable
 * @param input Optional text possibly containing placeholders
 * @return Text with resolved placeholders, or null if input is null
 */
fun NamiSKU.expandSkuPlaceholders(
    skuName: String,
    input: String?,
    skus: List<NamiSKU>,
): String? {
    // Group 3 holds the letters-only variable name. Group 4 holds an optional reference id after a
    // colon, made of word characters, dots and hyphens. For example, `${sku.price:annual_01}`
    // gives variable "price" and reference "annual_01". Digits cannot appear in the variable name,
    // so an indexed form like `${sku.2.price}` does not match here.
    val regex = "\\$\\{(sku)*(SKU)*.([a-zA-Z]*)(?::([\\w\\.\\_\\-]+))?\\}".toRegex()
    // A null input returns null without scanning. Text without placeholders comes back unchanged.
    return input?.replace(regex) { match ->
        val fullMatch = match.groupValues[0]
        // Group 3 is the variable name; groups 1 and 2 only match the optional sku/SKU prefix.
        val variable = match.groupValues[3]
        // When no colon part is present, the regex engine reports group 4 as an empty string, and
        // that is what gets passed as the reference.
        val referenceSkuId = getOrEmpty(match.groupValues, 4)

        // Every match is resolved against the receiver SKU, whatever prefix the placeholder uses.
        val resolved = resolveSkuVariable(skuName, variable, referenceSkuId, skus)

        // Only String results are substituted. A Boolean such as `${sku.freeTrialEligible}` or an
        // Int period count leaves the placeholder text in place, as does null.
        if (resolved != null && resolved is String) {
            resolved
        } else {
            fullMatch
        }
    }
}

/**
 * Replaces placeholders in the format `${sku.index.variable}`, where index is 1-based
 * @receiver Full list of SKUs to resolve from by index
 * @param input Optional text possibly containing placeholders
 * @return Text with resolved placeholders, or null if input is null
 */
fun List<NamiSKU>.expandIndexedSkuReferences(input: String?): String? {
    // Matches a type word, a single-digit index and a variable name. For example, `${sku.2.price}`
    // gives index 2 and variable "price". Only one digit is allowed, so `${sku.10.price}` is never
    // matched and stays as written.
    val regex = "\\$\\{([a-z]*[A-Z]*)\\.([0-9])\\.([a-zA-Z]*)\\}".toRegex()
    return input?.replace(regex) { match ->
        val fullMatch = match.groupValues[0]
        val typeString = match.groupValues[1]
        // The regex type group allows lowercase letters followed by uppercase ones, so "sku" and
        // "SKU" reach this check but "Sku" never matches. Any other type word keeps its
        // placeholder.
        if (typeString.lowercase(Locale.ENGLISH) == "sku") {
            // The group is always one digit, so the -1 fallback is only defensive. It would become
            // index -2 below and find nothing.
            val index = match.groupValues[2].toIntOrNull() ?: -1
            val selectedSkuVariable = match.groupValues[3]
            // The index is 1-based: 1 selects the first SKU, and 0 or any index past the list end
            // keeps the placeholder.
            val selectedSku = getOrNull(index - 1) ?: return@replace fullMatch
            // An empty reference id is passed, so offer and promotion lookups run without a
            // reference. The whole list is passed along for the price comparison variables.
            val resolved = selectedSku.resolveSkuVariable(selectedSku.name, selectedSkuVariable, "", this)

            // As in expandSkuPlaceholders, only String results replace the placeholder.
            if (resolved != null && resolved is String) {
                resolved
            } else {
                fullMatch
            }
        } else {
            fullMatch
        }
    }
}
