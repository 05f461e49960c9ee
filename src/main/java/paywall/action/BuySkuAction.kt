package paywall.action

import analytics2.FontCache
import app.entitlements.hasCapability
import app.nami.ui.ActionTapHandlerData
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import flow.paywall.model.Capability

internal object BuySkuAction {
    fun buySku(sku: NamiSKU, activity: ComponentPaywallBaseActivity, data: ActionTapHandlerData, inFlow: Boolean) {
        // The loading indicator is shown before any check, so it is already visible when the early
        // return below is taken.
        activity.viewModel.setInProgress(true)

        val supportsThirdPartyTransactions = FontCache.appConfig.hasCapability(Capability.THIRD_PARTY_TRANSACTIONS)

        // With third-party transactions enabled, a registered buySkuHandler is required. Without
        // one the purchase stops here.
        if (supportsThirdPartyTransactions && PaywallConverter.buySkuHandler == null) {
            Logger2.warn("In order for Nami to hand off the purchase so the transaction can be handled by, you must register a NamiBuySkuHandler callback" +
                                 "with NamiPaywallManager.registerBuySkuHandler.")
            return
        }

        // A flow that defines its own __buy_sku__ action takes over the purchase
        if (inFlow && NamiFlowManager.flowOpen && data.component is ButtonComponent) {
            // When the flow defines __buy_sku__, the purchase is never started here.
            if (NamiFlowManager.currentFlow?.hasLifecycle("__buy_sku__") == true) {
                // The flow receives the SKU as a map of its fields, including the promo id and
                // offer token that the paywall's action handler chose.
                val params = mapOf<String, Any>("sku" to NamiSKU.toMap(sku.skuId, sku.id, sku.type, sku.name, sku.promoId, sku.promoOfferToken))

                NamiFlowManager.currentFlow?.runLifecycle("__buy_sku__", data.component, params)
            } else {
                // The after actions run as soon as buySku returns, not when the purchase callback
                // reports a result.
                NamiFlowManager.currentFlow?.runBeforeLifecycle("__buy_sku__", data.component)
                activity.buySku(sku)
                NamiFlowManager.currentFlow?.runAfterLifecycle("__buy_sku__", data.component)
            }
        } else {
            activity.buySku(sku)
        }
    }
}
