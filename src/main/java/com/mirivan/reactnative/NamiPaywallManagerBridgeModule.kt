/*
 * Connects the paywall's host hooks to JavaScript as RNNamiPaywallManager. Every registered hook
 * remembers the activity it was called with and emits an event, and the buy hook also keeps the
 * requested SKU. buySkuComplete, buySkuCancel and processSmartText later read that SKU. The
 * remembered activity and SKU are shared across calls, so a second buy request overwrites the
 * first, and buySkuComplete always answers the latest one.
 */
package com.mirivan.reactnative

import android.app.Activity
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiPurchaseSuccess
import java.lang.ref.WeakReference

/**
 * "RNNamiPaywallManager": the paywall's host hooks. Each registered hook sends its event to
 * JavaScript; the host answers a buy request with buySkuComplete or buySkuCancel.
 */
class NamiPaywallManagerBridgeModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {

    override fun getName(): String = "RNNamiPaywallManager"

    /** The paywall that asked for the last purchase, and what it asked for. */
    private var paywall: WeakReference<Activity>? = null
    /**
     * Set by the buy hook and cleared by buySkuComplete and buySkuCancel. Null means no purchase
     * is waiting for an answer.
     */
    private var requestedSku: NamiSKU? = null

    /**
     * The paywall is kept weakly, so a paywall that has closed is not held in memory by this
     * module.
     */
    private fun remember(activity: Activity) {
        paywall = WeakReference(activity)
    }

    @ReactMethod
    fun registerBuySkuHandler() {
        // The event carries the SKU's skuId, id and name. The host answers it with buySkuComplete
        // or buySkuCancel.
        NamiPaywallManager.registerBuySkuHandler { activity, sku ->
            remember(activity)
            requestedSku = sku
            reactApplicationContext.emitNamiEvent("RegisterBuySKU", namiMap("skuId" to sku.skuId, "id" to sku.id, "name" to sku.name))
        }
    }

    @ReactMethod
    fun registerCloseHandler() {
        NamiPaywallManager.registerCloseHandler { activity ->
            remember(activity)
            reactApplicationContext.emitNamiEvent("PaywallCloseRequested", null)
        }
    }

    @ReactMethod
    fun registerRestoreHandler() {
        NamiPaywallManager.registerRestoreHandler { activity ->
            remember(activity)
            reactApplicationContext.emitNamiEvent("PaywallRestoreRequested", null)
        }
    }

    @ReactMethod
    fun registerSignInHandler() {
        NamiPaywallManager.registerSignInHandler { activity ->
            remember(activity)
            reactApplicationContext.emitNamiEvent("PaywallSignInRequested", null)
        }
    }

    @ReactMethod
    fun registerDeepLinkHandler() {
        NamiPaywallManager.registerDeepLinkHandler { activity, url ->
            remember(activity)
            reactApplicationContext.emitNamiEvent("PaywallDeeplinkAction", namiMap("url" to url))
        }
    }

    /** The host bought the requested SKU in Google Play (orderId and purchaseToken of its purchase). */
    @ReactMethod
    fun buySkuComplete(orderId: String, purchaseToken: String, promise: Promise) {
        // Both values must still be present. If the paywall has been collected or no request is
        // pending, the promise is rejected without telling the SDK.
        val activity = paywall?.get()
        val sku = requestedSku
        if (activity == null || sku == null) {
            promise.reject("BUY_SKU", "No purchase was requested by an open paywall")
            return
        }
        // The purchase is reported as a Google Play purchase of the remembered SKU, with the
        // host's orderId and purchaseToken.
        NamiPaywallManager.buySkuComplete(activity, NamiPurchaseSuccess.GooglePlay(sku, orderId, purchaseToken))
        // Clearing the SKU makes a repeated buySkuComplete for the same request reject instead of
        // reporting the purchase twice.
        requestedSku = null
        promise.resolve(true)
    }

    @ReactMethod
    fun buySkuCancel() {
        // The SKU is cleared before the SDK is told, so from now on processSmartText returns the
        // raw text.
        requestedSku = null
        // While the paywall is still alive, the cancel for that activity is used; otherwise the
        // no-argument form is called.
        paywall?.get()?.let { NamiPaywallManager.buySkuCancel(it) } ?: NamiPaywallManager.buySkuCancel()
    }

    @ReactMethod
    fun dismiss(promise: Promise) {
        // Falls back to React's current activity when no hook has remembered a paywall or it has
        // been collected. The promise resolves false only when neither activity exists.
        val activity = paywall?.get() ?: currentActivity
        if (activity == null) {
            promise.resolve(false)
            return
        }
        NamiPaywallManager.dismiss(activity)
        promise.resolve(true)
    }

    @ReactMethod fun isPaywallOpen(promise: Promise) = promise.resolve(NamiPaywallManager.isPaywallOpen())
    @ReactMethod fun setProductDetails(productDetails: String, allowOffers: Boolean) =
        NamiPaywallManager.setProductDetails(productDetails, allowOffers)
    @ReactMethod fun setAppSuppliedVideoDetails(url: String, name: String?) = NamiPaywallManager.setAppSuppliedVideoDetails(url, name)
    /**
     * allowed=true clears the loading indicator and false shows it, so interaction is blocked by
     * showing the indicator.
     */
    @ReactMethod fun allowUserInteraction(allowed: Boolean) =
        if (allowed) NamiPaywallManager.clearLoadingIndicator() else NamiPaywallManager.activateLoadingIndicator()

    /** Smart text resolved against the SKU the open paywall last asked to buy. */
    @ReactMethod
    fun processSmartText(text: String, promise: Promise) {
        val sku = requestedSku
        // Without a pending SKU the text is returned unchanged. After buySkuComplete or
        // buySkuCancel it is no longer resolved.
        promise.resolve(if (sku == null) text else NamiPaywallManager.processSmartText(text, sku))
    }
}
