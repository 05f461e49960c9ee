/*
 * Pairs a NamiPurchase with the Google Play ProductDetails it belongs to, and prints both under a
 * Nami-prefixed name.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.mirivan.billing.NamiPurchase

internal data class GooglePlayTransactionInfo (
    val namiPurchase: NamiPurchase,
    val productDetails: ProductDetails
) : PurchaseTransactionInfo {
    override fun toString(): String {
        return "NamiGooglePlayTransactionInfo(namiPurchase=$namiPurchase, productDetails=$productDetails)"
    }
}
