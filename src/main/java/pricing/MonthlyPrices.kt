/*
 * Derives per-month prices from a Product or a PricingPhase, both as raw numbers and as currency
 * strings. Rounded variants cut the monthly amount to whole currency units before formatting.
 * Product paths take the month count from PeriodMonths and format with createCurrencyFormatter, so
 * they return null when it gives no formatter. Phase paths map billingPeriod to months inline,
 * matching PeriodMonths.phasePeriodMonths, and use the phase's own price format. PriceDifferences
 * builds on productMonthlyPrice and phaseMonthlyPrice.
 */
package pricing

import app.billing.getPriceAmount
import app.billing.createCurrencyFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.util.extensions.getFormattedPriceValue
import com.mirivan.util.extensions.getPriceFormat
import android.text.TextUtils

object MonthlyPrices {
    fun formatMonthlyPrice(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val monthlyPrice = productMonthlyPrice(product) ?: return null
        val currencyFormat = createCurrencyFormatter()
        return currencyFormat?.format(monthlyPrice)
    }

    fun formatPhaseMonthlyPrice(phase: ProductDetails.PricingPhase): String? {
        val priceAmount = phase.getFormattedPriceValue()
        // Only these five ISO periods are priced; any other billingPeriod, a weekly one for
        // example, returns null from the whole method.
        val denominator = when (phase.billingPeriod) {
            "P1M" -> 1
            "P1Y" -> 12
            "P2M" -> 2
            "P3M" -> 3
            "P6M" -> 6
            else -> return null
        }
        val monthlyPrice = priceAmount / denominator
        val currencyFormat = phase.getPriceFormat ()
        return currencyFormat.format(monthlyPrice)
    }

    fun formatRoundedMonthlyPrice(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val monthlyPrice = productMonthlyPrice(product) ?: return null
        val currencyFormat = createCurrencyFormatter()
        // Math.round returns a Long, so it is turned back into a Double for the formatter.
        return currencyFormat?.format(Math.round(monthlyPrice).toDouble())
    }

    fun formatRoundedPhaseMonthlyPrice(phase: ProductDetails.PricingPhase): String? {
        val priceAmount = phase.getFormattedPriceValue()
        val denominator = when (phase.billingPeriod) {
            "P1M" -> 1
            "P1Y" -> 12
            "P2M" -> 2
            "P3M" -> 3
            "P6M" -> 6
            else -> return null
        }
        // Rounding applies to the monthly amount, not the total. For example, 59.99 over P1Y is
        // 4.999 a month, which rounds to 5 before formatting.
        val monthlyPrice = Math.round(priceAmount / denominator).toDouble()
        val currencyFormat = phase.getPriceFormat()
        return currencyFormat.format(monthlyPrice)
    }

    fun productMonthlyPrice(product: Product): Double? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null

        val denominator = PeriodMonths.productPeriodMonths(product) ?: return null
        val priceAmount = product.getPriceAmount() ?: return null

        return priceAmount / denominator
    }

    fun phaseMonthlyPrice(phase: ProductDetails.PricingPhase): Double? {
        val priceAmount = phase.getFormattedPriceValue()
        val denominator = when (phase.billingPeriod) {
            "P1M" -> 1
            "P1Y" -> 12
            "P2M" -> 2
            "P3M" -> 3
            "P6M" -> 6
            else -> return null
        }
        return priceAmount / denominator
    }
}
