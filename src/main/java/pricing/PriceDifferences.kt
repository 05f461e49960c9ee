/*
 * Shows, as a currency string, how much a reference SKU's monthly price exceeds an offer's monthly
 * price. The Product and PricingPhase methods find the reference SKU in the list and compute both
 * monthly prices through MonthlyPrices. They pass the results to formatPriceDifference, which
 * returns null if either price or the formatter is missing.
 */
package pricing

import app.billing.createCurrencyFormatter
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.paywall.NamiSKU
import com.mirivan.util.extensions.getBasePricingPhase
import com.mirivan.util.extensions.getPriceFormat
import java.text.NumberFormat

object PriceDifferences {
    fun formatPriceDifference(reference: Double?, base: Double?, currencyFormat: NumberFormat?): String? {
        if (reference == null || base == null || currencyFormat == null) return null
        // The sign follows base minus reference. For example, an annual offer at 60.0 (5.0 a
        // month) against a 10.0 monthly SKU formats 5.0, while a cheaper SKU gives a negative
        // amount.
        val difference = base - reference
        return currencyFormat.format(difference)
    }

    fun skuPriceDifference(regularProduct: Product, referenceId: String, skus: List<NamiSKU>): String? {
        val reg = MonthlyPrices.productMonthlyPrice(regularProduct)
        val renew = skus.let { SkuLookup.findSkuByReference(skus, referenceId)?.amazonProduct?.let { MonthlyPrices.productMonthlyPrice(it) } }
        val currency = createCurrencyFormatter()
        return formatPriceDifference(reg, renew, currency)
    }

    fun phasePriceDifference(phase: ProductDetails.PricingPhase, referenceId: String, skus: List<NamiSKU>): String? {
        val details = SkuLookup.findSkuByReference(skus, referenceId)?.productDetails ?: return null
        val reg = MonthlyPrices.phaseMonthlyPrice(phase)
        val renew = details.getBasePricingPhase()?.let { MonthlyPrices.phaseMonthlyPrice(it) }
        val currency = phase.getPriceFormat()
        return formatPriceDifference(reg, renew, currency)
    }
}
