package billing

import api.toNamiPurchase
import app.entitlements.entitlementsForSku
import analytics2.FontCache
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.billing.ProxyPurchase
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.paywall.NamiPurchaseSource
import com.mirivan.paywall.NamiSKU
import com.mirivan.util.extensions.getBasePricingPhase
import java.time.Period
import java.time.ZonedDateTime
import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

/**
 * Makes the store-less purchases of the bypass store and the proxy purchases (written from its callers, the purchase
 * sheet and NamiPurchaseManager): a Play-shaped purchase record under the bypass transaction id, kept as the last
 * purchase and in the purchase cache, then the entitlements are validated and the listeners told.
 */
object PurchaseLauncher {
    private const val BYPASS_ORDER_ID = "BPS-GPA.0000-0000-0000-00000"

    fun launchPurchase(
        product: NamiSKU,
        currentAppPackageId: String,
        skuId: String,
        source: NamiPurchaseSource,
        expirationDate: Date?,
        onPurchaseActivated: ((NamiPurchase, Purchase, List<String>) -> Unit)?,
    ): NamiPurchase? = storeProxyPurchase(product, currentAppPackageId, skuId, source, expirationDate, onPurchaseActivated)

    fun storeProxyPurchase(
        product: NamiSKU,
        currentAppPackageId: String,
        skuId: String,
        source: NamiPurchaseSource,
        expirationDate: Date?,
        onPurchaseActivated: ((NamiPurchase, Purchase, List<String>) -> Unit)?,
    ): NamiPurchase? {
        val now = System.currentTimeMillis()
        val json = JSONObject()
            .put("orderId", BYPASS_ORDER_ID)
            .put("packageName", currentAppPackageId)
            .put("productIds", JSONArray().put(skuId))
            .put("purchaseTime", now)
            .put("purchaseState", 1)
            .put("purchaseToken", "PROXY_TOKEN")
            .put("acknowledged", true)
            .toString()
        val proxyPurchase = ProxyPurchase(json, now, source)
        val purchase = proxyPurchase.toBillingPurchase() ?: return null
        // Without a given date a subscription runs for its billing period from now.
        val expires = expirationDate ?: product.productDetails?.getBasePricingPhase()?.billingPeriod?.let {
            Date.from(ZonedDateTime.now().plus(Period.parse(it)).toInstant())
        }
        val namiPurchase = purchase.toNamiPurchase(source, skuId).copy(expires = expires, namiSku = product)
        Nami.refs.prefsDao.setLastPurchase(proxyPurchase)
        Nami.refs.settingsRepo.recordPurchase(purchase, namiPurchase)
        NamiPurchaseManager.addToPurchaseHistory(namiPurchase)
        NamiEntitlementManager.validate()
        NamiPurchaseManager.notify(NamiPurchaseState.PURCHASED, activePurchase = listOf(namiPurchase))
        onPurchaseActivated?.invoke(namiPurchase, purchase, entitlementsForSku(skuId, FontCache.customFontList))
        return namiPurchase
    }
}
