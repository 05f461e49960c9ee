/*
 * Turns a tap into either a purchase of the selected product or a selection event.
 * purchaseSelectedSku looks up the SKU chosen for the current product group. It then picks an
 * offer to attach, either a matching promo offer, a free-trial offer or the first offer, with each
 * choice gated on a template capability, before handing the SKU to buySku. selectSku instead
 * dispatches a NAMI_SELECT_SKU event and forwards the SKU id to the activity.
 */
package paywall.action

import app.nami.ui.ActionTapHandlerData
import app.nami.ui.replaceSmartText
import app.sku.template.PaywallPlayerManager
import com.android.billingclient.api.ProductDetails
import com.mirivan.api.model.Template
import com.mirivan.api.model.paywall.InitialState
import com.mirivan.internal.FlowStateController
import com.mirivan.internal.Logger2
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.util.extensions.getOfferWithFreePhase
import flow.paywall.model.Capability
import flow.paywall.model.supportsCapability
import paywall2.ComponentPaywallBaseActivity

/**
 * Make a purchase of the currently selected product group.
 */
internal fun purchaseSelectedSku(
    activity: ComponentPaywallBaseActivity,
    state: InitialState?,
    skus: List<NamiSKU>,
    governanceResp: Template?,
    data: ActionTapHandlerData,
    confirmPurchase: Boolean,
    videoPlayerManager: PaywallPlayerManager
) {
    // When confirmation is requested, the purchase proceeds only if the activity reports this
    // component's purchase status as true; null or false stops here.
    if (data.userAction.parameters?.confirmBeforePurchase != null) {
        if (activity.getPurchaseStatus(data.componentId) != true) {
            return
        }
    }

    // The chain stops silently if there is no current group, no product selected for it, or no
    // loaded SKU with that id. For example, currentGroupId "g1" with selectedProducts {"g1" to
    // "sku_a"} looks up the SKU whose id is "sku_a".
    val groupId = state?.currentGroupId.orEmpty()
    if (groupId.isEmpty()) return

    val selectedProducts = state?.selectedProducts ?: emptyMap()
    val skuId = selectedProducts[groupId] ?: return
    val localSKU = skus.firstOrNull({ it.id == skuId }) ?: return

    val promoPlaceholder = data.userAction.parameters?.promo
    var promoId: String? = null
    if (promoPlaceholder != null) {
        // The promo parameter may hold smart-text placeholders, which are filled here from the
        // selected SKU and state to give the offer id to look for.
        promoId = promoPlaceholder.replaceSmartText(localSKU, emptyList(), null, state, null)
    }

    // Once a promo id exists and the template supports conditional product offers, this branch
    // always returns, so the trial and default-offer logic below never applies.
    if (promoId != null
        && governanceResp != null
        && supportsCapability(
            governanceResp,
            Capability.CONDITIONAL_PRODUCT_OFFER
        )
    ) {
        val productDetails = localSKU.productDetails ?: return

        // "subs" and "inapp" are the Play Billing product types for subscriptions and one-time
        // products.
        if (productDetails.productType == "subs") {
            var offerToUse: ProductDetails.SubscriptionOfferDetails? = null

            if (productDetails.subscriptionOfferDetails != null) {
                for (offer in productDetails.subscriptionOfferDetails) {
                    if (offer.offerId == promoId) {
                        offerToUse = offer
                        break
                    }
                }
            }

            if (offerToUse != null && offerToUse.offerId != null) {
                Logger2.debug("Found a promo offer ${offerToUse.offerId}")
                val skuWithOffer = NamiSKU.create(localSKU, offerToUse.offerId, offerToUse.offerToken)

                buySku(
                    skuWithOffer,
                    activity,
                    data,
                    confirmPurchase,
                    videoPlayerManager
                )
                return
            } else {
                // An unmatched promo still buys the plain SKU instead of stopping.
                Logger2.debug("Promo id ${promoId} was provided but found no matching offer")
                buySku(
                    localSKU,
                    activity,
                    data,
                    confirmPurchase,
                    videoPlayerManager
                )
                return
            }
        }

        if (productDetails.productType == "inapp") {
            Logger2.debug("One-time purchase selected for sku ${localSKU.skuId}.")
            buySku(
                localSKU,
                activity,
                data,
                confirmPurchase,
                videoPlayerManager
            )
            return
        }

        Logger2.debug("Unknown product type selected for sku ${localSKU.skuId}.")
        return
    }

    // If the activity's dispatchRefsEvent returns true, the SKU is bought as it is, skipping offer
    // selection.
    if (activity.dispatchRefsEvent()) {
        buySku(
            localSKU,
            activity,
            data,
            confirmPurchase,
            videoPlayerManager
        )
        return
    }

    var skuToUse: NamiSKU = localSKU

    // A free-trial offer takes precedence over the first listed offer; if neither capability is
    // supported, the SKU is bought unchanged.
    if (localSKU.productDetails?.productType == "subs") {
        val offerToUse: ProductDetails.SubscriptionOfferDetails? =
            localSKU.productDetails.getOfferWithFreePhase()

        if (offerToUse != null
            && governanceResp != null
            && supportsCapability(
                governanceResp,
                Capability.CONDITIONAL_PRODUCT_TRIAL
            )
        ) {
            Logger2.debug("Found a free trial offer ${offerToUse.offerId}")
            skuToUse = NamiSKU.create(localSKU, offerToUse.offerId, offerToUse.offerToken)
        } else {
            var offerToUse: ProductDetails.SubscriptionOfferDetails? = null
            if (localSKU.productDetails.subscriptionOfferDetails != null) {
                offerToUse = localSKU.productDetails.subscriptionOfferDetails.first()
            }

            // The fallback attaches the first subscription offer only when that offer has an
            // offerId, so an entry without one leaves the SKU unchanged.
            if (offerToUse != null && offerToUse.offerId != null
                && governanceResp != null
                && supportsCapability(
                    governanceResp,
                    Capability.CONDITIONAL_PRODUCT_OFFER
                )
            ) {
                Logger2.debug("Found an offer ${offerToUse.offerId}")
                skuToUse = NamiSKU.create(localSKU, offerToUse.offerId, offerToUse.offerToken)
            }
        }
    }

    buySku(skuToUse, activity, data, confirmPurchase, videoPlayerManager)
}

fun selectSku(
    activity: ComponentPaywallBaseActivity,
    data: ActionTapHandlerData
) {
    val nullSkuMessage = "No SKU provided in ActionTapHandlerData for NAMI_SELECT_SKU"
    if (data.sku == null) {
        Logger2.error(nullSkuMessage)
        return
    }

    val eventData = activity.createEvent(NamiPaywallAction.NAMI_SELECT_SKU, sku = data.sku)
    FlowStateController.eventHandler?.invoke(eventData)

    // The SKU id is selected on the activity only after the event handler has seen the event.
    data.sku?.id?.let(activity::selectSku)
}
