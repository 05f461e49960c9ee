package app.billing2

import com.mirivan.billing.NamiPurchase

/**
 * Purchase transaction information for Amazon billing
 */
data class NamiAmazonTransactionInfo(
    val namiPurchase: NamiPurchase,
    val receiptId: String,
    val localizedPrice: String,
    val userId: String,
    val marketplace: String
) : TransactionInfo
