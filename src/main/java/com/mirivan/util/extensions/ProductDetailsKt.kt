package com.mirivan.util.extensions

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.PricingPhase
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.mirivan.paywall.SubscriptionPeriod
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

@Keep
fun PricingPhase.getSubscriptionPeriodEnum(): SubscriptionPeriod? {
    return when (billingPeriod) {
        // A billing period that matches none of these codes gives null.
        SubscriptionPeriod.FOUR_WEEKS.code -> SubscriptionPeriod.FOUR_WEEKS
        SubscriptionPeriod.WEEKLY.code -> SubscriptionPeriod.WEEKLY
        SubscriptionPeriod.MONTHLY.code -> SubscriptionPeriod.MONTHLY
        SubscriptionPeriod.QUARTERLY.code -> SubscriptionPeriod.QUARTERLY
        SubscriptionPeriod.HALF_YEAR.code -> SubscriptionPeriod.HALF_YEAR
        SubscriptionPeriod.ANNUAL.code -> SubscriptionPeriod.ANNUAL
        else -> null
    }
}

@Keep
fun PricingPhase.getFormattedPriceValue(): Double {
    // Converts micros to currency units, e.g. 4990000 micros gives 4.99.
    return priceAmountMicros.div(1000000.00)
}

fun PricingPhase.getPriceFormat(): NumberFormat {
    return NumberFormat.getCurrencyInstance(Locale.getDefault()).apply {
        // Shows up to two decimals and drops them for whole amounts, so 5.0 prints without a
        // fractional part.
        maximumFractionDigits = 2
        minimumFractionDigits = 0
        currency = try {
            // Throws for an unknown currency code, which is why USD is used as the fallback.
            Currency.getInstance(priceCurrencyCode)
        } catch (exception: Exception) {
            Currency.getInstance("USD")
        }
    }
}

// First pricing phase of the base plan (the offer without an offer id).
fun ProductDetails.getBasePricingPhase(): PricingPhase? {
    return subscriptionOfferDetails?.firstOrNull { it.offerId == null }
        ?.pricingPhases?.pricingPhaseList?.firstOrNull()
}

// Free pricing phase of the default offer.
fun ProductDetails.getFreeTrialPricingPhase(): PricingPhase? {
    return findSubscriptionOfferToken("")?.pricingPhases?.pricingPhaseList
        ?.firstOrNull { it.priceAmountMicros == 0L }
}

fun ProductDetails.getBaseBillingPeriod(): String? {
    // Only subscriptions have pricing phases, so other product types always give null.
    if (productType == "subs") {
        return getBasePricingPhase()?.billingPeriod
    }
    return null
}

fun ProductDetails.getFreeTrialBillingPeriod(): String? {
    if (productType == "subs") {
        return getFreeTrialPricingPhase()?.billingPeriod
    }
    return null
}

// First offer that has an offer id and more than one pricing phase.
fun ProductDetails.getIntroductoryOffer(): SubscriptionOfferDetails? {
    return subscriptionOfferDetails?.firstOrNull {
        // Offers with a single pricing phase are skipped.
        it.offerId != null && it.pricingPhases.pricingPhaseList.size > 1
    }
}

/**
 * An empty reference selects the first offer with an offer id; a numeric reference is used as
 * an index into the offers that have an offer id; otherwise the offer id is matched directly.
 */
fun ProductDetails.findSubscriptionOfferToken(
    referenceId: String
): SubscriptionOfferDetails? {
    if (referenceId.isEmpty()) {
        return subscriptionOfferDetails?.firstOrNull { it.offerId != null }
    }

    // A numeric index counts only offers that have an offer id. A negative or out-of-range index
    // gives null here and falls through to matching the offer id directly.
    val intOfferRef = referenceId.toIntOrNull()
    val offerDetails = intOfferRef?.let { index ->
        subscriptionOfferDetails?.let { offers ->
            offers.filter { it.offerId != null }.getOrNull(index)
        }
    }

    return offerDetails ?: subscriptionOfferDetails?.firstOrNull { it.offerId == referenceId }
}

internal fun ProductDetails.getCurrencyCode(): String? {
    val currencyCode = when(this.productType) {
        "subs" -> this.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.priceCurrencyCode
        "inapp" -> this.oneTimePurchaseOfferDetails?.priceCurrencyCode
        else -> null
    }

    return currencyCode
}
