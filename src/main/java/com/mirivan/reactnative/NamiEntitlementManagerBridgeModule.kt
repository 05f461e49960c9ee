/*
 * Exposes entitlements to JavaScript as RNNamiEntitlementManager. Every entitlement list, whether
 * from active, available, refresh or the change handler, passes through the same toArray, so
 * JavaScript gets one map shape throughout.
 */
package com.mirivan.reactnative

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mirivan.entitlement.NamiEntitlement
import com.mirivan.entitlement.NamiEntitlementManager

/** "RNNamiEntitlementManager": active and available entitlements, refresh, the change handler, provisional grants. */
class NamiEntitlementManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiEntitlementManager"

    /**
     * SKU lists are reduced to their skuId strings. expires becomes epoch milliseconds as a
     * double, or null when absent; for example, a date 1000 ms after the epoch is sent as 1000.0.
     */
    private fun NamiEntitlement.toMap() = namiMap(
        "name" to name, "desc" to desc, "namiId" to namiId, "referenceId" to referenceId,
        "relatedSkus" to relatedSKUs.map { it.skuId }, "purchasedSkus" to purchasedSKUs.map { it.skuId },
        "activePurchases" to activePurchases.map { it.skuId }, "expires" to expires?.time?.toDouble(),
    )

    private fun List<NamiEntitlement>.toArray() = namiArray(map { it.toMap() })

    @ReactMethod fun active(promise: Promise) = promise.resolve(NamiEntitlementManager.active().toArray())
    @ReactMethod fun available(promise: Promise) = promise.resolve(NamiEntitlementManager.available().toArray())
    @ReactMethod fun isEntitlementActive(referenceId: String, promise: Promise) =
        promise.resolve(NamiEntitlementManager.isEntitlementActive(referenceId))
    @ReactMethod fun clearProvisionalEntitlementGrants() = NamiEntitlementManager.clearProvisionalEntitlementGrants()

    @ReactMethod
    fun refresh(promise: Promise) {
        // The promise is resolved from the SDK's callback with the refreshed list.
        NamiEntitlementManager.refresh { entitlements -> promise.resolve(entitlements.toArray()) }
    }

    @ReactMethod
    fun registerActiveEntitlementsHandler() {
        // Each later change is emitted as EntitlementsChanged with the converted list.
        NamiEntitlementManager.registerActiveEntitlementsHandler { entitlements ->
            reactApplicationContext.emitNamiEvent("EntitlementsChanged", entitlements.toArray())
        }
    }
}
