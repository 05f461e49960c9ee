/*
 * Holds a purchase together with its Google Play product details.
 */
package app.billing2

import com.android.billingclient.api.ProductDetails
import com.mirivan.billing.NamiPurchase

data class NamiGooglePlayTransactionInfo(
    val namiPurchase: NamiPurchase,
    val productDetails: ProductDetails
) : TransactionInfo
