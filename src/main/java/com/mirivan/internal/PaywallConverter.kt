package com.mirivan.internal

import android.graphics.Bitmap
import app.compose.LegalLinkResolver
import app.compose.toProductList
import flow.paywall.model.backgroundImageUrl
import flow.paywall.model.withSkuTypes
import analytics2.FontCache
import fonts.EmptyFontResource
import fonts.FontResource
import app.sku.template.expandIndexedSkuReferences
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
    var paywallClosedListener: ((Any?) -> Any?)? = null

    @JvmField
    var isPaywallOpen: Boolean = false

    /**
     * Utility function to convert a ProductGroup into a SKU group keyed by SKU reference id.
     */
    fun ProductGroup.toNamiSkuGroup(): app.compose.ProductGroup2 {
        // Keyed by skuRefId, so for duplicate ids the last product wins; a group with null
        // products yields an empty map.
        val productList =
            this.products?.associate { it.skuRefId to NamiSKU.create(it, null, null) } ?: emptyMap()

        return app.compose.ProductGroup2(this.id, this.ref, productList)
    }

    /**
     * Utility function to convert a Paywall into a new NamiPaywall, handling different paywall types.
     * @param paywall The paywall to convert.
     * @param namiSkuGroups A list of SKU groups associated with the paywall.
     * @return A new NamiPaywall instance.
     */
    fun toNamiPaywall(paywall: common.Paywall, namiSkuGroups : List<app.compose.ProductGroup2>) : FontResource {
        return when (paywall) {
            is Paywall -> {
                // A legacy paywall uses only the first SKU group and ignores the rest; with no
                // groups, variables resolve against an empty product list.
                val skuGroup = namiSkuGroups.firstOrNull()
                val productList = skuGroup?.let { group ->
                    group.toProductList()
                } ?: emptyList()

                // The background bitmap comes from FontCache's bitmaps keyed by image URL: it is
                // null when the URL is absent or not yet downloaded.
                NamiPaywall(
                    id = paywall.id,
                    name = paywall.name,
                    type = paywall.paywallType.value,
                    backgroundImage = paywall.backgroundImageUrl()?.let { FontCache.getBitmap(it) },
                    backgroundImageUrlPhone = paywall.backgroundImage.phone,
                    backgroundImageUrlTablet = paywall.backgroundImage.tablet,
                    title = productList.expandIndexedSkuReferences(
                        paywall.marketingContent.title
                    ),
                    body = productList.expandIndexedSkuReferences(
                        paywall.marketingContent.body
                    ),
                    legalCitations = paywall.legalCitation?.let { citation ->
                        citation.copy(
                            clickWrapText = citation.clickWrapText?.let { text ->
                                Regex("\\$\\{(legal)*(LEGAL)*.([a-zA-Z\\_]*)\\}").replace(
                                    text, LegalLinkResolver(citation)
                                )
                            } ?: "",
                        )
                    },
                    purchaseTerms = paywall.legalCitation?.let { citation ->
                        productList.expandIndexedSkuReferences(
                            paywall.purchaseTerms
                        )?.let { text ->
                            Regex("\\$\\{(legal)*(LEGAL)*.([a-zA-Z\\_]*)\\}").replace(
                                text, LegalLinkResolver(citation)
                            )
                        }
                    },
                    extraData = paywall.marketingContent.extraData,
                    displayOptions = paywall.displayOptions,
                    namiSkus = productList,
                    styleData = paywall.paywallStyle,
                    localeConfig =  NamiLocaleConfig(
                        closeButtonText = paywall.localeConfig?.closeButtonText ?: "Close",
                        signInButtonText = paywall.localeConfig?.signInButtonText ?: "Sign In",
                        restorePurchaseButtonText = paywall.localeConfig?.restorePurchaseButtonText ?: "Restore Purchases",
                        purchaseTermsPrefixHintTextToSpeech = paywall.localeConfig?.purchaseTermsPrefixHintTextToSpeech ?: "",
                        purchaseButtonHintTextToSpeech = paywall.localeConfig?.purchaseButtonHintTextToSpeech ?: "",
                        showTermsButtonText = paywall.localeConfig?.showTermsButtonText ?: "Show Terms and Privacy Policy",
                        hideTermsButtonText = paywall.localeConfig?.hideTermsButtonText ?: "Hide Terms and Privacy Policy"
                    )
                )
            }

            is ComponentPaywall -> {
                // Unlike the legacy branch, a component paywall receives every SKU group.
                NamiComponentPaywall(
                    id = paywall.id,
                    type = paywall.paywallType.value,
                    name = paywall.name,
                    template = paywall.template,
                    namiSkuGroups = namiSkuGroups,
                    fonts = paywall.fonts
                )
            }

            else -> {
                // Other paywall types map to an empty paywall
                EmptyFontResource()
            }
        }
    }

    /**
     * Retrieves the product groups for the given paywall from the local cache. If none are cached, the paywall's
     * own product groups are used in development mode, otherwise those of the stored paywall with the same id.
     */
    fun getProductGroups(paywall: common.Paywall): List<app.compose.ProductGroup2> {
        // An empty cached list counts the same as no cache entry.
        var productGroups = FontCache.fontSources[paywall.id] ?: emptyList()
        // In development mode the paywall's own product groups are used directly, without a
        // repository lookup.
        if (productGroups.isEmpty() && Nami.refs.configuration.developmentMode) {
            productGroups = paywall.withSkuTypes().map { it.toNamiSkuGroup() }
        } else if (productGroups.isEmpty()) {
            // Otherwise the stored paywall with the same id supplies the groups; if it is not
            // found, the result is an empty list.
            productGroups = Nami.refs.productsRepo.findPaywall(paywall.id)
                ?.withSkuTypes()
                ?.map { it.toNamiSkuGroup() }
                ?: emptyList()
        }
        return productGroups
    }
}
