/*
 * Handles a tapped paywall action by running the behaviour its function names, then reporting it
 * as an analytics event. The first step is one large `when` over the function, covering close,
 * restore, sign-in, buying, product selection, deep links, screen navigation, state toggles,
 * product reloads, drawers and video controls. Many of these branches read or update the
 * activity's view model state, and purchases go through the private `buySku`. The flow-open flag
 * is read once per tap and decides whether the flow-aware actions or the standalone handlers run.
 * The second step reports the SKU actually bought, including any chosen offer, falling back to the
 * tapped product.
 */
package com.mirivan.paywall.component

import android.content.Intent
import android.net.Uri
import billing.BillingManager
import flow.paywall.model.Capability as CustomerCapability
import app.entitlements.hasCapability
import com.android.billingclient.api.BillingClient
import com.mirivan.Nami
import com.mirivan.api.model.component.BasePaywallComponent
import com.mirivan.api.model.component.ButtonComponent
import com.mirivan.flow.NamiFlowManager
import com.mirivan.api.model.component.custom.UserAction
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallComponentChange
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.util.extensions.getFreeTrialPricingPhase
import app.paywall.conditions.NamiAction
import app.nami.ui.ActionTapHandlerData
import app.nami.ui.replaceSmartText
import app.nami.ui.resolveTemplateValue
import handlers.ActionTapHandler
import kotlinx.coroutines.flow.update
import store.EntitlementChecker
import app.compose.PlaybackPhase
import paywall.component.BillingConnectionLogger
import paywall.action.BuySkuAction
import paywall.action.CloseAction
import paywall.action.DeepLinkAction
import paywall.action.restorePurchases
import paywall.action.signIn

/**
 * Bound to one paywall activity, whose view model, player, campaign fields and launch context the
 * branches read and update.
 */
internal class PaywallUserActionHandler(private val activity: ComponentPaywallBaseActivity) : ActionTapHandler {
    /**
     * Forwards with a null component, so flow actions receive no tapped component and a deep link
     * tap can never take the flow path, which needs a `ButtonComponent`.
     */
    override fun invoke(action: UserAction, productInfo: NamiSKU?, stateId: String?, stateKey: String?, dismissUrl: String?) =
        invoke(action, productInfo, stateId, stateKey, dismissUrl, null)

    /**
     * Runs the action's behaviour, then the analytics step. `stateId` and `stateKey` name the
     * target of `SET_STATE` and the drawer id, while `dismissUrl` is passed to
     * `handlePartialState` as `buttonTermsId`. A `SET_STATE` whose group id does not resolve to a
     * string returns early and skips the analytics step.
     */
    override fun invoke(
        action: UserAction,
        productInfo: NamiSKU?,
        stateId: String?,
        stateKey: String?,
        dismissUrl: String?,
        component: BasePaywallComponent?,
    ) {
        // While a flow is open, close, restore, sign-in, deep link and buy go to the flow-aware
        // actions (paywall/action), which run the flow's actions of the tapped button
        val inFlow = NamiFlowManager.flowOpen
        // Starts as the tapped product and is replaced by an offer-bearing SKU when an offer is
        // chosen. The analytics step reports this value, so the event shows what was bought rather
        // than what was tapped.
        var skuToPurchase: NamiSKU? = productInfo
        when (action.function) {
            // Nami --> Client
            NamiAction.NAMI_CLOSE_PAYWALL -> {
                // Read before the flow check. While a flow is open, the flow close runs even if a
                // client close handler is registered.
                val closeHandler = PaywallConverter.closeHandler
                if (inFlow) {
                    // Without a flow, a registered client close handler replaces the default
                    // dismiss.
                    CloseAction.handleButtonClose(component, true, activity)
                } else if (closeHandler != null) {
                    closeHandler.invoke(activity)
                } else {
                    NamiPaywallManager.dismiss(activity)
                }
            }

            NamiAction.NAMI_RESTORE_PURCHASES -> {
                // Outside a flow, the activity's own restore runs, with no flow component
                // involved.
                if (inFlow) restorePurchases(component, true, activity, false) else activity.restorePurchases()
            }

            NamiAction.NAMI_SIGN_IN -> {
                // Outside a flow with no sign-in handler registered, nothing happens here, but the
                // tap is still reported as `NAMI_SIGN_IN` below.
                if (inFlow) signIn(component, true, activity) else PaywallConverter.signInHandler?.invoke(activity)
            }

            // Inside the `let`, `skuToPurchase` equals the non-null `productInfo` until an offer
            // replaces it. With a null `productInfo`, nothing is bought, but the event is still
            // sent with a null SKU.
            NamiAction.NAMI_BUY_SKU -> {
                productInfo?.let { product ->
                    val otherParameters = action.parameters?.promo?.let { promoExpression ->
                        promoExpression.replaceSmartText(product, emptyList(), null, activity.viewModel.state.value.initialState, null)
                    }

                    // The template's capabilities gate every offer choice below. With no template
                    // loaded, the plain product is bought.
                    val template = activity.viewModel.state.value.paywall?.template

                    // The promo path needs both a resolved promo expression and
                    // `CONDITIONAL_PRODUCT_OFFER`. A promo on a template lacking that capability
                    // falls to the trial and first-offer selection instead.
                    if (otherParameters != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_OFFER)
                    ) {
                        // Products that are not subscriptions have no offers to match, so they are
                        // bought as they are.
                        if (product.productDetails?.productType == BillingClient.ProductType.SUBS) {
                            // an offer id was passed along, look for a match
                            val matchingOffer = product.productDetails?.subscriptionOfferDetails?.find { offer -> offer.offerId == otherParameters }

                            // Example: if the promo resolves to "intro-1" and the product's offers
                            // have ids "base" and "intro-1", the second offer's id and token go
                            // into the new SKU.
                            matchingOffer?.let { offer ->
                                NamiLogger.logDebug("Found expected offer ${offer.offerId} ${offer.offerToken}")
                                skuToPurchase = NamiSKU.create(
                                    sku = product,
                                    promoId = offer.offerId,
                                    promoOfferToken = offer.offerToken
                                )
                                // `skuToPurchase` was assigned just above, so the `!!` holds here.
                                buySku(skuToPurchase!!, action, component, inFlow)
                            } ?: run {
                                NamiLogger.logDebug("Promo id $otherParameters was provided but found no matching offer")
                                // `skuToPurchase` keeps the tapped product, so the event reports
                                // the product without an offer.
                                buySku(product, action, component, inFlow)
                            }
                        } else {
                            buySku(product, action, component, inFlow)
                        }
                    } else {
                        // the store lookup result is not used for the offer selection below
                        if (Nami.isInitialized()) EntitlementChecker.isAmazonStore(Nami.refs.context)

                        // Only subscriptions go through trial or offer selection. Any other
                        // product falls straight to the purchase at the end with the tapped
                        // product.
                        val productDetails = product.productDetails
                        if (productDetails != null && productDetails.productType == BillingClient.ProductType.SUBS) {
                            // The predicate tests the product's free-trial phase, not each
                            // offer's. It therefore returns the first offer that has an offer id
                            // whenever the product has any free-trial phase, and null when it has
                            // none.
                            val freeTrialOffer = productDetails.subscriptionOfferDetails?.find { offer ->
                                offer.offerId != null && productDetails.getFreeTrialPricingPhase() != null
                            }

                            // A trial offer is used only when the template has
                            // `CONDITIONAL_PRODUCT_TRIAL`. Otherwise the first-offer fallback
                            // below is tried.
                            if (freeTrialOffer != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_TRIAL)
                            ) {
                                NamiLogger.logDebug("Found a free trial offer ${freeTrialOffer.offerId}")
                                skuToPurchase = NamiSKU.create(
                                    sku = product,
                                    promoId = freeTrialOffer.offerId,
                                    promoOfferToken = freeTrialOffer.offerToken
                                )
                            } else {
                                // See if there is a regular subscription offer we can buy from GPlay
                                val subscriptionOffer = productDetails.subscriptionOfferDetails?.firstOrNull()
                                // Only the first listed offer is considered. If it lacks an offer
                                // id, or the template lacks `CONDITIONAL_PRODUCT_OFFER`, the base
                                // product is bought even when later offers exist.
                                if (subscriptionOffer != null && subscriptionOffer.offerId != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_OFFER)
                                ) {
                                    NamiLogger.logDebug("Found an offer ${subscriptionOffer.offerId}")
                                    skuToPurchase = NamiSKU.create(
                                        sku = product,
                                        promoId = subscriptionOffer.offerId,
                                        promoOfferToken = subscriptionOffer.offerToken
                                    )
                                }
                            }
                        }
                        // Reached for every product on this path. `skuToPurchase` is either the
                        // non-null tapped product or an offer SKU built above.
                        buySku(skuToPurchase!!, action, component, inFlow)
                    }
                }
            }

            // Records the tapped product's id as the selection for the current group. A product
            // with a null id, or a blank group id, changes nothing.
            NamiAction.NAMI_SELECT_SKU -> {
                productInfo?.let { skuDetails ->
                    skuDetails.id?.let { zoneSkuId ->
                        val groupId = activity.viewModel.state.value.initialState?.currentGroupId ?: ""
                        // The new map is copied from a snapshot of `state.value` taken outside
                        // `update`, rather than from the `currentState` the lambda receives.
                        val currentSelections = activity.viewModel.state.value.initialState?.selectedProducts ?: emptyMap()
                        val updatedSelections = currentSelections.toMutableMap()
                        // Example: with selections {g1: "monthly"}, tapping "annual" in g1 gives
                        // {g1: "annual"}, while tapping "monthly" again skips the update.
                        if (zoneSkuId != updatedSelections[groupId]) {
                            if (groupId.isNotEmpty()) {
                                activity.viewModel.mutableState.update { currentState ->
                                    updatedSelections[groupId] = zoneSkuId
                                    currentState.copy(initialState = currentState.initialState?.copy(selectedProducts = updatedSelections))
                                }
                            }
                        }
                    }
                }
            }

            // Buys whichever product the current group has selected, looked up by id in the view
            // model's `skus`.
            NamiAction.NAMI_PURCHASE_SELECTED_SKU -> {
                val initialState = activity.viewModel.state.value.initialState
                val skus = activity.viewModel.state.value.skus
                val groupId = initialState?.currentGroupId ?: ""
                // A blank group, a missing selection or an id not present in `skus` buys nothing.
                // The event then reports the tapped `productInfo`.
                if (groupId.isNotEmpty()) {
                    initialState?.selectedProducts?.get(groupId)?.let { selectedSkuId ->
                        skus.firstOrNull { it.id == selectedSkuId }?.let { sku ->
                            skuToPurchase = sku
                            // The promo is resolved against the selected SKU, not the tapped one,
                            // so it can differ from what `NAMI_BUY_SKU` would produce for the same
                            // button.
                            val otherParameters = action.parameters?.promo?.let { promoExpression ->
                                promoExpression.replaceSmartText(
                                    sku,
                                    emptyList(),
                                    null,
                                    activity.viewModel.state.value.initialState, null
                                )
                            }
                            val template = activity.viewModel.state.value.paywall?.template

                            // Same gating as `NAMI_BUY_SKU`: a promo and
                            // `CONDITIONAL_PRODUCT_OFFER` lead to offer matching, and anything
                            // else leads to trial or first-offer selection.
                            if (otherParameters != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_OFFER)
                            ) {
                                if (sku.productDetails?.productType == BillingClient.ProductType.SUBS) {
                                    // an offer id was passed along, look for a match
                                    val matchingOffer = sku.productDetails?.subscriptionOfferDetails?.find { offer -> offer.offerId == otherParameters }
                                    // A match is used only when its offer id is non-null.
                                    // Otherwise the selected SKU is bought without an offer.
                                    if (matchingOffer != null && matchingOffer.offerId != null) {
                                        NamiLogger.logDebug("Found a promo offer ${matchingOffer.offerId}")
                                        skuToPurchase = NamiSKU.create(
                                            sku = sku,
                                            promoId = matchingOffer.offerId,
                                            promoOfferToken = matchingOffer.offerToken
                                        )
                                    } else {
                                        NamiLogger.logDebug("Promo id $otherParameters was provided but found no matching offer")
                                    }
                                    // Either the matched offer SKU or the selected SKU assigned
                                    // earlier in this branch, so it is non-null.
                                    buySku(skuToPurchase!!, action, component, inFlow)
                                }
                            } else {
                                // the store lookup result is not used for the offer selection below
                                if (Nami.isInitialized()) EntitlementChecker.isAmazonStore(Nami.refs.context)

                                // Mirrors the `NAMI_BUY_SKU` selection, applied to the selected
                                // SKU.
                                val productDetails = sku.productDetails
                                if (productDetails != null && productDetails.productType == BillingClient.ProductType.SUBS) {
                                    // As in `NAMI_BUY_SKU`, this finds the first offer with an
                                    // offer id whenever the product as a whole has a free-trial
                                    // phase.
                                    val freeTrialOffer = productDetails.subscriptionOfferDetails?.find { offer ->
                                        offer.offerId != null && productDetails.getFreeTrialPricingPhase() != null
                                    }

                                    if (freeTrialOffer != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_TRIAL)
                                    ) {
                                        NamiLogger.logDebug("Found a free trial offer ${freeTrialOffer.offerId}")
                                        skuToPurchase = NamiSKU.create(
                                            sku = sku,
                                            promoId = freeTrialOffer.offerId,
                                            promoOfferToken = freeTrialOffer.offerToken
                                        )
                                    } else {
                                        // See if there is a regular subscription offer we can buy from GPlay
                                        val subscriptionOffer = productDetails.subscriptionOfferDetails?.firstOrNull()
                                        // Falls back to the first listed offer only, and only with
                                        // `CONDITIONAL_PRODUCT_OFFER`.
                                        if (subscriptionOffer != null && subscriptionOffer.offerId != null && template != null && template.hasCapability(CustomerCapability.CONDITIONAL_PRODUCT_OFFER)
                                        ) {
                                            NamiLogger.logDebug("Found an offer ${subscriptionOffer.offerId}")
                                            skuToPurchase = NamiSKU.create(
                                                sku = sku,
                                                promoId = subscriptionOffer.offerId,
                                                promoOfferToken = subscriptionOffer.offerToken
                                            )
                                        }
                                    }
                                }

                                // `skuToPurchase` was set to the selected SKU at the start of this
                                // block, so it is non-null.
                                buySku(skuToPurchase!!, action, component, inFlow)
                            }
                        }
                    }
                }
            }

            NamiAction.NAMI_DEEP_LINK -> {
                // A tap with no url only logs a message, though it is still reported as
                // `NAMI_DEEP_LINK` below.
                val url = action.parameters?.url
                if (url != null) {
                    val deepLinkHandler = PaywallConverter.refsCache
                    // The flow path needs a `ButtonComponent`, so a tap without one goes to the
                    // client handler or the fallback even inside a flow.
                    if (inFlow && component is ButtonComponent) {
                        DeepLinkAction.onDeepLinkTap(component, true, activity)
                    } else if (deepLinkHandler != null) {
                        // The client handler receives the raw url and decides for itself whether
                        // to dismiss the paywall.
                        deepLinkHandler.invoke(activity, url)
                    } else {
                        // Dismissal happens first, so the paywall closes even when no app can open
                        // the url.
                        NamiPaywallManager.dismiss(activity)
                        try {
                            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: Exception) {
                            // Failures such as a malformed uri or no matching activity are only
                            // logged.
                            NamiLogger.logDebug("Unable to open deeplink uri $url - ${e.message}")
                        }
                    }
                } else {
                    NamiLogger.logDebug("Paywall deep link action invoked, but no url present.")
                }
            }

            // Modify State Actions
            NamiAction.NAMI_NAVIGATE_TO_SCREEN -> {
                // A missing screen id does nothing here. The analytics step still maps the tap to
                // `NAMI_PAGE_CHANGE` but does not send it.
                action.parameters?.screen?.let { screenId ->
                    val componentChange = if (activity.pendingUrl == screenId) {
                        activity.player.loadUrl(activity.player.url)
                        NamiPaywallComponentChange(
                            id = null,
                            name = screenId
                        )
                    } else {
                        activity.viewModel.mutableState.update { currentState ->
                            currentState.copy(screenToNavigate = screenId)
                        }
                        NamiPaywallComponentChange(
                            id = null,
                            name = screenId
                        )
                    }
                    val paywallEvent = NamiPaywallEvent(
                        action = NamiPaywallAction.NAMI_PAGE_CHANGE,
                        campaignId = activity.campaignId,
                        campaignName = activity.campaignName,
                        campaignType = activity.campaignType,
                        campaignLabel = activity.campaignLabel,
                        campaignUrl = activity.campaignUrl,
                        paywallId = activity.paywallId,
                        paywallName = activity.paywallName,
                        componentChange = componentChange,
                        segmentId = activity.segment,
                        externalSegmentId = activity.externalSegment,
                        deeplinkUrl = action.parameters?.url, sku = null, purchaseError = null, purchases = null,
                        skus = activity.viewModel.state.value.skus,
                        timeSpentOnPaywall = activity.viewModel.elapsedSeconds()
                    )

                    PaywallConverter.paywallEventHandler?.invoke(paywallEvent)
                    // The partial state is applied after navigation and receives the event just
                    // sent.
                    action.parameters?.partialState?.let { partialState ->
                        activity.viewModel.handlePartialState(
                            partialState = partialState,
                            context = activity.launchContext,
                            paywallEvent = paywallEvent,
                            buttonTermsId = dismissUrl
                        )
                    }
                }
            }

            NamiAction.SET_STATE -> {
                // With no state id, only the partial state is applied. The toggle event is handed
                // to `handlePartialState` but not sent from here.
                if (stateId.isNullOrEmpty()) {
                    val paywallEvent = NamiPaywallEvent(
                        action = NamiPaywallAction.NAMI_TOGGLE_CHANGE,
                        campaignId = activity.campaignId,
                        campaignName = activity.campaignName,
                        campaignType = activity.campaignType,
                        campaignLabel = activity.campaignLabel,
                        campaignUrl = activity.campaignUrl,
                        paywallId = activity.paywallId,
                        paywallName = activity.paywallName,
                        componentChange = null,
                        segmentId = activity.segment,
                        externalSegmentId = activity.externalSegment,
                        deeplinkUrl = action.parameters?.url, sku = null, purchaseError = null, purchases = null,
                        timeSpentOnPaywall = activity.viewModel.elapsedSeconds()
                    )
                    action.parameters?.partialState?.let { partialState ->
                        activity.viewModel.handlePartialState(
                            partialState = partialState,
                            context = activity.launchContext,
                            paywallEvent = paywallEvent,
                            buttonTermsId = dismissUrl
                        )
                    }
                } else {
                    val state = activity.viewModel.state.value
                    // Resolves the id as a template against the initial state, without the launch
                    // context. A non-string result becomes a null id in the change.
                    val parsedStateId = stateId.resolveTemplateValue(
                        null,
                        emptyList(),
                        null,
                        state.initialState,
                        null,
                    ) as? String

                    val parsedStateKey = stateKey?.let { targetKey ->
                        targetKey.resolveTemplateValue(
                            null,
                            emptyList(),
                            null,
                            state.initialState,
                            null,
                        ) as? String
                    }

                    // Records the resolved id and key as the changed component, for example id
                    // "plan-group-2", name "annual".
                    val componentChange = NamiPaywallComponentChange(
                        id = parsedStateId,
                        name = parsedStateKey
                    )
                    var paywallEvent = NamiPaywallEvent(
                        action = NamiPaywallAction.NAMI_TOGGLE_CHANGE,
                        campaignId = activity.campaignId,
                        campaignName = activity.campaignName,
                        campaignType = activity.campaignType,
                        campaignLabel = activity.campaignLabel,
                        campaignUrl = activity.campaignUrl,
                        paywallId = activity.paywallId,
                        paywallName = activity.paywallName,
                        componentChange = componentChange,
                        segmentId = activity.segment,
                        externalSegmentId = activity.externalSegment,
                        deeplinkUrl = action.parameters?.url, sku = null, purchaseError = null, purchases = null,
                        timeSpentOnPaywall = activity.viewModel.elapsedSeconds()
                    )

                    // Resolved again, this time with the launch context, so it may differ from
                    // `parsedStateId`. A non-string result returns from `invoke`: no state
                    // changes, no event and no analytics step.
                    val parsedGroupId = stateId.resolveTemplateValue(
                        null,
                        emptyList(),
                        null,
                        state.initialState,
                        activity.launchContext
                    ) as? String ?: return

                    // The event carries the new group's SKUs, not the previously shown ones.
                    val skus = activity.viewModel.getSkusForGroup(parsedGroupId)

                    paywallEvent = paywallEvent.copy(
                        skus = skus
                    )

                    // Sent before the state update below. `SET_STATE` has no analytics mapping, so
                    // this is its only event.
                    PaywallConverter.paywallEventHandler?.invoke(paywallEvent)

                    // Switches the current group and replaces the displayed SKUs together. A null
                    // `initialState` stays null while the SKUs still change.
                    activity.viewModel.mutableState.update { currentState ->
                        currentState.copy(
                            initialState = currentState.initialState?.copy(
                                currentGroupId = parsedGroupId
                            ),
                            skus = skus
                        )
                    }
                }
            }

            NamiAction.NAMI_RELOAD_PRODUCTS -> {
                val paywall = activity.viewModel.state.value.paywall

                // Cleared first so a later product fetch is not skipped as already done.
                Nami.refs.productsFetched = false

                // Either the Google Play or the Amazon product check runs, depending on the store.
                if (!EntitlementChecker.isAmazonStore(Nami.refs.context)) {
                    if (!BillingManager.isBillingReady) {
                        NamiLogger.logDebug("Google Play connect is not ready for products reload.")
                        val context = Nami.refs.context.applicationContext
                        // Starts a billing connection. The SKU check below runs right after,
                        // whether or not the connection has finished.
                        BillingManager.initBillingClient(context, BillingConnectionLogger)
                    } else {
                        NamiLogger.logDebug("Google Play connect is ready for products reload.")
                    }
                    NamiLogger.logDebug("Starting Google product reload.")

                    // With no paywall loaded, the reload only clears the flag and may start
                    // billing.
                    paywall?.let {
                        activity.viewModel.checkSkusForPaywall(paywall = paywall)
                    }
                } else {
                    NamiLogger.logDebug("Starting Amazon product reload")
                    paywall?.let {
                        activity.viewModel.checkAmazonSkus(paywall = paywall)
                    }
                }
            }

            NamiAction.NAMI_COLLAPSIBLE_DRAWER_OPEN, NamiAction.NAMI_COLLAPSIBLE_DRAWER_CLOSE -> {
                // Open and close both toggle: the id is removed if present and added if absent.
                // Example: ["h1"] with "h2" gives ["h1","h2"], and tapping "h1" then gives ["h2"].
                activity.viewModel.mutableState.update { currentState ->
                    val initialState = activity.viewModel.state.value.initialState
                    // Taken from `state.value` rather than `currentState`. A null `stateId` leaves
                    // the list unchanged, and a null `initialState` stays null.
                    val currentList = initialState?.openHeaderIds as? List<String> ?: listOf()
                    val modifiedList = currentList.toMutableList()
                    stateId?.let {
                        if (modifiedList.contains(it)) {
                            modifiedList.remove(it)
                        } else {
                            modifiedList.add(it)
                        }
                    }

                    currentState.copy(
                        initialState = initialState?.copy(
                            openHeaderIds = modifiedList,
                        ),
                    )
                }
            }

            NamiAction.NAMI_PLAY_VIDEO, NamiAction.NAMI_PAUSE_VIDEO -> {
                val paywallVideoManager = activity.viewModel.mutableState.value.paywallVideoManager
                // Play and pause both toggle on the current playing state, so the function name
                // does not decide the result.
                if (paywallVideoManager.player?.isPlaying == true) {
                    paywallVideoManager.pause()
                } else {
                    paywallVideoManager.player?.play()
                    // Play sets `playState` here, while the pause path leaves that to the
                    // manager's `pause`.
                    paywallVideoManager.playState.value = PlaybackPhase.PLAYING
                }
            }

            NamiAction.NAMI_MUTE_VIDEO, NamiAction.NAMI_UNMUTE_VIDEO -> {
                val paywallVideoManager = activity.viewModel.mutableState.value.paywallVideoManager
                // Mute and unmute both flip the flag. The volume is then derived from the new
                // value: 0 when muted, 1 otherwise.
                paywallVideoManager.muted.value = !paywallVideoManager.muted.value
                paywallVideoManager.player?.volume = if (paywallVideoManager.muted.value) 0f else 1f
            }

            else -> {}
        }

        // Reports the tap after its behaviour has run, even when the branch did nothing, such as
        // buying with a null product.
        action.function?.let { function ->
            val namiSku = skuToPurchase ?: productInfo
            // Functions without a mapping, including `SET_STATE`, play and pause, are not reported
            // here.
            val analyticsAction = when (function) {
                NamiAction.NAMI_BUY_SKU -> NamiPaywallAction.NAMI_BUY_SKU
                NamiAction.NAMI_SELECT_SKU -> NamiPaywallAction.NAMI_SELECT_SKU
                NamiAction.NAMI_RESTORE_PURCHASES -> NamiPaywallAction.NAMI_RESTORE_PURCHASES
                NamiAction.NAMI_SIGN_IN -> NamiPaywallAction.NAMI_SIGN_IN
                NamiAction.NAMI_CLOSE_PAYWALL -> NamiPaywallAction.NAMI_CLOSE_PAYWALL
                NamiAction.NAMI_PURCHASE_SELECTED_SKU -> NamiPaywallAction.NAMI_PURCHASE_SELECTED_SKU
                NamiAction.NAMI_DEEP_LINK -> NamiPaywallAction.NAMI_DEEP_LINK
                NamiAction.NAMI_NAVIGATE_TO_SCREEN -> NamiPaywallAction.NAMI_PAGE_CHANGE
                NamiAction.NAMI_RELOAD_PRODUCTS -> NamiPaywallAction.NAMI_RELOAD_PRODUCTS
                NamiAction.NAMI_COLLAPSIBLE_DRAWER_OPEN -> NamiPaywallAction.NAMI_COLLAPSIBLE_DRAWER_OPEN
                NamiAction.NAMI_COLLAPSIBLE_DRAWER_CLOSE -> NamiPaywallAction.NAMI_COLLAPSIBLE_DRAWER_CLOSE
                NamiAction.NAMI_MUTE_VIDEO -> NamiPaywallAction.NAMI_VIDEO_MUTED
                NamiAction.NAMI_UNMUTE_VIDEO -> NamiPaywallAction.NAMI_VIDEO_UNMUTED
                else -> null
            }

            analyticsAction?.let {
                // closing the paywall also ends the video
                if (action.function == NamiAction.NAMI_CLOSE_PAYWALL) {
                    val paywallVideoManager = activity.viewModel.state.value.paywallVideoManager
                    paywallVideoManager.finished = true
                    activity.sendVideoEvent(NamiPaywallAction.NAMI_VIDEO_ENDED, paywallVideoManager.getMetadata())
                }

                // The component change carries the raw, unresolved `stateId` and `stateKey`,
                // unlike the resolved values `SET_STATE` uses.
                val paywallEvent = NamiPaywallEvent(
                    action = it,
                    campaignId = activity.campaignId,
                    campaignName = activity.campaignName,
                    campaignLabel = activity.campaignLabel,
                    campaignUrl = activity.campaignUrl,
                    campaignType = activity.campaignType,
                    paywallId = activity.paywallId,
                    paywallName = activity.paywallName,
                    componentChange = NamiPaywallComponentChange(stateId, stateKey),
                    segmentId = activity.segment,
                    externalSegmentId = activity.externalSegment,
                    deeplinkUrl = action.parameters?.url, purchaseError = null, purchases = null,
                    sku = namiSku,
                    skus = activity.viewModel.state.value.skus,
                    timeSpentOnPaywall = activity.viewModel.elapsedSeconds(),
                    videoMetadata = when (function) {
                        // Only mute and unmute attach video metadata, read after the toggle so it
                        // reflects the new muted state.
                        NamiAction.NAMI_MUTE_VIDEO, NamiAction.NAMI_UNMUTE_VIDEO -> {
                            activity.viewModel.state.value.paywallVideoManager.getMetadata()
                        }

                        else -> null
                    }

                )

                // Page changes are skipped because the navigate branch already sent its own event.
                if (it != NamiPaywallAction.NAMI_PAGE_CHANGE) PaywallConverter.paywallEventHandler?.invoke(paywallEvent)
            }
        }
    }

    /**
     * Inside a flow, the flow purchase gets the possibly offer-bearing SKU, together with the
     * action and tapped component. Otherwise the activity purchases the SKU directly.
     */
    private fun buySku(sku: NamiSKU, action: UserAction, component: BasePaywallComponent?, inFlow: Boolean) =
        if (inFlow) BuySkuAction.buySku(sku, activity, ActionTapHandlerData(action, sku, component = component), true) else activity.buySku(sku)
}
