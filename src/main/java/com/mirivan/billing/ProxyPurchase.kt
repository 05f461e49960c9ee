/*
 * Holds a raw purchase JSON string with its start time and source, and turns that string into a
 * billing-library Purchase on request.
 */
package com.mirivan.billing

import com.squareup.moshi.JsonClass
import com.android.billingclient.api.Purchase
import com.mirivan.paywall.NamiPurchaseSource
import org.json.JSONException
import org.json.JSONObject

@JsonClass(generateAdapter = true)
class ProxyPurchase(
    val json: String,
    val purchaseInitiatedTimestamp: Long,
    val purchaseSource: NamiPurchaseSource
) {
    fun toBillingPurchase(): Purchase? {
        return try {
            // Empty text, an empty object, or text that fails to parse all yield null instead of a
            // Purchase.
            return if (json.isEmpty() || JSONObject(json).length() == 0) {
                null
            } else {
                Purchase(json, "fakePurchase")
            }
        } catch (e: JSONException) {
            null
        }
    }
}
