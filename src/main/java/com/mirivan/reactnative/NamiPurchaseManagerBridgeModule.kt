/*
 * Exposes purchases to JavaScript as RNNamiPurchaseManager. allPurchases and the PurchasesChanged
 * event share the private toMap, so both give the same purchase shape. The check and consume calls
 * pass their SKU ids straight through.
 */
package com.mirivan.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableArray
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager

/** "RNNamiPurchaseManager": the purchases the SDK knows, is-purchased checks, the purchases-changed handler. */
class NamiPurchaseManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiPurchaseManager"

    /**
     * purchaseSource is sent by its enum name. expires becomes epoch milliseconds as a double, or
     * null when absent, and purchaseInitiatedTimestamp is converted to a double as it is.
     */
    private fun NamiPurchase.toMap() = namiMap(
        "skuId" to skuId, "transactionIdentifier" to transactionIdentifier, "purchaseSource" to purchaseSource.name,
        "expires" to expires?.time?.toDouble(), "purchaseInitiatedTimestamp" to purchaseInitiatedTimestamp.toDouble(),
    )

    @ReactMethod fun allPurchases(promise: Promise) = promise.resolve(namiArray(NamiPurchaseManager.allPurchases().map { it.toMap() }))
    @ReactMethod fun isSKUIDPurchased(skuId: String, promise: Promise) = promise.resolve(NamiPurchaseManager.isSKUIDPurchased(skuId))
    /**
     * Array entries that are not strings are dropped; for example, ["a", 1, "b"] is checked as
     * ["a", "b"].
     */
    @ReactMethod fun anySkuPurchased(skuIds: ReadableArray, promise: Promise) =
        promise.resolve(NamiPurchaseManager.anySKUIDPurchased(skuIds.toArrayList().mapNotNull { it as? String }))
    @ReactMethod fun consumePurchasedSku(skuId: String) = NamiPurchaseManager.consumePurchasedSKU(skuId)
    @ReactMethod fun clearBypassStorePurchases() = NamiPurchaseManager.clearBypassStorePurchases()

    @ReactMethod
    fun registerPurchasesChangedHandler() {
        // The purchases go as a list of maps, which namiMap converts as a nested list. The state
        // is sent by its enum name, and the error is passed as it is.
        NamiPurchaseManager.registerPurchasesChangedHandler { purchases, state, error ->
            reactApplicationContext.emitNamiEvent(
                "PurchasesChanged",
                namiMap("purchases" to purchases.map { it.toMap() }, "purchaseState" to state.name, "error" to error),
            )
        }
    }
}
