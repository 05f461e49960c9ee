package app.sku.template

import analytics2.FontCache
import app.amazon.findPromotionByReference
import app.amazon.getFirstFormattedPrice
import app.amazon.getFirstPrice
import app.amazon.getFirstPriceNumberOfPeriods
import app.amazon.getFormattedPricePerDay
import app.amazon.getFormattedPricePerMonth
import app.amazon.getFormattedPricePerMonthRounded
import app.amazon.getFormattedPricePerWeek
import app.amazon.getFormattedPricePerWeekRounded
import app.amazon.getPeriodMonthsValue
import app.amazon.getPeriodString
import app.amazon.getPeriodStringSingular
import app.amazon.getPeriodUnitValue
import app.amazon.getPricingSummary
import app.amazon.getPricingSummaryMonthlyPrice
import app.amazon.hasFreeTrial
import app.amazon.hasIntroOffer
import app.billing.PriceFormatter
import app.billing.findPromotionByReference
import app.billing.formatIsoDuration
import app.billing.getPromotionDescription
import app.billing.getPromotionPrice
import app.billing.getPromotionQuantity
import app.billing.toPlainPrice
import app.util.getOrEmpty
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.api.model.namiproductdetails.NamiProductDetails
import com.mirivan.paywall.NamiSKU
import com.mirivan.util.extensions.getBasePlanPeriod
import com.mirivan.util.extensions.getBasePlanPhase
import com.mirivan.util.extensions.getFreeTrialPeriod
import com.mirivan.util.extensions.getMultiPhaseOffer
import com.mirivan.util.extensions.getOfferByReference
import com.mirivan.util.extensions.hasMultiPhaseOffer
import pricing.getDailyPriceValue
import pricing.getMonthlyPriceValue
import pricing.getMonthlyRoundedPriceValue
import pricing.getPeriodMonthsValue
import pricing.getPeriodString
import pricing.getPeriodStringSingular
import pricing.getPeriodUnitValue
import pricing.getPhaseDailyPrice
import pricing.getPhaseDurationString
import pricing.getPhaseDurationStringSingular
import pricing.getPhaseMonthlyPrice
import pricing.getPhaseMonthlyPriceRounded
import pricing.getPhasePercentageSavings
import pricing.getPhasePeriodMonths
import pricing.getPhasePeriodUnit
import pricing.getPhasePriceDifference
import pricing.getPhaseWeeklyPriceRounded
import pricing.getPriceDifferenceSinglePeriodSummary
import pricing.getPriceDifferenceSummary
import pricing.getWeeklyPrice
import pricing.getWeeklyPriceValue
import pricing.getWeeklyRoundedPriceValue
import java.util.Locale

/**
 * Sources are tried in a fixed order: side-loaded product details, side-loaded Amazon product,
 * Amazon product, then Google product details. Only the first branch whose condition holds is
 * used. If that branch's object is null, the result is null without trying the later sources.
 */
fun NamiSKU.resolveSkuVariable(
    skuName: String,
    variableName: String,
    referenceId: String,
    skus: List<NamiSKU>
): Any? {
    // sideload product details
    if (hasSideLoadProductDetails && Nami.refs.useSideLoadProductDetails()) {
        val details = sideLoadProductDetails
        if (details != null) {
            return resolveSideLoadProductVariable(details, skuName, variableName, referenceId)
        }
    }
    // sideload Amazon
    else if ((hasSideLoadAmazonProduct && Nami.refs.useSideLoadAmazonProduct()) || namiAmazonProduct != null) {
        val namiProduct = sideLoadAmazonProduct
        if (namiProduct != null) {
            return resolveSideLoadAmazonVariable(namiProduct, skuName, variableName, referenceId, skus)
        }
    } else if (amazonProduct != null) {
        return resolveAmazonProductVariable(amazonProduct, skuName, variableName, referenceId, skus)
    } else if (productDetails != null) {
        return resolveGoogleProductVariable(productDetails, skuName, variableName, referenceId, skus)
    } else if (variableName == "invalid" && Nami.refs.isProductFallbackEnabled()) {
        return FontCache.customFontList?.contains(skuId) == true
    } else if (variableName == "unavailable" && Nami.refs.isProductFallbackEnabled()) {
        return Nami.refs.productsUnavailable()
    }
    return null
}

/**
 * The SKU's own name is used as the value of the "name" variable.
 */
fun NamiSKU.expandSkuNameTemplate(input: String?, skus: List<NamiSKU>): String? {
    return expandSkuPlaceholders(name, input, skus)
}

/**
 * Resolves a variable from Google Play product details. Unknown names return null. "introEligible"
 * is always false here; promo eligibility depends on a multi-phase offer for the reference.
 */
private fun resolveGoogleProductVariable(
    product: ProductDetails,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>
): Any? {
    when (variable) {
        "name" -> return skuName
        "duration" -> return getBasePlanPeriod(product)?.formatIsoDuration()
        "durationSingular" -> return getBasePlanPeriod(product)?.formatIsoDuration(isSingular = true)
        "period" -> return getBasePlanPeriod(product)?.formatIsoDuration(isPeriod = true)
        "periodNumber" -> return getBasePlanPeriod(product)?.formatIsoDuration(isPeriodNumber = true)
        "periodInMonths" -> return getBasePlanPhase(product)?.getPhasePeriodUnit()
        "periodNumberInMonths" -> return getBasePlanPhase(product)?.getPhasePeriodMonths()?.toString()
        "durationInMonths" -> return getBasePlanPhase(product)?.getPhaseDurationString()
        "durationInMonthsSingular" -> return getBasePlanPhase(product)?.getPhaseDurationStringSingular()
        "freeTrialPeriod" -> return getFreeTrialPeriod(product)?.formatIsoDuration(isPeriod = true)
        "freeTrialDuration" -> return getFreeTrialPeriod(product)?.formatIsoDuration()
        "freeTrialDurationSingular" -> return getFreeTrialPeriod(product)?.formatIsoDuration(isSingular = true)
        "freeTrialPeriodNumber" -> return getFreeTrialPeriod(product)?.formatIsoDuration(isPeriodNumber = true)
        "freeTrialEligible" -> return getFreeTrialPeriod(product) != null
        "introEligible" -> return false
        "promoEligible" -> return product.hasMultiPhaseOffer(referenceSkuId)
        "promo" -> return product.getOfferByReference(referenceSkuId)?.offerId
        "title" -> return product.title
        "description" -> return product.description
        "price" -> {
            // Subscriptions take the base plan phase price. Every other product type takes the
            // one-time purchase price, and is null when that offer is absent.
            return if (product.productType == BillingClient.ProductType.SUBS) {
                getBasePlanPhase(product)?.formattedPrice
            } else {
                product.oneTimePurchaseOfferDetails?.formattedPrice
            }
        }
        "pricePerMonth" -> return getBasePlanPhase(product)?.getPhaseMonthlyPrice()
        "pricePerMonthRounded" -> return getBasePlanPhase(product)?.getPhaseMonthlyPriceRounded()
        "pricePerWeek" -> return getBasePlanPhase(product)?.getWeeklyPrice()
        "pricePerWeekRounded" -> return getBasePlanPhase(product)?.getPhaseWeeklyPriceRounded()
        "pricePerDay" -> return getBasePlanPhase(product)?.getPhaseDailyPrice()
        "percentagePriceDifferenceFromSku" -> return getBasePlanPhase(product)?.getPhasePercentageSavings(referenceSkuId, skus)
        "priceDifferenceFromSku" -> return getBasePlanPhase(product)?.getPhasePriceDifference(referenceSkuId, skus)
        "promoPrice" -> {
            // a first phase that costs nothing is shown as the free-offer text
            val offer = product.getOfferByReference(referenceSkuId)
            // A null offer or an empty phase list makes this comparison false, so the lookup below
            // also yields null.
            if (offer?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceAmountMicros == 0L)  {
                return PriceFormatter.formatFreeOfferPrice()
            }
            return product.getOfferByReference(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice
        }
        "promoPeriod" -> return product.getOfferByReference(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod?.formatIsoDuration(isPeriod = true)
        "promoPeriodNumber" -> return product.getOfferByReference(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.recurrenceMode
        "promoDuration" -> return product.getOfferByReference(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.billingPeriod?.formatIsoDuration()
        "promoPricePerMonth" -> return product.getOfferByReference(referenceSkuId)?.pricingPhases?.pricingPhaseList?.firstOrNull()?.getPhaseMonthlyPrice()
        // second phase of the multi-phase offer
        "promoPricePhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        "promoPeriodPhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration(isPeriod = true)
        "promoPeriodNumberPhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.recurrenceMode
        "promoDurationPhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration()
        "promoDurationSingularPhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.billingPeriod?.formatIsoDuration(isSingular = true)
        "promoPricePerMonthPhase2" -> return product.getMultiPhaseOffer()?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.getPhaseMonthlyPrice()
        "invalid" -> {
            return FontCache.customFontList?.contains(product.productId) == true
        }
        "unavailable" -> {
            return Nami.refs.productsUnavailable()
        }
    }
    return null
}

/**
 * Resolves a variable from side-loaded details. Only the names listed here are supported. Others,
 * including "title", weekly and daily prices, "invalid" and "unavailable", return null.
 */
private fun resolveSideLoadProductVariable(
    product: NamiProductDetails,
    skuName: String,
    variable: String,
    referenceSkuId: String
): Any? {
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
        "freeTrialPeriod" -> return product.freeTrialDuration?.formatIsoDuration(isPeriod = true)
        "freeTrialDuration" -> return product.freeTrialDuration?.formatIsoDuration()
        "freeTrialDurationSingular" -> return product.freeTrialDuration?.formatIsoDuration(isSingular = true)
        "freeTrialPeriodNumber" -> return product.freeTrialDuration?.formatIsoDuration(isPeriodNumber = true)
        "freeTrialEligible" -> return product.freeTrialEligible
        "introEligible" -> return false
        "promoEligible" -> return product.freeTrialEligible && product.freeTrialDuration != null && product.getPromoOffer(product, referenceSkuId) != null
        "promo" -> return product.getPromoOffer(product, referenceSkuId)?.offer_ref_id
        "price" -> return product.basePrice
        "pricePerMonth" -> return product.pricePerMonth
        "pricePerMonthRounded" -> return product.pricePerMonthRounded
        "promoPrice" -> return product.getPromoOffer(product, referenceSkuId)?.offer_phases?.firstOrNull()?.prices?.values?.firstOrNull()?.toString()
        "promoPeriod" -> return product.getPromoOffer(product, referenceSkuId)?.offer_phases?.firstOrNull()?.subscriptionPeriod?.code?.formatIsoDuration(isPeriod = true)
        "promoPeriodNumber" -> return product.getPromoOffer(product, referenceSkuId)?.offer_phases?.firstOrNull()?.numberOfPeriods
        "promoDuration" -> return product.getPromoOffer(product, referenceSkuId)?.offer_phases?.firstOrNull()?.subscriptionPeriod?.code?.formatIsoDuration()
    }
    return null
}

/**
 * Resolves a variable from an Amazon product. "promoEligible" is always false here. Intro
 * eligibility is true when the product has at least one promotion, regardless of the reference.
 */
private fun resolveAmazonProductVariable(
    product: Product,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>,
): Any? {
    when (variable) {
        "name" -> return skuName
        "duration" -> return PriceFormatter.formatSubscriptionPeriod(product.subscriptionPeriod)
        "durationSingular" -> return PriceFormatter.formatSubscriptionPeriod(product.subscriptionPeriod, isSingular = true)
        "period" -> return PriceFormatter.formatSubscriptionPeriod(product.subscriptionPeriod, isPeriod= true)
        "periodNumber" -> return PriceFormatter.formatSubscriptionPeriod(product.subscriptionPeriod, isPeriodNumber = true)
        "periodInMonths" -> return product.getPeriodUnitValue()
        "periodNumberInMonths" -> return product.getPeriodMonthsValue()?.toString()
        "durationInMonths" -> return product.getPeriodString()
        "durationInMonthsSingular" -> return product.getPeriodStringSingular()
        "freeTrialPeriod" -> return product.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it, isPeriod = true) }
        "freeTrialDuration" -> return product.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it) }
        "freeTrialDurationSingular" -> return product.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it, isSingular = true) }
        "freeTrialPeriodNumber" -> return product.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it, isPeriodNumber = true) }
        "freeTrialEligible" -> return product.freeTrialPeriod != null
        "introEligible" -> return product.promotions.firstOrNull() != null
        "promoEligible" -> return false
        "title" -> return product.title
        "description" -> return product.description
        "price" -> return product.price
        "pricePerMonth" -> return product.getMonthlyPriceValue()
        "pricePerMonthRounded" -> return product.getMonthlyRoundedPriceValue()
        "pricePerWeek" -> return product.getWeeklyPriceValue()
        "pricePerWeekRounded" -> return product.getWeeklyRoundedPriceValue()
        "pricePerDay" -> return product.getDailyPriceValue()
        "percentagePriceDifferenceFromSku" -> return product.getPriceDifferenceSummary(referenceSkuId, skus)
        "priceDifferenceFromSku" -> return product.getPriceDifferenceSinglePeriodSummary(referenceSkuId, skus)
        "introductoryPrice" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionPrice()
        "introductoryDuration" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.let { PriceFormatter.formatSubscriptionPeriod(it) }
        "introductoryDurationSingular" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.let { PriceFormatter.formatSubscriptionPeriod(it, isSingular = true) }
        "introductoryPeriod" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionDescription()?.toPlainPrice()
        "introductoryPeriodNumber" -> return product.findPromotionByReference(referenceSkuId)?.getPromotionQuantity()
        "invalid" -> {
            return FontCache.customFontList?.contains(product.sku) == true
        }
        "unavailable" -> {
            return Nami.refs.productsUnavailable()
        }
    }
    return null
}

/**
 * Resolves a variable from a side-loaded Amazon product. Period and trial values are read from its
 * originalJson, and the other values come from the product's extension helpers.
 */
private fun resolveSideLoadAmazonVariable(
    product: NamiAmazonProduct,
    skuName: String,
    variable: String,
    referenceSkuId: String,
    skus: List<NamiSKU>
): Any? {
    when (variable) {
        "name" -> return skuName
        "duration" -> return PriceFormatter.formatSubscriptionPeriod(product.originalJson.subscriptionPeriod)
        "durationSingular" -> return PriceFormatter.formatSubscriptionPeriod(product.originalJson.subscriptionPeriod, isSingular = true)
        "period" -> return PriceFormatter.formatSubscriptionPeriod(product.originalJson.subscriptionPeriod, isPeriod= true)
        "periodNumber" -> return PriceFormatter.formatSubscriptionPeriod(product.originalJson.subscriptionPeriod, isPeriodNumber = true)
        "periodInMonths" -> return product.getPeriodUnitValue()
        "periodNumberInMonths" -> return product.getPeriodMonthsValue()?.toString()
        "durationInMonths" -> return product.getPeriodString()
        "durationInMonthsSingular" -> return product.getPeriodStringSingular()
        "freeTrialPeriod" -> return product.originalJson.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it, isPeriod = true) }
        "freeTrialDuration" -> return product.originalJson.freeTrialPeriod
        "freeTrialDurationSingular" -> return product.originalJson.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it,isSingular = true) }
        "freeTrialPeriodNumber" -> return product.originalJson.freeTrialPeriod?.let { PriceFormatter.formatSubscriptionPeriod(it, isPeriodNumber = true) }
        "freeTrialEligible" -> return product.hasFreeTrial()
        "introEligible" -> return product.hasIntroOffer()
        "promoEligible" -> return false
        "title" -> return product.title
        "description" -> return product.description
        "price" -> return product.price
        "pricePerMonth" -> return product.getFormattedPricePerMonth()
        "pricePerMonthRounded" -> return product.getFormattedPricePerMonthRounded()
        "pricePerWeek" -> return product.getFormattedPricePerWeek()
        "pricePerWeekRounded" -> return product.getFormattedPricePerWeekRounded()
        "pricePerDay" -> return product.getFormattedPricePerDay()
        "percentagePriceDifferenceFromSku" -> return product.getPricingSummary(referenceSkuId, skus)
        "priceDifferenceFromSku" -> return product.getPricingSummaryMonthlyPrice(referenceSkuId, skus)
        "introductoryPrice" -> return product.findPromotionByReference(referenceSkuId)?.getFirstFormattedPrice()
        "introductoryDuration" -> return product.findPromotionByReference(referenceSkuId)?.getFirstPrice()?.let { PriceFormatter.formatSubscriptionPeriod(it) }
        "introductoryDurationSingular" -> return product.findPromotionByReference(referenceSkuId)?.getFirstPrice()?.let { PriceFormatter.formatSubscriptionPeriod(it, isSingular = true) }
        "introductoryPeriod" -> return product.findPromotionByReference(referenceSkuId)?.getFirstPrice()?.toPlainPrice()
        "introductoryPeriodNumber" -> return product.findPromotionByReference(referenceSkuId)?.getFirstPriceNumberOfPeriods()
        "invalid" -> {
            return FontCache.customFontList?.contains(product.originalJson.sku) == true
        }
        "unavailable" -> {
            return Nami.refs.productsUnavailable()
        }
    }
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
    // Group 3 is the variable name and group 4 the optional reference after a colon. For example,
    // "${sku.promoPrice:summer-1}" gives variable "promoPrice" and reference "summer-1". Without a
    // colon part, group 4 is empty.
    val regex = "\\$\\{(sku)*(SKU)*.([a-zA-Z]*)(?::([\\w\\.\\_\\-]+))?\\}".toRegex()
    return input?.replace(regex) { match ->
        val fullMatch = match.groupValues[0]
        val variable = match.groupValues[3]
        // This is empty when the placeholder has no ":reference" suffix. Resolvers then look up
        // offers with an empty reference.
        val referenceSkuId = match.groupValues.getOrEmpty(4)

        val resolved = resolveSkuVariable(skuName, variable, referenceSkuId, skus)

        // Only String results replace the placeholder. Null, Boolean results such as
        // "freeTrialEligible" or "invalid", and Int results such as "promoPeriodNumber" all leave
        // the original `${...}` text in place.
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
    // The index is exactly one digit, so only SKUs 1 to 9 can be addressed. For example,
    // "${sku.2.price}" resolves "price" on the second SKU. "${sku.10.price}" never matches and
    // stays as written.
    val regex = "\\$\\{([a-z]*[A-Z]*)\\.([0-9])\\.([a-zA-Z]*)\\}".toRegex()
    return input?.replace(regex) { match ->
        val fullMatch = match.groupValues[0]
        val typeString = match.groupValues[1]
        // The prefix regex accepts any letters, so other prefixes match and are returned unchanged
        // here. Lowercasing with Locale.ENGLISH keeps the "sku" comparison independent of the
        // device locale.
        if (typeString.lowercase(Locale.ENGLISH) == "sku") {
            // A single digit always parses, so the -1 fallback only guards the conversion.
            val index = match.groupValues[2].toIntOrNull() ?: -1
            val selectedSkuVariable = match.groupValues[3]
            // Index 0 becomes -1, which getOrNull rejects, so the placeholder is kept instead of
            // throwing.
            val selectedSku = getOrNull(index - 1) ?: return@replace fullMatch
            // An indexed reference has no reference id, so variables keyed by a reference (promo,
            // price differences, introductory values) are resolved with an empty id. The SKU's own
            // name is used for "name".
            val resolved = selectedSku.resolveSkuVariable(selectedSku.name, selectedSkuVariable, "", this)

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
