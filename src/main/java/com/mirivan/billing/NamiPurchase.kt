package com.mirivan.billing

import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import java.util.Date

/**
 * Moshi reads and writes this through NamiPurchaseJsonAdapter, which never handles namiSku, so a
 * purchase built from JSON always has a null namiSku.
 */
@Keep
@JsonClass(generateAdapter = true)
data class NamiPurchase(

    /**
     * Time the purchase was initiated, in milliseconds; defaults to the current time
     */
    val purchaseInitiatedTimestamp: Long = Date().time,

    /**
     * Date when the Nami purchase is set to expire, if a subscription
     */
    val expires: Date? = null,

    /**
     * Marker for the source of the purchase attempt
     */
    val purchaseSource: NamiPurchaseSource,

    /**
     * Product ID or SKU ID identifying the product purchased
     */
    val skuId: String,

    /**
     * Nami generated ID for the SKU referenced by this purchase
     */
    val skuUUID: String?,

    /**
     * Identifier of the purchase transaction
     */
    val transactionIdentifier: String?,

    /**
     * The purchase token of the purchase
     */
    val purchaseToken: String?,

    /**
     * The localized product description
     */
    val localizedDescription: String?,

    /**
     * Full Nami SKU model object associated with this purchase; not serialized
     */
    @Transient
    val namiSku: NamiSKU? = null
) {
    /**
     * Lists every serialized field except skuUUID; namiSku is left out too.
     */
    override fun toString(): String {
        return "NamiPurchase(purchaseInitiatedTimestamp=$purchaseInitiatedTimestamp, expires=$expires, " +
            "purchaseSource=$purchaseSource, skuId='$skuId', transactionIdentifier=$transactionIdentifier, " +
            "purchaseToken=$purchaseToken, localizedDescription=$localizedDescription)"
    }
}
