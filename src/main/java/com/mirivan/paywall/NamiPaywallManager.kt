/*
 * Coordinates how campaign paywalls are shown and closed, and how purchases completed outside the
 * built-in purchase flow are reported. raisePaywall converts a campaign's Paywall, sets
 * PaywallConverter.isPaywallOpen, posts an impression in the background and starts
 * ComponentPaywallActivity for a result; dismiss and the buySkuComplete overloads clear that flag
 * again. The register methods store app callbacks on PaywallConverter, and setProductDetails loads
 * side-loaded products into DefaultSettings or EmptyDefaults. The StateFlows let screens observe
 * video, side-load and interaction state. Impression and validation calls run in coroutines, are
 * skipped in anonymous mode or when there is no account token, and their results are only logged
 * or discarded.
 */
package com.mirivan.paywall

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.webkit.URLUtil
import androidx.annotation.Keep
import common.Paywall
import flow.paywall.model.ActionTarget
import flow.paywall.model.Capability
import flow.paywall.model.PaywallType
import app.entitlements.hasCapability
import com.android.billingclient.api.Purchase
import com.mirivan.Nami
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProductList
import com.mirivan.api.model.namiproductdetails.NamiProductDetailsList
import com.mirivan.api.request.ImpressionRequest
import com.mirivan.api.request.PurchaseValidationRequest
import com.mirivan.api.request.amazon.AmazonPurchaseValidationRequest
import com.mirivan.billing.NamiPurchase
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.customer.NamiCustomerManager
import com.mirivan.campaign.NamiCampaignManager
import com.mirivan.internal.DefaultSettings
import com.mirivan.internal.EmptyDefaults
import com.mirivan.internal.NamiLogger
import com.mirivan.internal.PaywallConverter
import com.mirivan.internal.SessionManager
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.component.ComponentPaywallBaseActivity
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPurchaseSuccess
import com.mirivan.paywall.model.PaywallLaunchContext
import display.AppSuppliedVideoDetails
import analytics2.FontCache
import java.io.Serializable
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import network.response.ApiFlowHelper
import network.response.ApiSuccessResponse
import network.response.ErrorHandlingFlow
import network.response.ResponseMappingFlow
import api.getActivitySimpleName
import api.toNamiPurchase
import app.compose.SkuVariableResolver
import app.sku.template.expandIndexedSkuReferences

@Keep
public object NamiPaywallManager {
    /**
     * Written by setAppSuppliedVideoDetails and reset to null by clearAppSuppliedVideoUrl, which
     * dismiss also calls when a paywall was open, so a video does not carry over to the next
     * paywall.
     */
    public val appSuppliedVideoState: MutableStateFlow<AppSuppliedVideoDetails?> = MutableStateFlow(null)

    /**
     * Indicates whether there are side loaded products available.
     *
     * @see [setProductDetails]
     */
    public val areSideLoadProductsAvailable: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Passed to startActivityForResult when the component paywall is launched, so the app's
     * onActivityResult can tell this result apart from others.
     */
    public const val REQUEST_CODE_NAMI_PAYWALL: Int = 6264

    /**
     * The negation of the request code (-6264); didUserCloseBlockingNamiPaywall checks a result
     * code against it.
     */
    public const val RESULT_CODE_NAMI_PAYWALL: Int = -REQUEST_CODE_NAMI_PAYWALL

    /**
     * A plain var, not a flow, so changing it notifies nothing; buySkuCancel(Activity) pushes its
     * value into the paywall view model by hand.
     */
    public var showLoadingIndicator: Boolean = false

    /** False while a flow step has the paywall's interaction disabled (flowInteractionDisabled). */
    public val paywallInteractionAllowed: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * StateFlow drops a value equal to the current one, so calling this twice with the same
     * argument gives collectors only one update.
     */
    public fun allowPaywallInteraction(allowed: Boolean) {
        paywallInteractionAllowed.value = allowed
    }

    /** The legacy paywall of this id among the campaigns' paywalls, or null (also for a component paywall). */
    internal fun getPaywall(id: String): NamiPaywall? = NamiCampaignManager.allPaywalls().find { it.id == id }
        ?.let { PaywallConverter.toNamiPaywall(it, PaywallConverter.getProductGroups(it)) as? NamiPaywall }

    /**
     * Before the SDK is initialized this returns false and logs an error, whatever the flag says.
     */
    @JvmStatic
    public fun isPaywallOpen(): Boolean {
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            return false
        }

        return PaywallConverter.isPaywallOpen
    }

    @JvmStatic
    internal fun raisePaywall(
        activity: Activity,
        campaign: CampaignRule,
        paywall: Paywall?,
        launchContext: PaywallLaunchContext?,
    ) {
        // Both checks run before returning, so an uninitialized SDK and an already open paywall
        // are each logged when both apply.
        var cannotRaise = false
        if (!Nami.isInitialized()) {
            Log.e("NAMI", "SDK is not initialized. Please call Nami#Configure() first!")
            cannotRaise = true
        }
        if (PaywallConverter.isPaywallOpen) {
            NamiLogger.logInfo("Paywall is already being shown! Cannot be raised right now")
            cannotRaise = true
        }
        // Without a cached app config the paywall is not raised and nothing is logged.
        val appConfig = Nami.refs.appConfigRepo.getCachedConfig()
        if (cannotRaise || appConfig == null) {
            return
        }

        val activityReference = WeakReference(activity)
        // A campaign whose paywall could not be resolved logs the campaign's paywall id and stops
        // before the open flag is touched.
        if (paywall == null) {
            Log.e("NAMI", "No paywall found with Id " + campaign.paywall)
            return
        }

        val skuGroups = PaywallConverter.getProductGroups(paywall)
        val namiPaywall = PaywallConverter.toNamiPaywall(paywall, skuGroups)
        if (namiPaywall is NamiComponentPaywall) {
            // The flag is set before the activity starts, so a second raisePaywall call made
            // meanwhile is rejected by the check at the top.
            PaywallConverter.isPaywallOpen = true
            if (paywall.paywallType == PaywallType.COMPONENT) {
                val launchingActivity = activityReference.get() ?: return

                // Copies the paywall and the campaign's conversion event type and URL into
                // FontCache's shared fields, replacing whatever the previous raise stored there.
                FontCache.fontResource = namiPaywall
                FontCache.fontConfig = campaign.conversionEventType
                FontCache.fontName = campaign.conversionEventUrl
                val customFonts = namiPaywall.fonts?.values?.toList()
                if (customFonts != null) {
                    // Font preloading runs on the IO dispatcher without being awaited, so the
                    // activity may start before the fonts finish loading.
                    CoroutineScope(Dispatchers.IO).launch {
                        FontCache.preloadFonts(customFonts)
                    }
                }
                NamiLogger.logDebug("Raising Nami Component Paywall")

                val segment = campaign.segment
                // The ML engine gets the simple name of the startup manager's current activity and
                // the paywall name, but only when the app config has the ML capability.
                val launchState = Nami.refs.appStartupManager.value.activityRef.getActivitySimpleName()
                if (FontCache.appConfig.hasCapability(Capability.ML)) {
                    Nami.refs.mlEngine.trackPaywallView(launchState, namiPaywall.name)
                }

                // No impression is posted in anonymous mode.
                if (!NamiCustomerManager.inAnonymousMode()) {
                    NamiLogger.logInfo("Post paywall impression - segment $segment")
                    val impressionRequest = ImpressionRequest(SessionManager.sessionToken, segment, Nami.refs.appEnvironment())
                    val environment = Nami.refs.prefsDao.accountToken
                    // Without an account token the impression is skipped silently.
                    if (environment != null) {
                        val postDeviceUseCase = Nami.refs.ruleRepository
                        // The flow is cold: postImpression runs only when first() collects it in
                        // the IO coroutine, and its errors go through ErrorHandlingFlow with the
                        // rule repository.
                        val impressionFlow = flow {
                            emit(Nami.refs.namiService.postImpression(Nami.refs.appPlatformId, environment, impressionRequest))
                        }.let { ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(it)), postDeviceUseCase) }
                        CoroutineScope(Dispatchers.IO).launch {
                            // first() takes the single emission and cancels the flow; the response
                            // itself is discarded.
                            impressionFlow.first()
                        }
                    }
                } else {
                    NamiLogger.logInfo("Skipping paywall impression - anonymous mode")
                }

                val campaignType = campaign.type
                val intent = Intent(launchingActivity, ComponentPaywallActivity::class.java)
                intent.putExtra("intent_extra_key_campaignid", campaign.rule)
                intent.putExtra("intent_extra_key_campaignname", campaign.name)
                intent.putExtra("intent_extra_key_campaigntype", campaignType.toString())
                // Label and URL extras are exclusive by campaign type: a URL campaign sends its
                // value under the URL key and null as the label, and a LABEL campaign does the
                // reverse.
                intent.putExtra(
                    "intent_extra_key_campaignlabel",
                    if (campaignType == ActionTarget.LABEL) campaign.value else null,
                )
                intent.putExtra(
                    "intent_extra_key_campaignurl",
                    if (campaignType == ActionTarget.URL) campaign.value else null,
                )
                intent.putExtra("intent_extra_key_campaigneventtype", campaign.conversionEventType?.name)
                intent.putExtra("intent_extra_key_campaigneventurl", campaign.conversionEventUrl)
                intent.putExtra("intent_extra_key_paywallid", namiPaywall.id)
                intent.putExtra("intent_extra_key_paywallname", namiPaywall.name)
                intent.putExtra("intent_extra_key_segment", campaign.segment)
                intent.putExtra("intent_extra_key_externalsegment", campaign.externalSegment)
                // May be null; the launch context is passed through as given.
                intent.putExtra("intent_extra_key_launch_context", launchContext)
                // The cast picks the Serializable overload of putExtra; it throws
                // ClassCastException at runtime if the runtime collection type is not
                // Serializable.
                intent.putExtra("intent_extra_key_formfactors", campaign.formFactors as Serializable)
                // The paywall's result comes back to the launching activity with
                // REQUEST_CODE_NAMI_PAYWALL.
                launchingActivity.startActivityForResult(intent, REQUEST_CODE_NAMI_PAYWALL)
            }
        } else if (namiPaywall is NamiPaywall) {
            // Legacy CREATOR and LINKED paywalls reset the flag and log a warning; any other
            // legacy type returns here without a message.
            val message = when (paywall.paywallType) {
                PaywallType.CREATOR -> {
                    PaywallConverter.isPaywallOpen = false
                    "Legacy creator paywalls are not supported in this version of the Nami SDK."
                }
                PaywallType.LINKED -> {
                    PaywallConverter.isPaywallOpen = false
                    "Legacy linked paywalls are not supported in this version of the Nami SDK."
                }
                else -> return
            }
            NamiLogger.logWarn(message)
        }
    }

    /**
     * Sets a video to overlay on the Nami Component Paywall until [clearAppSuppliedVideoUrl] is called.
     * Urls that are not valid are ignored.
     */
    @JvmStatic
    public fun setAppSuppliedVideoDetails(url: String, name: String?) {
        // An invalid URL is ignored and leaves the previous details in place rather than clearing
        // them.
        if (URLUtil.isValidUrl(url)) {
            NamiLogger.logDebug("NamiPaywallManager: setAppSuppliedVideoDetails received valid url $url")
            appSuppliedVideoState.value = AppSuppliedVideoDetails(url, name)
        }
    }

    /**
     * Returns the video details last set with [setAppSuppliedVideoDetails], or null if they were cleared.
     */
    public fun getAppSuppliedVideoDetails(): AppSuppliedVideoDetails? = appSuppliedVideoState.value

    /**
     * Observers of appSuppliedVideoState receive null.
     */
    @JvmStatic
    public fun clearAppSuppliedVideoUrl() {
        NamiLogger.logDebug("NamiPaywallManager: clearAppSuppliedVideoUrl")
        appSuppliedVideoState.value = null
    }

    /**
     * Both codes must match: requestCode 6264 with Activity.RESULT_OK (-1) gives false, and so
     * does any other request code with -6264.
     */
    @JvmStatic
    public fun didUserCloseBlockingNamiPaywall(requestCode: Int, resultCode: Int): Boolean {
        return requestCode == REQUEST_CODE_NAMI_PAYWALL && resultCode == RESULT_CODE_NAMI_PAYWALL
    }

    /**
     * Supplies product details from a JSON string. The JSON is first read as a list of Amazon products and,
     * if that fails, as a list of product details.
     *
     * @param productDetails JSON string containing product detail information.
     * @param allowOffers whether offers are enabled for the Amazon products. Defaults to true.
     */
    @JvmStatic
    public fun setProductDetails(productDetails: String, allowOffers: Boolean = true) {
        // Reset first, so the flag stays false if neither JSON shape parses; tryEmit on a
        // MutableStateFlow always succeeds.
        areSideLoadProductsAvailable.tryEmit(false)
        try {
            // The Amazon product shape is tried first; a successful parse returns early, so the
            // second shape is never read.
            val namiAmazonProductList = Nami.refs.moshi.value
                .adapter(NamiAmazonProductList::class.java)
                .fromJson(productDetails)
            if (namiAmazonProductList != null) {
                NamiLogger.logInfo("Loading nami amazon products ${namiAmazonProductList.productList}")
                DefaultSettings.defaultItems = namiAmazonProductList.productList
                // allowOffers is stored only on this Amazon path and has no effect when the
                // product details shape is used.
                DefaultSettings.enabled = allowOffers
                areSideLoadProductsAvailable.tryEmit(true)
                return
            }
        } catch (e: Exception) {
            // A parse failure is only logged, then the JSON is tried again as a product details
            // list.
            NamiLogger.logInfo("Error parsing nami amazon products: $e")
        }

        try {
            val namiProductDetailsList = Nami.refs.moshi.value
                .adapter(NamiProductDetailsList::class.java)
                .fromJson(productDetails)
            if (namiProductDetailsList != null) {
                // Only the productDetails list is kept, in EmptyDefaults rather than
                // DefaultSettings.
                EmptyDefaults.defaultItems = namiProductDetailsList.productDetails
                areSideLoadProductsAvailable.tryEmit(true)
            }
        } catch (e: Exception) {
            NamiLogger.logDebug("Error parsing nami product details: $e")
        }
    }

    /**
     * Installs a callback that is executed to start the purchase flow for a SKU.
     *
     * @param namiBuySkuHandler custom implementation of purchase handling.
     */
    @JvmStatic
    public fun registerBuySkuHandler(namiBuySkuHandler: NamiBuySkuRequestHandler?) {
        // A null setting counts the same as true: the message is logged, but the handler is still
        // stored below.
        val purchaseManagementEnabled: Boolean? = Nami.purchaseManagementEnabled()
        if (purchaseManagementEnabled == null || purchaseManagementEnabled != false) {
            NamiLogger.logDebug("This handler will not be invoked because this account's plan includes built-in purchase management. Contact support@vendor.example for details.")
        }
        // Passing null replaces any handler set earlier.
        PaywallConverter.buySkuHandler = namiBuySkuHandler
    }

    /**
     * Installs a callback that is executed when the customer selects the restore button.
     *
     * @param namiRestoreHandler custom callback for the restore action.
     */
    @JvmStatic
    public fun registerRestoreHandler(namiRestoreHandler: NamiRestoreFailCallbackHandler?) {
        // Like the other register methods, this overwrites a single shared slot on
        // PaywallConverter, so the last call wins and null clears it.
        PaywallConverter.restoreHandler = namiRestoreHandler
    }

    @JvmStatic
    public fun registerCloseHandler(namiCloseHandler: NamiCloseHandler?) {
        PaywallConverter.closeHandler = namiCloseHandler
    }

    @JvmStatic
    public fun registerDeepLinkHandler(namiDeepLinkHandler: NamiHandleDeeplink?) {
        // The deep link handler is kept in PaywallConverter's refsCache field.
        PaywallConverter.refsCache = namiDeepLinkHandler
    }

    /**
     * Installs a callback on the Nami Paywall Manager so that the app can be notified and respond to a situation
     * where the user decides to sign in from inside the paywall
     *
     *@param namiSignInHandler The action to be performed when the user opts to sign in from inside the paywall
     */
    @JvmStatic
    public fun registerSignInHandler(namiSignInHandler: NamiSignInHandler?) {
        PaywallConverter.signInHandler = namiSignInHandler
    }

    /**
     * Only changes the flag; no observer is notified.
     */
    public fun clearLoadingIndicator() {
        showLoadingIndicator = false
    }

    public fun activateLoadingIndicator() {
        showLoadingIndicator = true
    }

    /**
     * The resolver gets the SKU's name alongside the SKU and the optional list of other SKUs.
     */
    @JvmStatic
    public fun processSmartText(smartText: String?, namiSku: NamiSKU, skus: List<NamiSKU> = emptyList()): String? {
        return SkuVariableResolver.replaceSkuVariables(namiSku, namiSku.name, smartText, skus)
    }

    /**
     * The list overload hands the text to the expandIndexedSkuReferences extension on the SKU
     * list.
     */
    @JvmStatic
    public fun processSmartText(smartText: String?, namiSkus: List<NamiSKU>): String? {
        return namiSkus.expandIndexedSkuReferences(smartText)
    }

    /**
     * An attempt was made to purchase an on-device sku and it either failed or the user cancelled it.
     */
    @JvmStatic
    public fun buySkuCancel() {
        // The SDK needs to react to a sku purchase failure because we want to make sure it doesn't
        // appear that a purchase attempt succeeded if it was cancelled or failed.
        GlobalScope.launch {
            // Runs in a coroutine, so the indicator may still be set when buySkuCancel returns.
            clearLoadingIndicator()
        }
    }

    /**
     * A purchase attempt failed or was cancelled; also updates the in-progress state of a component paywall.
     */
    @JvmStatic
    public fun buySkuCancel(paywallActivity: Activity) {
        // A cast that fails leaves only the flag cleared; a component paywall also gets
        // setInProgress with the value just cleared, normally false.
        GlobalScope.launch {
            clearLoadingIndicator()
            (paywallActivity as? ComponentPaywallBaseActivity)?.viewModel?.setInProgress(showLoadingIndicator)
        }
    }

    /**
     * Call when a purchase of [sku] completed through Google Play Billing outside of Nami's purchase management.
     */
    @JvmStatic
    public fun buySkuComplete(paywallActivity: Activity, purchase: Purchase, sku: NamiSKU) {
        // The indicator is cleared before the guard, so it goes off even when the call is rejected
        // below.
        clearLoadingIndicator()
        val purchaseManagementEnabled: Boolean? = Nami.purchaseManagementEnabled()
        // Continues only when purchaseManagementEnabled is exactly false; null and true both log
        // and return.
        if (purchaseManagementEnabled == null || purchaseManagementEnabled != false) {
            NamiLogger.logDebug("This function is not available because this account's plan includes built-in purchase management. Contact support@vendor.example for details.")
            return
        }

        // When a paywall is open, dismiss finishes the activity and resets the open flag before
        // the purchase is recorded.
        if (PaywallConverter.isPaywallOpen) {
            dismiss(paywallActivity)
            if (!paywallActivity.isFinishing) paywallActivity.finish()
        }

        // The purchase is tagged with CAMPAIGN as its source and the SKU's skuId, and it is logged
        // whether or not anonymous mode is on.
        val namiPurchase = purchase.toNamiPurchase(NamiPurchaseSource.CAMPAIGN, sku.skuId)
        NamiPurchaseManager.logGooglePlayTransaction(namiPurchase)

        // Server validation happens only when the converted purchase has a skuUUID.
        namiPurchase.skuUUID?.let {
            val transaction = purchase.purchaseToken

            val validationRequest = PurchaseValidationRequest(Nami.refs.appEnvironment(), transaction, namiPurchase.skuUUID)

            if (NamiCustomerManager.inAnonymousMode()) {
                NamiLogger.logDebug("Skipping purchase validation - anonymous mode")
            } else {
                // The account token is read inside the coroutine; if it is missing, validation is
                // skipped without a log.
                GlobalScope.launch {
                    val refs = Nami.refs
                    val environment = refs.prefsDao.accountToken
                    environment?.let {
                        executePurchaseValidationApi {
                            refs.namiService.validatePurchase(refs.appPlatformId, it, validationRequest)
                        }
                    }
                }
            }
        }
    }

    /**
     * Call when a purchase completed outside of Nami's purchase management.
     */
    @JvmStatic
    public fun buySkuComplete(paywallActivity: Activity, purchaseSuccess: NamiPurchaseSuccess) {
        // Same guard and dismiss order as the Google Play Purchase overload above; only the
        // conversion and validation request differ.
        clearLoadingIndicator()
        val purchaseManagementEnabled: Boolean? = Nami.purchaseManagementEnabled()
        if (purchaseManagementEnabled == null || purchaseManagementEnabled != false) {
            NamiLogger.logInfo("This function is not available because this account's plan includes built-in purchase management. Contact support@vendor.example for details.")
            return
        }

        if (PaywallConverter.isPaywallOpen) {
            dismiss(paywallActivity)
            if (!paywallActivity.isFinishing) paywallActivity.finish()
        }

        // Amazon purchases are logged with user id, marketplace and localized price; Google Play
        // purchases are logged with the converted purchase alone.
        val namiPurchase = when (purchaseSuccess) {
            is NamiPurchaseSuccess.Amazon -> {
                val p = purchaseSuccess.toNamiPurchase()
                NamiPurchaseManager.logAmazonTransaction(
                    p,
                    purchaseSuccess.userId,
                    purchaseSuccess.marketplace,
                    purchaseSuccess.localizedPrice,
                )
                p
            }
            is NamiPurchaseSuccess.GooglePlay -> {
                val p = purchaseSuccess.toNamiPurchase()
                NamiPurchaseManager.logGooglePlayTransaction(p)
                p
            }
            else -> null
        }

        if (NamiCustomerManager.inAnonymousMode()) {
            NamiLogger.logDebug("Skipping purchase validation - anonymous mode")
        } else {
            // Validation runs only when the converted purchase has a skuUUID and, inside the
            // coroutine, an account token exists.
            namiPurchase!!.skuUUID?.let { skuUUID ->
                GlobalScope.launch {
                    val refs = Nami.refs
                    val environment = refs.prefsDao.accountToken
                    environment?.let {
                        executePurchaseValidationApi {
                            // The request follows the subtype: Amazon sends price, marketplace,
                            // purchaseEnvironment(), receipt id and user id, while Google Play
                            // sends appEnvironment(), the purchase token and the skuUUID.
                            when (purchaseSuccess) {
                                is NamiPurchaseSuccess.Amazon -> {
                                    val request = AmazonPurchaseValidationRequest(
                                        purchaseSuccess.localizedPrice,
                                        purchaseSuccess.marketplace,
                                        Nami.refs.purchaseEnvironment(),
                                        purchaseSuccess.receiptId,
                                        purchaseSuccess.userId,
                                    )
                                    refs.namiService.validateAmazonPurchase(refs.appPlatformId, it, request)
                                }
                                is NamiPurchaseSuccess.GooglePlay -> {
                                    val validationRequest = PurchaseValidationRequest(
                                        Nami.refs.appEnvironment(),
                                        purchaseSuccess.purchaseToken,
                                        skuUUID,
                                    )
                                    refs.namiService.validatePurchase(refs.appPlatformId, it, validationRequest)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The listener is stored before dismissing, and a null handler clears any listener set
     * earlier.
     */
    @JvmStatic
    public fun dismiss(paywallActivity: Activity, completionHandler: ((Any?) -> Any?)?) {
        PaywallConverter.paywallClosedListener = completionHandler
        dismiss(paywallActivity)
    }

    @JvmStatic
    public fun dismiss(paywallActivity: Activity) {
        // The activity is finished only when the flag says a paywall is open; otherwise it is left
        // running and only the flag is forced false.
        if (PaywallConverter.isPaywallOpen) {
            paywallActivity.finish()
            PaywallConverter.isPaywallOpen = false
            // The app-supplied video is cleared only on the real dismiss path.
            clearAppSuppliedVideoUrl()
        } else {
            NamiLogger.logDebug("NamiPaywallManager.dismiss was called, but we don't think the paywall is on screen")
            // we extra sure the flag is set to false as we are dismissing the paywall
            PaywallConverter.isPaywallOpen = false
        }
    }

    /**
     * Stamps the purchase with the current time and CAMPAIGN source, and passes the product's
     * skuId and id, the order id, the purchase token and the product.
     */
    private fun NamiPurchaseSuccess.GooglePlay.toNamiPurchase(): NamiPurchase {
        return NamiPurchase(
            System.currentTimeMillis(),
            null,
            NamiPurchaseSource.CAMPAIGN,
            product.skuId,
            product.id,
            orderId,
            purchaseToken,
            null,
            product,
        )
    }

    /**
     * Passes receiptId where the Google Play variant passes orderId, and null where that variant
     * passes the purchase token.
     */
    private fun NamiPurchaseSuccess.Amazon.toNamiPurchase(): NamiPurchase {
        return NamiPurchase(
            System.currentTimeMillis(),
            null,
            NamiPurchaseSource.CAMPAIGN,
            product.skuId,
            product.id,
            receiptId,
            null,
            null,
            product,
        )
    }

    // Runs the purchase validation call and logs whether the details reached the Nami service.
    private suspend inline fun <T : retrofit2.Response<*>?> executePurchaseValidationApi(crossinline function: suspend () -> T) {
        // Uses the same error-handling wrapper with the rule repository as the impression post in
        // raisePaywall.
        val postDeviceUseCase = Nami.refs.ruleRepository
        // function is called only when first() collects the flow, and first() returns that single
        // mapped result.
        val networkResult = ErrorHandlingFlow(ApiFlowHelper.wrap(null, ResponseMappingFlow(flow { emit(function()) })), postDeviceUseCase)
            .first()
        // Any result other than a success, including errors turned into results by
        // the error handling, is only logged.
        if (networkResult is ApiSuccessResponse<*>) {
            NamiLogger.logDebug("Sending details of purchase to Nami service for analytics.")
        } else {
            NamiLogger.logDebug("There was a problem sending purchase details to Nami.")
        }
    }
}
