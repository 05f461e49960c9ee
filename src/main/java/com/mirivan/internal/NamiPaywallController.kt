/*
 * Turns a campaign's paywall into a displayable form and, for component paywalls, starts the
 * paywall activity. presentPaywall is the entry point. It gathers product groups through
 * getProductGroups, converts the paywall with resolvePaywall, and then either launches the
 * activity or logs a warning for legacy types. Before a launch, prepareFonts loads the shared
 * FontCache state and recordImpression reports the view. The callback fields and
 * componentPaywallActive are shared mutable state on this singleton, so every caller sees the same
 * values.
 */
package com.mirivan.internal

import analytics2.FontCache
import android.app.Activity
import app.billing.ConversionHelper
import com.mirivan.Nami
import com.mirivan.api.model.CampaignRule
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.PaywallSKU
import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.paywall.NamiPaywall
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.PaywallLaunchContext
import fonts.EmptyFontResource
import fonts.FontResource
import flow.paywall.model.ActionTarget
import flow.paywall.model.Capability
import flow.paywall.model.OpenMode
import common.Paywall as Paywall2
import flow.paywall.model.PaywallType
import model.backgroundImageUrl
import model.supportsCapability
import model.withSkuTypes
import network.response.PaywallRequests
import paywall2.ComponentPaywallBaseActivity
import app.sku.template.ProductGroup2
import app.sku.template.ProductGroupUtils
import java.lang.ref.WeakReference

/**
 * Resolves and presents paywalls and holds the paywall callbacks.
 */
internal object NamiPaywallController {

    /**
     * These callbacks are only stored here. Code elsewhere sets and invokes them.
     */
    var purchaseCallback: ((NamiSKU) -> Unit)? = null
    var componentCallback: ((Any?) -> Unit)? = null
    var dismissCallback: ((Any?) -> Unit)? = null
    var formCallback: ((Any?) -> Unit)? = null
    var actionCallback: ((String, String?) -> Unit)? = null
    var menuCallback: ((String, String?) -> Unit)? = null
    var stateCallback: ((Any?) -> Unit)? = null
    /**
     * presentPaywall sets this to true when a component paywall resolves and to false for legacy
     * CREATOR or LINKED paywalls.
     */
    var componentPaywallActive = false

    fun isComponentPaywallActive(): Boolean = componentPaywallActive

    private fun launchComponentPaywall(
        weakActivity: WeakReference<Activity>?,
        paywall: NamiComponentPaywall,
        namiPaywallSkuGroups: List<ProductGroup2>,
        campaign: CampaignRule,
        paywallLaunchContext: PaywallLaunchContext?
    ) {
        // Nothing happens, including no impression, when the reference is null or its activity has
        // been collected.
        weakActivity?.get()?.apply {
            val message = "Raising Nami Component Paywall"
            // The FontCache is filled first, so its state is in place before the activity is
            // created.
            prepareFonts(
                namiPaywallSkuGroups,
                paywall,
                campaign.conversionEventType,
                campaign.conversionEventUrl,
                message
            )
            // The segment is used when present, otherwise the campaign rule. The segmentId passed
            // to the intent follows the same rule.
            recordImpression(paywall, namiPaywallSkuGroups, campaign.segment ?: campaign.rule)
            // The result comes back to this activity's onActivityResult under request code 6264.
            // Only one of actionLabel and actionUrl is set, chosen by campaign.type.
            startActivityForResult(
                ComponentPaywallBaseActivity.createIntent(
                    this,
                    campaignId = campaign.rule,
                    campaignName = campaign.name,
                    actionLabelType = campaign.type.toString(),
                    actionLabel = if (campaign.type == ActionTarget.LABEL) campaign.value else null,
                    actionUrl = if (campaign.type == ActionTarget.URL) campaign.value else null,
                    eventType = campaign.conversionEventType?.name,
                    eventUri = campaign.conversionEventUrl,
                    paywallId = paywall.id,
                    paywallName = paywall.name,
                    segmentId = campaign.segment ?: campaign.rule,
                    externalSegmentId = campaign.externalSegment,
                    launchContext = paywallLaunchContext,
                    formFactors = campaign.formFactors,
                    false
                ),
                6264
            )
        }
    }


    /**
     * The LinkedHashMap keeps the product order and keys each product by skuRefId. If two products
     * share an id, the later SKU replaces the earlier one but keeps its position. Null products
     * give an empty group.
     */
    private fun ProductGroup.toProductGroup2(): ProductGroup2 {
        val productsWithId = LinkedHashMap<String, NamiSKU>()
        for (sku in products ?: emptyList()) {
            productsWithId[sku.skuRefId] = sku.toNamiSku()
        }

        return ProductGroup2(id = id, products = productsWithId, ref = ref)
    }

    private fun PaywallSKU.toNamiSku(): NamiSKU =
        NamiSKU.create(this, null, null)


    /**
     * Stores the groups, paywall, event type and URI in FontCache, then preloads the paywall's
     * declared fonts. The cast requires namiPaywall to be a NamiComponentPaywall. logMessage is
     * not read here.
     */
    fun prepareFonts(
        namiSKUGroups: List<ProductGroup2>,
        namiPaywall: FontResource,
        eventType: OpenMode?,
        eventUri: String?,
        logMessage: String
    ) {
        FontCache.setFontList(namiSKUGroups)
        FontCache.setFontResource(namiPaywall)
        FontCache.setFontConfig(eventType)
        FontCache.setFontName(eventUri)

        // Preload the remote fonts declared by the component paywall
        (namiPaywall as NamiComponentPaywall).fonts?.values?.toList()?.let {
            FontCache.preloadFonts(it)
        }
    }


    /**
     * A legacy Paywall uses only the first group's products, so two groups still yield the
     * products of one, and no groups yields an empty list. A ComponentPaywall receives every
     * group. Any other type maps to EmptyFontResource.
     */
    fun resolvePaywall(paywall: Paywall2, namiSkuGroups: List<ProductGroup2>): FontResource =
        when (paywall) {
            is Paywall -> {
                val productList = namiSkuGroups.firstOrNull()?.let { ProductGroupUtils.getProductList(it) } ?: emptyList()
                NamiPaywall.fromLegacyPaywall(products = productList, paywall = paywall, bitmap = FontCache.getBitmap(paywall.backgroundImageUrl()))
            }
            is ComponentPaywall -> NamiComponentPaywall.fromComponentPaywall(namiSkuGroups, paywall)
            else -> EmptyFontResource()
        }

    // Returns a NamiPaywall for legacy paywalls, otherwise null
    fun resolveNamiPaywall(paywall: Paywall2, namiSkuGroups: List<ProductGroup2>): NamiPaywall? =
        when (paywall) {
            is Paywall -> {
                val productList = namiSkuGroups.firstOrNull()?.let { ProductGroupUtils.getProductList(it) } ?: emptyList()
                NamiPaywall.fromLegacyPaywall(products = productList, paywall = paywall, bitmap = FontCache.getBitmap(paywall.backgroundImageUrl()))
            }
            else -> null
        }

    /**
     * Groups are looked up in three steps. First come the groups cached in FontCache under this
     * paywall id. If there are none and a session is active, they come from this paywall's own SKU
     * types. Failing that, they come from the same paywall in the products repo, and the result is
     * empty if the repo lacks it.
     */
    fun Paywall2.getProductGroups(): List<ProductGroup2> {
        var productGroups: List<ProductGroup2> = FontCache.fontSources[id] ?: emptyList()
        if (productGroups.isEmpty() && Nami.refs.isSessionActive()) {
            return withSkuTypes().map {
                it.toProductGroup2()
            }
        }
        if (productGroups.isEmpty()) {
            // fall back to cached paywall repo products
            val paywall = Nami.refs.productsRepo.getPaywall(id)
            productGroups =
                paywall?.withSkuTypes()?.map {
                    it.toProductGroup2()
                } ?: return emptyList()
        }
        return productGroups
    }

    /**
     * The ML engine hears about the paywall only when the app config supports the ML capability.
     * The impression is posted in every case.
     */
    fun recordImpression(namiPaywall: FontResource, namiSKUGroups: List<ProductGroup2>?, campaignId: String) {
        val activityName = ConversionHelper.getActivityName(Nami.refs.currentActivity?.get())
        if (FontCache.appConfig.supportsCapability(Capability.ML)) {
            Nami.refs.mlEngine.onPaywallShown(activityName, namiPaywall.name)
        }
        PaywallRequests.postImpression(campaignId, namiPaywall.id)
    }


    /**
     * A component result sets componentPaywallActive and is launched only for the COMPONENT type.
     * CREATOR and LINKED legacy paywalls clear the flag and only log a warning. Every other result
     * does nothing.
     */
    fun presentPaywall(
        activityWeak: WeakReference<Activity>?,
        paywall: Paywall2,
        campaign: CampaignRule,
        paywallLaunchContext: PaywallLaunchContext?,
    ) {
        val namiSkuGroups = paywall.getProductGroups()
        when (val namiPaywall = resolvePaywall(paywall, namiSkuGroups)) {
            is NamiComponentPaywall -> {
                componentPaywallActive = true
                if (paywall.type == PaywallType.COMPONENT) {
                    launchComponentPaywall(activityWeak, namiPaywall, namiSkuGroups, campaign, paywallLaunchContext)
                }
            }
            is NamiPaywall -> when (paywall.type) {
                // Legacy paywalls are not presented; warn only
                PaywallType.CREATOR, PaywallType.LINKED -> {
                    componentPaywallActive = false
                    Logger2.warn("Legacy ${paywall.type.name.lowercase()} paywalls are not supported in this version of the Nami SDK.")
                }
                else -> {}
            }
            else -> {}
        }
    }
}
