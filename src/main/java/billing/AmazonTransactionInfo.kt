/*
 * Pairs a NamiPurchase with Amazon receipt data (receipt id, localized price, user id and
 * marketplace), and toString prints every field, userId included.
 */
package billing

import com.mirivan.billing.NamiPurchase

internal data class AmazonTransactionInfo (
    val namiPurchase: NamiPurchase,
    val receiptId: String,
    val localizedPrice: String,
    val userId: String,
    val marketplace: String
) : PurchaseTransactionInfo {
    override fun toString(): String {
        return "NamiAmazonTransactionInfo(namiPurchase=$namiPurchase, receiptId=$receiptId, localizedPrice=$localizedPrice, userId=$userId, marketplace=$marketplace)"
    }
}
