package com.mirivan.entitlement

import androidx.annotation.Keep
import com.mirivan.billing.NamiPurchase
import com.mirivan.paywall.NamiSKU
import com.squareup.moshi.JsonClass
import java.util.Date

/**
 * An entitlement together with the SKUs related to it, the SKUs purchased for it and its active
 * purchases. It is active while it has at least one purchased SKU or active purchase.
 */
@Keep
@JsonClass(generateAdapter = true)
class NamiEntitlement(
    val name: String?,
    val desc: String? = null,
    val namiId: String?,
    val referenceId: String,
    val relatedSKUs: List<NamiSKU> = emptyList(),
    val purchasedSKUs: List<NamiSKU> = emptyList(),
    val activePurchases: List<NamiPurchase> = emptyList(),
    var expires: Date? = null
) {
    /**
     * Only purchasedSKUs and activePurchases count here. An entitlement with related SKUs alone is
     * inactive, and expires is not checked.
     */
    fun isActive(): Boolean {
        return purchasedSKUs.isNotEmpty() || activePurchases.isNotEmpty()
    }

    /**
     * referenceId is quoted because it is the only non-null String.
     */
    override fun toString(): String {
        return "NamiEntitlement(name=$name, desc=$desc, namiId=$namiId, referenceId='$referenceId', relatedSKUs=$relatedSKUs, purchasedSKUs=$purchasedSKUs, activePurchases=$activePurchases, expires=$expires)"
    }
}
