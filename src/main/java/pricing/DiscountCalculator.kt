/*
 * Expresses how much cheaper an offer is than a reference SKU as a rounded percentage string. The
 * Product and PricingPhase entry points look up the reference SKU by list position or skuId. They
 * read the price and month count of the offer and of that SKU, and pass all four to
 * discountPercent. That method returns null if any of the four is missing.
 */
package pricing

import app.billing.getPriceAmount
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.paywall.NamiSKU
import com.mirivan.util.extensions.getBasePricingPhase

object DiscountCalculator {
    fun discountPercent(regularPrice: Double?, regularMonths: Int?, renewPrice: Double?, renewMonths: Int?): String? {
        if (regularPrice == null || regularMonths == null || renewPrice == null || renewMonths == null) return null
        val monthlyRenew = renewPrice / renewMonths
        // The reference price is scaled to the offer's length before comparing. For example, 50.0
        // for 12 months against 10.0 per month gives 1 - 50 / 120 = 0.583, shown as "58%". An
        // offer dearer than the scaled reference gives a negative percentage.
        val percent = (1 - regularPrice / (monthlyRenew * regularMonths)) * 100
        return "${Math.round(percent)}%"
    }

    fun discountPercentForSku(product: Product, referenceId: String, skus: List<NamiSKU>): String? {
        val regularPrice = product.getPriceAmount()
        val regularMonths = PeriodMonths.productPeriodMonths(product)
        val sku = SkuLookup.findSkuByReference(skus, referenceId)
        val renewPrice = sku?.amazonProduct?.let { it.getPriceAmount() }
        val renewMonths = sku?.amazonProduct?.let { PeriodMonths.productPeriodMonths(it) }
        return discountPercent(regularPrice, regularMonths, renewPrice, renewMonths)
    }

    fun discountPercentForPhase(regPhase: ProductDetails.PricingPhase, referenceId: String, skus: List<NamiSKU>): String? {
        val productDetails = SkuLookup.findSkuByReference(skus, referenceId)?.productDetails ?: return null
        // Both prices stay in micros, and the unit cancels in the ratio, so no conversion to
        // currency units is needed.
        val regularPrice = regPhase.priceAmountMicros.toDouble()
        val regularMonths = PeriodMonths.phasePeriodMonths(regPhase)
        val basePlanPhase = productDetails.getBasePricingPhase()
        val renewPrice = basePlanPhase?.priceAmountMicros?.toDouble()
        val renewMonths = productDetails.getBasePricingPhase()?.let { PeriodMonths.phasePeriodMonths(it) }
        return discountPercent(regularPrice, regularMonths, renewPrice, renewMonths)
    }
}
