/*
 * Derives per-week prices from a Product or a PricingPhase, both as raw numbers and as currency
 * strings. Rounded variants round the weekly amount to whole units before formatting. Both paths
 * divide the price by the week count from PeriodWeeks. Product results use createCurrencyFormatter
 * and are null when it gives no formatter, while phase results use the phase's own price format.
 * Empty or unlisted periods give null.
 */
package pricing

import app.billing.getPriceAmount
import app.billing.createCurrencyFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.util.extensions.getFormattedPriceValue
import com.mirivan.util.extensions.getPriceFormat
import android.text.TextUtils

object WeeklyPrices {
    fun formatWeeklyPrice(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val weeklyPrice = productWeeklyPrice(product) ?: return null
        val currencyFormat = createCurrencyFormatter()
        return currencyFormat?.format(weeklyPrice)
    }

    fun formatPhaseWeeklyPrice(phase: ProductDetails.PricingPhase): String? {
        val priceAmount = phase.getFormattedPriceValue()
        val denominator = PeriodWeeks.phasePeriodWeeks(phase) ?: return null
        // For P1M at 9.99: 9.99 / 4.333 ≈ 2.31 per week.
        val weeklyPrice = priceAmount / denominator
        val currencyFormat = phase.getPriceFormat()
        return currencyFormat.format(weeklyPrice)
    }

    fun formatRoundedWeeklyPrice(product: Product): String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val weeklyPrice = productWeeklyPrice(product) ?: return null
        val currencyFormat = createCurrencyFormatter()
        return currencyFormat?.format(Math.round(weeklyPrice).toDouble())
    }

    fun formatRoundedPhaseWeeklyPrice(phase: ProductDetails.PricingPhase): String? {
        val priceAmount = phase.getFormattedPriceValue()
        val denominator = PeriodWeeks.phasePeriodWeeks(phase) ?: return null
        // For example, 49.99 over P1Y is 0.961 a week, which rounds to 1 before formatting; weekly
        // amounts under 0.5 round to 0.
        val weeklyPrice = Math.round(priceAmount / denominator).toDouble()
        val currencyFormat = phase.getPriceFormat()
        return currencyFormat.format(weeklyPrice)
    }

    fun productWeeklyPrice(product: Product): Double? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val denominator = PeriodWeeks.productPeriodWeeks(product) ?: return null
        val priceAmount = product.getPriceAmount() ?: return null
        return priceAmount / denominator
    }
}
