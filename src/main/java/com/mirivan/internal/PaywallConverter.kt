package com.mirivan.internal

import android.graphics.Bitmap
import app.compose.LegalLinkResolver
import app.compose.SkuVariableResolver
import app.compose.toProductList
import app.entitlements.getBackgroundImageUrl
import app.entitlements.getProductGroupList
import app.impressions.NamiState
import app.paywall.EmptyNamiPaywall
import com.mirivan.Nami
import com.mirivan.api.model.ComponentPaywall
import com.mirivan.api.model.Paywall
import com.mirivan.api.model.paywall.ProductGroup
import com.mirivan.paywall.NamiLocaleConfig
import com.mirivan.paywall.NamiPaywall
import com.mirivan.paywall.NamiSKU
import com.mirivan.paywall.model.NamiComponentPaywall
import com.mirivan.paywall.model.NamiPaywallEvent
import com.mirivan.paywall.NamiBuySkuRequestHandler
import com.mirivan.paywall.NamiCloseHandler
import com.mirivan.paywall.NamiHandleDeeplink
import com.mirivan.paywall.NamiRestoreFailCallbackHandler
import com.mirivan.paywall.NamiSignInHandler

/**
 * Holder for the paywall conversion helpers; the host's paywall hooks (set through
 * NamiPaywallManager and NamiCampaignManager.launch, read by the paywall activity) and isPaywallOpen
 * below are plain mutable fields with no default behaviour.
 */
internal object PaywallConverter {
    @JvmField
    var closeHandler: NamiCloseHandler? = null

    @JvmField
    var restoreHandler: NamiRestoreFailCallbackHandler? = null

    @JvmField
    var signInHandler: NamiSignInHandler? = null

    @JvmField
    var paywallEventHandler: ((NamiPaywallEvent) -> Unit)? = null

    @JvmField
    var buySkuHandler: NamiBuySkuRequestHandler? = null

    @JvmField
    var refsCache: NamiHandleDeeplink? = null

    @JvmField
    var fifthCallback: ((Any?) -> Any?)? = null

    @JvmField
    var isPaywallOpen: Boolean = false

    /**
     * Utility function to convert a ProductGroup into a SKU group keyed by SKU reference id.
     */
    fun ProductGroup.toNamiSkuGroup(): app.compose.ProductGroup {
        // Keyed by skuRefId, so for duplicate ids the last product wins; a group with null
        // products yields an empty map.
        val productList =
            this.products?.associate { it.skuRefId to NamiSKU.create(it, null, null) } ?: emptyMap()

        return app.compose.ProductGroup(this.id, this.ref, productList)
    }

    /**
     * Utility function to convert a Paywall into a new NamiPaywall, handling different paywall types.
     * @param paywall The paywall to convert.
     * @param namiSkuGroups A list of SKU groups associated with the paywall.
     * @return A new NamiPaywall instance.
     */
    fun toNamiPaywall(paywall: com.mirivan.api.model.Paywall, namiSkuGroups : List<app.compose.ProductGroup>) : com.mirivan.paywall.NamiPaywall {
        return when (paywall) {
            is Paywall -> {
                // A legacy paywall uses only the first SKU group and ignores the rest; with no
                // groups, variables resolve against an empty product list.
                val skuGroup = namiSkuGroups.firstOrNull()
                val productList = skuGroup?.let { group ->
                    group.toProductList()
                } ?: emptyList()

                // The background bitmap comes from NamiState.pendingEvents keyed by image URL: it
                // is null when the URL is absent, and the cast throws if the stored value is not a
                // Bitmap.
                NamiPaywall(
                    paywallId = paywall.id,
                    paywallName = paywall.name,
                    paywallType = paywall.paywallType.value(),
                    backgroundImage = NamiState.pendingEvents[paywall.getBackgroundImageUrl()] as Bitmap?,
                    backgroundPhone = paywall.backgroundImage.phone,
                    backgroundTablet = paywall.backgroundImage.tablet,
                    headerText = SkuVariableResolver.replaceIndexedVariables(
                        paywall.marketingContent.headerText,
                        productList
                    ),
                    footerText = SkuVariableResolver.replaceIndexedVariables(
                        paywall.marketingContent.footerText,
                        productList
                    ),
                    legalCitation = paywall.legalCitation?.let { citation ->
                        citation.copy(
                            clickWrapText = citation.clickWrapText?.let { text ->
                                Regex("\\$\\{(legal)*(LEGAL)*.([a-zA-Z\\_]*)\\}").replace(
                                    text, LegalLinkResolver(citation)
                                )
                            } ?: "",
                        )
                    },
                    purchaseTerms = paywall.legalCitation?.let { citation ->
                        SkuVariableResolver.replaceIndexedVariables(
                            paywall.purchaseTerms,
                            productList
                        )?.let { text ->
                            Regex("\\$\\{(legal)*(LEGAL)*.([a-zA-Z\\_]*)\\}").replace(
                                text, LegalLinkResolver(citation)
                            )
                        }
                    },
                    skuContexts = paywall.marketingContent.skuContexts,
                    displayOptions = paywall.displayOptions,
                    skuList = productList,
                    paywallStyle = paywall.paywallStyle,
                    localeConfig =  NamiLocaleConfig(
                        closeButtonText = paywall.localeConfig?.closeButtonText ?: "Close",
                        signInButtonText = paywall.localeConfig?.signInButtonText ?: "Sign In",
                        restorePurchaseButtonText = paywall.localeConfig?.restorePurchaseButtonText ?: "Restore Purchases",
                        purchaseTermsPrefixWidgetText = paywall.localeConfig?.purchaseTermsPrefixHintTextToSpeech ?: "",
                        purchaseButtonWidgetText = paywall.localeConfig?.purchaseButtonHintTextToSpeech ?: "",
                        showTermsButtonText = paywall.localeConfig?.showTermsButtonText ?: "Show Terms and Privacy Policy",
                        hideTermsButtonText = paywall.localeConfig?.hideTermsButtonText ?: "Hide Terms and Privacy Policy"
                    )
                )
            }

            is ComponentPaywall -> {
                // Unlike the legacy branch, a component paywall receives every SKU group.
                NamiComponentPaywall(
                    paywallId = paywall.id,
                    paywallType = paywall.paywallType.value(),
                    paywallName = paywall.name,
                    template = paywall.template,
                    productGroups = namiSkuGroups,
                    fonts = paywall.fonts
                )
            }

            else -> {
                // Other paywall types map to an empty paywall
                EmptyNamiPaywall(0)
            }
        }
    }

    /**
     * Retrieves the product groups for the given paywall from the local cache. If none are cached, the paywall's
     * own product groups are used in development mode, otherwise those of the stored paywall with the same id.
     */
    fun getProductGroups(paywall: com.mirivan.api.model.Paywall): List<app.compose.ProductGroup> {
        // An empty cached list counts the same as no cache entry.
        var productGroups = NamiState.productCache[paywall.id] ?: emptyList()
        // In development mode the paywall's own product groups are used directly, without a
        // repository lookup.
        if (productGroups.isEmpty() && Nami.refs.configuration.developmentMode) {
            productGroups = paywall.getProductGroupList().map { it.toNamiSkuGroup() }
        } else if (productGroups.isEmpty()) {
            // Otherwise the stored paywall with the same id supplies the groups; if it is not
            // found, the result is an empty list.
            productGroups = Nami.refs.productsRepo.findPaywall(paywall.id)
                ?.getProductGroupList()
                ?.map { it.toNamiSkuGroup() }
                ?: emptyList()
        }
        return productGroups
    }
}
