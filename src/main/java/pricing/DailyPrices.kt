/*
 * Works out a per-day subscription price from a store Product, keyed by its subscriptionPeriod
 * name, or from a billing PricingPhase, keyed by its ISO billingPeriod. Both paths divide the
 * price amount by a day count from PeriodDays and then format it as currency. An empty or unknown
 * period, a missing price or a null formatter gives null.
 */
package pricing

import app.billing.getPriceAmount
import app.billing.createCurrencyFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.util.extensions.getFormattedPriceValue
import com.mirivan.util.extensions.getPriceFormat
import android.text.TextUtils

object DailyPrices {
    fun formatDailyPrice (product: Product) : String? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null
        val dailyPrice = productDailyPrice(product) ?: return null
        val currencyFormat = createCurrencyFormatter()
        return currencyFormat?.format(dailyPrice)
    }

    fun formatPhaseDailyPrice(phase: ProductDetails.PricingPhase): String? {
        val priceAmount = phase.getFormattedPriceValue()

        val monthCount = PeriodDays.phasePeriodDays(phase) ?: return null
        // For P1M at 9.99: 9.99 / 30.437 ≈ 0.328 per day.
        val dailyPrice = priceAmount / monthCount
        val currencyFormat = phase.getPriceFormat()
        return currencyFormat.format(dailyPrice)
    }

    fun productDailyPrice (product: Product) : Double? {
        if (TextUtils.isEmpty(product.subscriptionPeriod)) return null

        val monthCount = PeriodDays.productPeriodDays(product) ?: return null
        val priceAmount = product.getPriceAmount() ?: return null

        return priceAmount / monthCount
    }


}
