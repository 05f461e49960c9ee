/*
 * Models a product's prices keyed by currency code, its ISO 8601 billing period and its offers,
 * with JSON names set for the two id fields. Every other property is recomputed on each read from
 * these mutable fields, and nothing is cached. Price data flows from currency to price to
 * monthlyPrice to formatted strings. Period strings go through the imported format helpers, and
 * offers feed the free-trial checks and the promo lookup.
 */
package com.mirivan.api.model.namiproductdetails

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

import com.mirivan.Nami

import api.formatBillingPeriod
import api.formatIsoPeriod
import api.getLocalizedString
import com.mirivan.R


import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

import kotlin.math.roundToInt

@Keep
@JsonClass(generateAdapter = true)
data class NamiProductDetails(
    @Json(name = "product_ref_id") var productRefId: String = "",
    @Json(name = "product_type") var productType: String = "",
    var prices: Map<String, Double> = emptyMap(),
    var period: String? = null,
    var offers: List<NamiProductOffer> = emptyList()
) {

    val skuType: String
        get() = productType

    /**
     * The currency comes from the first price key. An empty map or a key that is not an ISO 4217
     * code falls back to USD, so {} gives USD and price then becomes null.
     */
    private val currency: Currency?
        get() = try {
            Currency.getInstance(prices.keys.first())
        } catch (_: Exception) {
            Currency.getInstance("USD")
        }

    private val price: Double?
        get() = prices[currency?.currencyCode]

    /**
     * Divides the price by the month count, so 59.99 for P1Y gives about 4.999, and an
     * unrecognized period yields null.
     */
    private val monthlyPrice: Double?
        get() = price?.let { price ->
            periodNumberInMonths?.let { duration ->
                price / duration
            }
        }

    internal
    val periodInMonths: String?
        get() {
            val locale = Locale.forLanguageTag(Nami.refs.languageTag)
            // P1M picks the singular string and the other four listed periods the plural one,
            // localized for Nami's language tag rather than the default locale. Any other period
            // returns null without a lookup.
            return when (period) {
                "P1M" -> R.string.singular
                "P1Y", "P2M", "P3M", "P6M" -> R.string.plural
                else -> null
            }?.let {
                return getLocalizedString(it, locale)
            }
        }

    internal
    val periodNumber: String?
        get() = period?.let {
            it.formatIsoPeriod(omitUnit = true)
        }

    internal
    val duration: String?
        get() = period?.let {
            it.formatIsoPeriod()
        }

    internal
    val periodNumberInMonths: Int?
        get() = when (period) {
            "P1M" -> 1
            "P2M" -> 2
            "P3M" -> 3
            "P6M" -> 6
            "P1Y" -> 12
            else -> null
        }

    internal
    val basePrice: String?
        get() = price?.toDouble()?.let {
            // Number layout follows the default locale, while the symbol comes from this product's
            // currency.
            NumberFormat.getCurrencyInstance().apply {
                currency = this@NamiProductDetails.currency
            }.format(it)
        }

    internal
    val billingPeriod: String?
        get() = period?.let {
            it.formatBillingPeriod()
        }

    internal
    val durationInMonths: String?
        get() = period?.let {
            it.formatIsoPeriod(singular = false)
        }

    internal
    val durationInMonthsSingular: String?
        get() = period?.let {
            it.formatIsoPeriod(singular = true)
        }

    internal
    val durationSingular: String?
        get() = period?.let {
            it.formatIsoPeriod(singular = true)
        }

    internal
    /**
     * Returns numberOfPeriods of the first phase, taking offers in list order, whose period count
     * is set and whose first price is zero.
     */
    val freeTrialDuration: String?
        get() = offers
            .filter { offer ->
                offer.offer_phases.any { phase ->
                    phase.numberOfPeriods != null && phase.prices.values.first().toDouble() == 0.0
                }
            }
            .map { eligibleOffer ->
                eligibleOffer.offer_phases
                    .filter { phase -> phase.numberOfPeriods != null && phase.prices.values.first().toDouble() == 0.0 }
                    .map { phase -> phase.numberOfPeriods }
            }
            .flatten()
            .firstOrNull()

    internal
    val freeTrialEligible: Boolean
        get() {
            // Returns true as soon as any phase passes the same zero-price test, skipping offers
            // that have no phases.
            if (offers.isEmpty()) {
                return false
            }
            for (offer in offers) {
                if (offer.offer_phases.isEmpty()) {
                    continue
                }
                for (phase in offer.offer_phases) {
                    if (phase.numberOfPeriods != null && phase.prices.values.first() == 0.0) {
                        return true
                    }
                }
            }
            return false
        }

    // An empty id gives the first offer with a ref id, a numeric id the offer at that index
    // among those, otherwise the offer whose ref id matches
    internal fun NamiProductDetails.getPromoOffer(referenceId: String = ""): NamiProductOffer? {
        val offers2 = offers
        if (referenceId.isEmpty()) {
            return offers2.firstOrNull {
                it.offer_ref_id != null
            }
        }
        val refIdAsNumber = referenceId.toIntOrNull()
        if (refIdAsNumber != null) {
            // The index counts only offers with a ref id. An out-of-range number, such as 5 with
            // two such offers, falls through to matching the literal ref id.
            val offer = offers2.filter { it.offer_ref_id != null }.getOrNull(refIdAsNumber)
            if (offer != null) {
                return offer
            }
        }
        return offers2.firstOrNull {
            it.offer_ref_id == referenceId
        }
    }

    internal
    val pricePerMonth: String?
        get() = monthlyPrice?.let { price ->
            NumberFormat.getCurrencyInstance().apply {
                currency = this@NamiProductDetails.currency
            }.format(price.toDouble())
        }

    internal
    /**
     * Rounds the monthly amount to a whole unit before formatting, so 4.999 in USD formats as
     * $5.00 under a US locale.
     */
    val pricePerMonthRounded: String?
        get() = monthlyPrice?.let { price ->
            NumberFormat.getCurrencyInstance().apply {
                currency = this@NamiProductDetails.currency
            }.format(price.roundToInt().toDouble())
        }
}
