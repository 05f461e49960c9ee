/*
 * Picks which store offer a paywall buy tap should purchase, and holds the purchase and restore
 * steps behind such a tap. handleBuyAction reads the tapped SKU and, for subscriptions, may swap
 * in a promo-matched, free-trial or first offer, depending on the template's capabilities, before
 * passing it to buySku. handlePurchase either hands the SKU to a developer's buySkuHandler, when
 * the app config allows third-party transactions, or starts a billing purchase, turns its response
 * code into a paywall action and reports that to the event listener. runRestoreHandler likewise
 * prefers a registered restore handler and otherwise may open the store's subscription page.
 */
package paywall.action

// Moved out of BuySkuAction.kt and RestoreActions.kt: copies of the paywall activity's buySku (with PurchaseResultHandler)
// and restorePurchases and of PaywallUserActionHandler's buy branch, the fuller copies that the built paywall calls;
// BuySkuAction.buySku and restorePurchases now hand the purchase and the restore to the activity's.

import app.billing.ConversionHelper
import app.nami.ui.ActionTapHandlerData
import app.nami.ui.PaywallEvaluator
import app.sku.template.PaywallPlayerManager
import com.android.billingclient.api.BillingClient
import com.mirivan.api.model.Template
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.flow.NamiFlowManager
import com.mirivan.internal.Logger2
import com.mirivan.internal.NamiPaywallController
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.util.extensions.getOfferWithFreePhase
import config.AppConfigStore
import flow.paywall.model.AppConfigCapabilities
import flow.paywall.model.Capability
import flow.paywall.model.TemplateCapabilities
import android.content.Intent
import android.net.Uri
import com.mirivan.internal.FlowStateController
import flow.paywall.model.supportsCapability
import paywall2.ComponentPaywallBaseActivity

internal object BuySkuActionCopies {
    private fun handlePurchase(sku: NamiSKU, paywallActivity: ComponentPaywallBaseActivity, videoPlayerManager: PaywallPlayerManager) {
        // This capability is read from the current app config on every call, not from any
        // template.
        val supportsThirdPartyTransactions =
            AppConfigCapabilities.supportsCapability(AppConfigStore.appConfig(), Capability.THIRD_PARTY_TRANSACTIONS)

        if (supportsThirdPartyTransactions) {
            Logger2.info("Handing off purchase for processing by developer skuId=${sku.skuId} promoId=${sku.promoId}")
            // The loading indicator is switched on before the hand-off, and this branch never
            // switches it off itself.
            NamiPaywallManager.activateLoadingIndicator()
            // With no buySkuHandler registered, the call is skipped and only the indicator shows.
            NamiPaywallController.buySkuHandler?.invoke(paywallActivity, sku)
        } else {
            // The attempted SKU is recorded before the billing flow starts.
            NamiPurchaseManager.setLatestPurchaseAttemptSku(sku)

            Logger2.info("Attempting purchase for skuId=${sku.skuId} promoId=${sku.promoId}")

            NamiPurchaseManager.buySKU(paywallActivity, sku.skuId, sku.promoId) { purchaseResult ->
                Logger2.info("Purchase flow completed, isSuccessful=${purchaseResult.isSuccessful}, code=${purchaseResult.billingResponseCode}, message=${purchaseResult.message}")

                // Only three codes get their own action: for example, USER_CANCELED becomes
                // NAMI_PURCHASE_CANCELLED, and any code not listed, such as ERROR, becomes
                // NAMI_PURCHASE_FAILED.
                val type = when (purchaseResult.billingResponseCode) {
                    BillingClient.BillingResponseCode.OK -> NamiPaywallAction.NAMI_PURCHASE_SUCCESS
                    BillingClient.BillingResponseCode.USER_CANCELED -> NamiPaywallAction.NAMI_PURCHASE_CANCELLED
                    BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> NamiPaywallAction.NAMI_PURCHASE_ALREADY_OWNED
                    else -> NamiPaywallAction.NAMI_PURCHASE_FAILED
                }

                val event = paywallActivity.createPaywallEvent(type, sku = sku)
                NamiPaywallController.eventListener?.invoke(event)

                // The close path depends on isSuccessful rather than on the mapped action type.
                if (purchaseResult.isSuccessful) {
                    NamiPaywallManager.dismiss(paywallActivity)

                    // The auto-pause suppression is set before the video-ended event is sent.
                    videoPlayerManager.suppressAutoPause = true
                    paywallActivity.sendVideoEndedEvent(
                        NamiPaywallAction.NAMI_VIDEO_ENDED,
                        videoPlayerManager.videoMetadata
                    )

                    // On success the listener gets two events in order: the purchase result, then
                    // the close event.
                    val closePaywallEvent = paywallActivity.createPaywallEvent(NamiPaywallAction.NAMI_CLOSE_PAYWALL, sku = sku)
                    NamiPaywallController.eventListener?.invoke(closePaywallEvent)

                    ConversionHelper.handleConversion(paywallActivity)
                } else {
                    // On failure only the loading indicator is hidden and the paywall stays open.
                    paywallActivity.setLoadingVisible(false)
                }
            }
        }
    }

    /**
     * With no SKU in the tap data, nothing is bought and only an error is logged.
     */
    fun handleBuyAction(activity: ComponentPaywallBaseActivity, data: ActionTapHandlerData, template: InitialState?, inFlow: Boolean, appConfig: Template?, videoPlayerManager: PaywallPlayerManager) {
        (data.sku)?.let { nativeSku ->
            val resolvedPromoId = data.userAction.parameters?.promo?.let { promo ->
                PaywallEvaluator.resolveText(promo, data.sku, emptyList(), null, template, fallback = null)
            }

            // A resolved promo id selects the matching subscription offer
            if (resolvedPromoId != null
                && appConfig != null
                && TemplateCapabilities.supportsCapability(appConfig, Capability.CONDITIONAL_PRODUCT_OFFER)) {
                nativeSku.productDetails?.let { productDetails ->
                    if (productDetails.productType == "subs") {
                        // The first subscription offer whose id equals the resolved promo id wins;
                        // for example, promo "p1" picks the offer with offerId "p1".
                        val productOffer = productDetails.subscriptionOfferDetails?.firstOrNull {
                            it.offerId == resolvedPromoId
                        }

                        if (productOffer != null) {
                            Logger2.debug("Found expected offer ${productOffer.offerId} ${productOffer.offerToken}")

                            // The SKU is rebuilt with the chosen offer's id and token, so the
                            // purchase targets that offer.
                            val resolvedNativeSku = NamiSKU.create(nativeSku, productOffer.offerId, productOffer.offerToken)
                            buySku(resolvedNativeSku, activity, data, inFlow, videoPlayerManager)
                        } else {
                            // With no matching offer, the tapped SKU is bought unchanged.
                            Logger2.debug("Promo id $resolvedPromoId was provided but found no matching offer")
                            buySku(nativeSku, activity, data, inFlow, videoPlayerManager)
                        }
                    } else {
                        buySku(nativeSku, activity, data, inFlow, videoPlayerManager)
                    }
                }
            } else {
                // When dispatchRefsEvent returns true, offer resolution is skipped and the tapped
                // SKU is bought as it is.
                if (!activity.dispatchRefsEvent()) {
                    var resolvedNativeSku = nativeSku
                    val productDetails = nativeSku.productDetails

                    if (productDetails != null && productDetails.productType == "subs") {
                        // A free-trial offer takes precedence over the first offer, but only when
                        // the template supports CONDITIONAL_PRODUCT_TRIAL.
                        val freeTrialPhase = getOfferWithFreePhase(productDetails)

                        if (freeTrialPhase != null
                            && appConfig != null
                            && TemplateCapabilities.supportsCapability(appConfig, Capability.CONDITIONAL_PRODUCT_TRIAL)) {
                            Logger2.debug("Found a free trial offer ${freeTrialPhase.offerId}")
                            resolvedNativeSku = NamiSKU.create(nativeSku, freeTrialPhase.offerId, freeTrialPhase.offerToken)
                        } else {
                            // The fallback is the product's first listed offer, used only when it
                            // has an id and CONDITIONAL_PRODUCT_OFFER is supported; otherwise the
                            // SKU stays as tapped.
                            val offerToShow = productDetails.subscriptionOfferDetails?.firstOrNull()

                            if (offerToShow?.offerId != null
                                && appConfig != null
                                && TemplateCapabilities.supportsCapability(appConfig, Capability.CONDITIONAL_PRODUCT_OFFER)) {
                                Logger2.debug("Found an offer ${offerToShow.offerId}")
                                resolvedNativeSku = NamiSKU.create(nativeSku, offerToShow.offerId, offerToShow.offerToken)
                            }
                        }
                    }

                    buySku(resolvedNativeSku, activity, data, inFlow, videoPlayerManager)
                } else {
                    buySku(nativeSku, activity, data, inFlow, videoPlayerManager)
                }
            }
        } ?: run {
            // A missing SKU ends the action here.
            Logger2.error("No SKU provided for buy action.")
        }
    }
}

/**
 * useStoreActivity only matters when no restore handler is registered and dispatchRefsEvent
 * returns true.
 */
private fun runRestoreHandler(
    useStoreActivity: Boolean,
    activity: ComponentPaywallBaseActivity
) {
    // With third-party transactions, the step returns after the handler check, so the store page
    // is never opened, even when no handler exists.
    if (supportsCapability(AppConfigStore.appConfig, Capability.THIRD_PARTY_TRANSACTIONS)) {
        if (FlowStateController.restoreHandler == null) {
            Logger2.warn("NamiPaywallManager.registerRestoreHandler is not registered, so restore option on the paywall will use default behavior.")
        } else {
            FlowStateController.restoreHandler?.invoke(activity)
        }
        return
    }

    if (FlowStateController.restoreHandler == null) {
        Logger2.warn("NamiPaywallManager.registerRestoreHandler is not registered, so restore option on the paywall will use default behavior.")

        // dispatchRefsEvent is called first; if it returns true and useStoreActivity is false,
        // nothing else happens, otherwise the subscription page opens.
        if (activity.dispatchRefsEvent() && !useStoreActivity) {
            return
        } else {
            // The store's subscription-management page is opened through a view intent started
            // from the paywall activity.
            val storeUrl = "https://play.google.com/store/account/subscriptions"
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(storeUrl)
            activity.startActivity(i)
        }
    } else {
        // A registered handler takes over the restore completely.
        FlowStateController.restoreHandler?.invoke(activity)
    }
}
