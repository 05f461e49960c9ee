package com.mirivan.campaign

import android.app.Activity
import android.net.Uri
import android.util.Log
import androidx.annotation.Keep
import app.billing.ErrorFilter.rethrowUnlessJsonError
import com.mirivan.Nami
import com.mirivan.flow.NamiFlowManager
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.billing.NamiPurchaseManager
import com.mirivan.billing.NamiPurchaseState
import com.mirivan.internal.PaywallConverter
import com.mirivan.paywall.NamiPaywallManager
import com.mirivan.paywall.PreparePaywallError
import com.mirivan.paywall.PreparePaywallResult
import com.mirivan.paywall.model.NamiPaywallAction
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.paywall.model.PaywallLaunchContext
import com.mirivan.util.Data
import app.entitlements.toNamiCampaign
import flow.paywall.model.ActionTarget
import flow.paywall.model.Capability
import common.Paywall
import app.entitlements.hasCapability
import com.mirivan.internal.SettingsReader
import analytics2.FontCache
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Central class for interacting with the campaigns available for your current user
 *
 * Campaigns are in order, first one that evaluates to true will be the paywall that is returned and available
 * for display.
 */
@Keep
object NamiCampaignManager {
    /**
     * Only one handler is held at a time. It stays null until registerAvailableCampaignsHandler is
     * called.
     */
    private var onNamiAvailableCampaignsResponseHandler: ((campaigns: List<NamiCampaign>) -> Unit)? = null

    /**
     * Synchronously determines whether a default campaign is available.
     *
     * @return true if a there is a default campaign available, false otherwise
     */
    @JvmStatic
    fun isCampaignAvailable(): Boolean = when (Nami.isInitialized()) {
        // The mapNotNull/takeIf chain acts as a filter. A DEFAULT campaign counts only if its
        // paywall id is present in allPaywalls(), which is re-read for each campaign.
        true -> allCampaigns().filter { it.type == NamiCampaignType.DEFAULT }.mapNotNull { campaign ->
            campaign.takeIf { allPaywalls().any { it.id == campaign.paywall } }
        }.isNotEmpty()

        false -> {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            false
        }
    }

    /**
     * Synchronously determines whether a campaign is available for given [uri].
     *
     * @param uri passed to try and match with a provided deep link
     * @return true if the campaign is available, false otherwise
     */
    @JvmStatic
    fun isCampaignAvailable(uri: Uri): Boolean = when (Nami.isInitialized()) {
        // Matching here uses exact string equality with uri.toString().
        true -> allCampaigns().filter { it.type == NamiCampaignType.URL && it.value == uri.toString() }.mapNotNull { campaign ->
            campaign.takeIf { allPaywalls().any { it.id == campaign.paywall } }
        }.isNotEmpty()

        false -> {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            false
        }
    }

    /**
     * Synchronously determines whether a campaign is available for the given [label].
     *
     * @param label of the campaign
     * @return true if a there is a campaign available for the given [label], false otherwise
     */
    @JvmStatic
    fun isCampaignAvailable(label: String): Boolean = when (Nami.isInitialized()) {
        true -> allCampaigns().filter { it.type == NamiCampaignType.LABEL && it.value == label }.mapNotNull { campaign ->
            campaign.takeIf { allPaywalls().any { it.id == campaign.paywall } }
        }.isNotEmpty()

        false -> {
            Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            false
        }
    }

    // Looks in the paywalls held in memory first, then asks the paywall repository
    private fun getPaywallById(id: String): Paywall? = FontCache.findFontFamily(id) ?: Nami.refs.productsRepo.findPaywall(id)

    /**
     * Get product groups for a given campaign by either label or uri without load the paywall UI
     * The product groups will be empty if there is no campaign match for label/uri
     *
     * @param label of the campaign
     * @param uri of the campaign, used only when no label is given
     * @return list of product groups that are associated with campaign
     */
    @JvmStatic
    fun getProductGroups(label: String? = null, uri: Uri? = null): List<String> {
        val selectedCampaignRule = when {
            // A non-null label wins even when it is empty, so "" matches only a LABEL rule with an
            // empty value and the uri is ignored. When the SDK is not initialized, allCampaigns()
            // is empty and the result is an empty list.
            label != null -> allCampaigns().firstOrNull { it.type == NamiCampaignType.LABEL && it.value == label }
            uri != null -> allCampaigns().firstOrNull { it.type == NamiCampaignType.URL && it.value == uri.toString() }
            else -> null
        }
        val paywall = selectedCampaignRule?.paywall?.let { getPaywallById(it) }
        // The result is empty when no rule matches, the paywall is unknown, or the paywall has no
        // product groups.
        return paywall?.skuMenus?.map { it.ref } ?: emptyList()
    }

    /**
     * Launch a paywall with the provided [label]. If label is empty, the default paywall is launched.
     *
     * @param activity to launch paywall with
     * @param label identifying the campaign to represent.  Use empty string for campaignRule that should be represented with the DEFAULT rule
     * @param paywallEventHandler Override for default Nami Paywall Event Handler processing
     * @param context of the launch
     * @param uri for paywall launch
     * @param callback invoked with the result of the launch
     */
    @JvmStatic
    fun launch(
        activity: Activity,
        label: String = "",
        paywallEventHandler: ((namiPaywallEvent: NamiPaywallEvent) -> Unit)? = null,
        context: PaywallLaunchContext? = null,
        uri: Uri? = null,
        callback: (launchResult: LaunchCampaignResult) -> Unit = {},
    ) = when (val result = prepareCampaignLaunch(label, uri)) {
        is Data.Success -> {
            val campaignRule = result.result
            // store callback for any relevant buy result
            PaywallConverter.paywallEventHandler = paywallEventHandler

            // A campaign that carries a flow starts the flow, which opens its screens step by step.
            val flow = campaignRule.flowContainer?.flow
            // Otherwise a matching rule whose paywall id is absent from both paywall stores fails with
            // PAYWALL_DATA_NOT_FOUND, and nothing is raised.
            if (flow != null) NamiFlowManager.startFlow(activity, campaignRule, flow, context, callback) else
            when (val preparePaywallResult = allPaywalls().firstOrNull { it.id == campaignRule.paywall }) {
                null -> callback(
                    LaunchCampaignResult.Failure(
                        PreparePaywallResult.Failure(
                            PreparePaywallError.PAYWALL_DATA_NOT_FOUND
                        ).error
                    )
                )

                else -> {
                    val contextProductGroups = context?.productGroups ?: emptyList()
                    val paywallProductGroups = preparePaywallResult.skuMenus?.map { it.ref }?.toSet()
                    // Only a ComponentPaywall carries a template, so other paywall types never
                    // check the context's product groups.
                    val paywall = preparePaywallResult as? ComponentPaywall
                    val shouldValidateContext = (paywall?.template?.let {
                        it.hasCapability(Capability.CONDITIONAL_PRODUCT_GROUPS)
                    } ?: false)

                    // Launch is refused only when all of these hold: product groups are enabled,
                    // the template has the capability, the context names groups, the paywall has
                    // groups, and the two sets share none. For example, context {"a","b"} with
                    // paywall {"c"} fails, while paywall {"b","c"} launches.
                    if (SettingsReader.isProductGroupsValidated(Nami.refs.configuration.settingsList) && shouldValidateContext && contextProductGroups.isNotEmpty() &&
                        paywallProductGroups != null && (contextProductGroups.toSet() intersect paywallProductGroups).isEmpty()
                    ) {
                        callback(
                            LaunchCampaignResult.Failure(
                                LaunchCampaignError.PRODUCT_GROUPS_NOT_FOUND
                            )
                        )
                    } else {
                        // The Success callback fires as soon as the paywall is raised, before any
                        // purchase outcome is known.
                        NamiPaywallManager.raisePaywall(activity, campaignRule, preparePaywallResult, context)
                        callback(LaunchCampaignResult.Success)

                        // A handler is registered on every successful launch. Purchase outcomes
                        // reach the caller only through paywallEventHandler, never through
                        // callback.
                        NamiPurchaseManager.registerPurchasesChangedOnCampaignLaunchHandler() { namiPurchases, namiPurchaseState, namiPurchaseSkuDetailsId ->
                            val captured = NamiPurchaseManager.latestPurchaseAttemptSku
                            val campaignType = campaignRule.type
                            // At most one of label and URL is set, depending on the rule type. A
                            // DEFAULT rule leaves both null.
                            val namiCampaignLabel = when (campaignType) {
                                ActionTarget.LABEL -> campaignRule.value
                                else -> null
                            }
                            val namiCampaignUrl = when (campaignType) {
                                ActionTarget.URL -> campaignRule.value
                                else -> null
                            }
                            // Purchase states not listed here are reported as
                            // NAMI_PURCHASE_UNKNOWN.
                            val namiPaywallAction = when (namiPurchaseState) {
                                NamiPurchaseState.PURCHASED -> NamiPaywallAction.NAMI_PURCHASE_SUCCESS
                                NamiPurchaseState.FAILED -> NamiPaywallAction.NAMI_PURCHASE_FAILED
                                NamiPurchaseState.CANCELLED -> NamiPaywallAction.NAMI_PURCHASE_CANCELLED
                                NamiPurchaseState.PENDING -> NamiPaywallAction.NAMI_PURCHASE_PENDING
                                else -> NamiPaywallAction.NAMI_PURCHASE_UNKNOWN
                            }

                            val namiCampaignType = campaignType.toString()
                            val event = NamiPaywallEvent(
                                namiPaywallAction,
                                campaignRule.rule,
                                campaignRule.name,
                                namiCampaignType,
                                namiCampaignLabel,
                                namiCampaignUrl,
                                preparePaywallResult.id,
                                preparePaywallResult.name,
                                null,
                                campaignRule.segment,
                                campaignRule.externalSegment,
                                null,
                                captured,
                                namiPurchaseSkuDetailsId,
                                namiPurchases,
                            )
                            paywallEventHandler?.invoke(event)
                        }
                    }
                }
            }
        }

        is Data.Failure -> callback(LaunchCampaignResult.Failure(result.error))
    }

    private fun prepareCampaignLaunch(
        label: String,
        uri: Uri?,
    ): Data<CampaignRule> {
        // First make sure the SDK is initialized
        if (!Nami.isInitialized()) return Data.Failure(
            LaunchCampaignError.SDK_NOT_INITIALIZED
        )

        val campaignLoader = Nami.refs.campaignsRepo

        // Each read fails on its own. If rethrowUnlessJsonError returns, a failed read counts as an
        // empty list and the other list is still used.
        val storedCampaigns = try {
            campaignLoader.prefsDao.pendingEngageTimes
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }
        val cachedCampaigns = try {
            campaignLoader.prefsDao.storedProducts
        } catch (e: Throwable) {
            e.rethrowUnlessJsonError()
            null
        }

        // the stored campaigns followed by the cached ones
        val campaigns = (
                (storedCampaigns ?: emptyList<CampaignRule>())
                        + (cachedCampaigns ?: emptyList<CampaignRule>())
                ).ifEmpty {
            // This returns from prepareCampaignLaunch itself, not just from the ifEmpty lambda.
            // Stored rules come first, so firstOrNull prefers a stored rule over a cached one with
            // the same match.
            return Data.Failure(
                LaunchCampaignError.CAMPAIGN_DATA_NOT_FOUND
            )
        }

        // A non-empty label takes precedence over uri. An empty label with no uri selects the
        // first DEFAULT rule.
        val campaignRule = when {
            label.isNotEmpty() -> {
                campaigns.firstOrNull { campaign ->
                    campaign.type == ActionTarget.LABEL && campaign.value == label
                }
            }

            // A URL rule matches when its value equals uri.toString(), as in
            // isCampaignAvailable(uri).
            uri != null -> {
                campaigns.firstOrNull { campaign ->
                    campaign.type == ActionTarget.URL && campaign.value == uri.toString()
                }
            }

            else -> campaigns.firstOrNull { campaign ->
                campaign.type == ActionTarget.DEFAULT
            }
        }

        return when (campaignRule) {
            null -> Data.Failure(
                when {
                    // The error reflects which lookup was attempted, and label is checked before
                    // uri to mirror the selection above.
                    label.isEmpty() && uri == null -> LaunchCampaignError.DEFAULT_CAMPAIGN_NOT_FOUND
                    label.isNotEmpty() -> LaunchCampaignError.LABELED_CAMPAIGN_NOT_FOUND.apply { campaignLabel = label }
                    uri != null -> LaunchCampaignError.URL_CAMPAIGN_NOT_FOUND.apply { campaignUriString = uri.toString() }
                    else -> LaunchCampaignError.CAMPAIGN_DATA_NOT_FOUND
                }
            )

            else -> Data.Success(campaignRule)
        }
    }

    /**
     * Fetches fresh campaign data from the backend.
     *
     * @param refreshCallBack called with the [List] of [NamiCampaign] when complete
     */
    @JvmStatic
    fun refresh(refreshCallBack: (campaigns: List<NamiCampaign>) -> Unit) {
        when (Nami.isInitialized()) {
            // Work runs on a GlobalScope coroutine, so refreshCallBack is not invoked on the
            // calling thread. It receives allCampaigns() as read after the fetch.
            true -> GlobalScope.launch {
                val paywalls = Nami.refs.productsRepo.fetchPaywallsFromBackend(Nami.refs.appPlatformId)
                val campaigns = Nami.refs.campaignsRepo.fetchCampaignRules(Nami.refs.appPlatformId, paywalls).orEmpty().map {
                    it.toNamiCampaign()
                }

                refreshCallBack(allCampaigns())
            }

            // When the SDK is not initialized, refreshCallBack is never invoked.
            false -> Unit.also {
                Log.e("NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!")
            }
        }
    }

    /**
     * Returns all available [NamiCampaign]s. Campaigns are not fetched remotely at this time.
     *
     * @return a list of [NamiCampaign]s
     */
    fun allCampaigns(): List<NamiCampaign> = when (Nami.isInitialized()) {
        true -> {
            val loader = Nami.refs.campaignsRepo

            val storedRules = try {
                loader.prefsDao.pendingEngageTimes
            } catch (e: Throwable) {
                e.rethrowUnlessJsonError()
                null
            }
            val storedCampaigns = (storedRules ?: emptyList<CampaignRule>()).map {
                it.toNamiCampaign()
            }

            val cachedRules = try {
                loader.prefsDao.storedProducts
            } catch (e: Throwable) {
                e.rethrowUnlessJsonError()
                null
            }
            // Stored campaigns precede cached ones. distinct() keeps the first occurrence, so an
            // equal campaign in both lists appears once, at its stored position.
            val cachedCampaigns = (cachedRules ?: emptyList<CampaignRule>()).map {
                it.toNamiCampaign()
            }
            (storedCampaigns + cachedCampaigns).distinct()
        }

        false -> {
            Log.e(
                "NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!"
            )
            emptyList()
        }
    }

    /**
     * Stored paywalls come before session paywalls, and equal entries collapse to the first
     * occurrence. A failed read contributes an empty list if rethrowUnlessJsonError returns.
     */
    internal fun allPaywalls(): List<Paywall> = when (Nami.isInitialized()) {
        true -> {
            val repo = Nami.refs.productsRepo
            val storedCampaigns = try {
                repo.prefsDao.entitlements
            } catch (e: Throwable) {
                e.rethrowUnlessJsonError()
                null
            } ?: emptyList()
            val cachedCampaigns = try {
                repo.prefsDao.impressions
            } catch (e: Throwable) {
                e.rethrowUnlessJsonError()
                null
            } ?: emptyList()
            (storedCampaigns + cachedCampaigns).distinct()
        }

        false -> {
            Log.e(
                "NAMI", "SDK has not been initialized. Make sure to call Nami#Configure() first!"
            )
            emptyList()
        }
    }

    internal fun invokeNamiAvailableCampaignsResponseHandler(campaigns: List<NamiCampaign>) {
        // This does nothing when no handler has been registered.
        this.onNamiAvailableCampaignsResponseHandler?.invoke(campaigns)
    }

    fun registerAvailableCampaignsHandler(handler: (campaigns: List<NamiCampaign>) -> Unit) {
        // Registering replaces any previously registered handler.
        this.onNamiAvailableCampaignsResponseHandler = handler
    }
}
