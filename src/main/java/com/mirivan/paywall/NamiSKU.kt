/*
 * Wraps one purchasable product as a paywall sees it. It joins the backend SKU record with the
 * store's product object (a Google Play ProductDetails or an Amazon Product) and with its
 * entitlements. The companion's create overloads build instances from a PaywallSKU, from a SKU,
 * from an existing NamiSKU with fresh store objects, or from an existing NamiSKU with a promo
 * offer. Display text is resolved through SkuVariableResolver, which gets this instance and the
 * whole SKU list, so text can refer to other SKUs. Side-load lookups match skuId against the
 * EmptyDefaults and DefaultSettings item lists.
 */
package com.mirivan.paywall

import androidx.annotation.Keep
import com.amazon.device.iap.model.Product
import com.android.billingclient.api.ProductDetails
import com.mirivan.Nami
import com.mirivan.api.model.PaywallSKU
import com.mirivan.api.model.SKU
import com.mirivan.api.model.namiamazonproducts.NamiAmazonProduct
import com.mirivan.api.model.namiproductdetails.NamiProductDetails
import com.mirivan.entitlement.NamiEntitlement
import com.mirivan.entitlement.NamiEntitlementManager
import com.mirivan.internal.DefaultSettings
import com.mirivan.internal.EmptyDefaults
import com.mirivan.util.extensions.getBasePricingPhase
import com.mirivan.util.extensions.getSubscriptionPeriodEnum
import app.compose.SkuVariableResolver
import store.EntitlementChecker
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

/**
 * skuId holds the store reference id and id holds the remote record id. The public create(skuId,
 * skuRefId) stores its skuRefId argument in skuId and its skuId argument in id. Being a data
 * class, equality and copy cover every constructor field, including the store objects and the
 * promo fields.
 */
@Keep
data class NamiSKU(
    val skuId: String, // NamiSkuId
    val productDetails: ProductDetails?,
    val amazonProduct: Product?,
    val namiAmazonProduct: NamiAmazonProduct? = null,
    val id: String?, // Nami Remote ID
    val type: NamiSKUType,
    val name: String,
    val featured: Boolean,
    val rawDisplayText: String?,
    val rawSubDisplayText: String?,
    val entitlements: List<NamiEntitlement>,
    val variables: Map<String, Any>?,
    val promoId: String? = null,
    val promoOfferToken: String? = null,
) {

    /**
     * Each overload builds a new NamiSKU rather than calling copy. Only the promo overload sets
     * promoId and promoOfferToken, so every other overload leaves them null. Only the PaywallSKU
     * overload can set namiAmazonProduct; all the others leave it null.
     */
    @Keep
    companion object {

        /**
         * Featured, display texts and variables come from the paywall entry. Null entitlement
         * entries are dropped before NamiEntitlementManager maps them. The variables map is cast
         * without checking its key or value types.
         */
        internal fun create(sku: PaywallSKU, productDetails: ProductDetails?, amazonProduct: Product?, namiAmazonProduct:
        NamiAmazonProduct? = null) = NamiSKU(
            skuId = sku.skuRefId,
            featured = sku.featured,
            productDetails = productDetails,
            amazonProduct = amazonProduct,
            namiAmazonProduct = namiAmazonProduct,
            id = sku.id,
            rawDisplayText = sku.displayText,
            rawSubDisplayText = sku.displaySubText,
            type = sku.skuType,
            name = sku.name,
            entitlements = NamiEntitlementManager.paywallNamiEntitlements(sku.entitlements.filterNotNull()),
            variables = @Suppress("UNCHECKED_CAST") (sku.variables as Map<String, Any>?)
        )

        /**
         * A plain SKU carries no paywall presentation, so featured is false and both raw texts and
         * variables are null.
         */
        internal fun create(sku: SKU, productDetails: ProductDetails?, amazonProduct: Product?) = NamiSKU(
            skuId = sku.skuRefId,
            featured = false,
            productDetails = productDetails,
            amazonProduct = amazonProduct,
            namiAmazonProduct = null,
            id = sku.id,
            rawDisplayText = null,
            rawSubDisplayText = null,
            type = sku.skuType,
            name = sku.name,
            entitlements = NamiEntitlementManager.paywallNamiEntitlements(sku.entitlements),
            variables = null
        )

        /**
         * Keeps the presentation fields and entitlements of the source and swaps in the given
         * store objects. namiAmazonProduct and the promo fields are not carried over.
         */
        internal fun create(sku: NamiSKU, productDetails: ProductDetails?, amazonProduct: Product?) = NamiSKU(
            skuId = sku.skuId,
            featured = sku.featured,
            productDetails = productDetails,
            amazonProduct = amazonProduct,
            namiAmazonProduct = null,
            id = sku.id,
            rawDisplayText = sku.rawDisplayText,
            rawSubDisplayText = sku.rawSubDisplayText,
            type = sku.type,
            name = sku.name,
            entitlements = sku.entitlements,
            variables = sku.variables
        )

        /**
         * Keeps the store objects of the source and attaches the given promo. Passing two nulls
         * yields a SKU with no promo.
         */
        fun create(sku: NamiSKU, promoId: String?, promoOfferToken: String?) = NamiSKU(
            skuId = sku.skuId,
            featured = sku.featured,
            productDetails = sku.productDetails,
            amazonProduct = sku.amazonProduct,
            namiAmazonProduct = null,
            id = sku.id,
            rawDisplayText = sku.rawDisplayText,
            rawSubDisplayText = sku.rawSubDisplayText,
            type = sku.type,
            name = sku.name,
            entitlements = sku.entitlements,
            variables = sku.variables,
            promoId = promoId,
            promoOfferToken = promoOfferToken
        )

        /** The SKU's fields as a flow's `__buy_sku__` actions receive them (written from its caller, BuySkuAction). */
        fun toMap(skuId: String, id: String?, type: NamiSKUType, name: String, promoId: String?, promoOfferToken: String?) =
            mapOf("skuId" to skuId, "id" to id, "type" to type.name, "name" to name, "promoId" to promoId, "promoOfferToken" to promoOfferToken)

        /**
         * @see [NamiSKU]
         */
        @Keep
        @JvmStatic
        fun create(skuId: String, skuRefId: String): NamiSKU =
            NamiSKU(
                skuId = skuRefId,
                id = skuId,
                type = NamiSKUType.UNKNOWN,
                name = "",
                featured = false,
                rawDisplayText = "",
                rawSubDisplayText = "",
                entitlements = emptyList(),
                variables = null,
                productDetails = null,
                amazonProduct = null,
                namiAmazonProduct = null
            )
    }

    /**
     * Returns the text that should be used as the "title" for this product within a paywall instance.
     * This may contain a combination of text and variables.
     *
     * @param skus The skus used to resolve variables in the text
     * @return The text that would be used as the "title" associated with a sku on a paywall
     */
    fun displayText(skus: List<NamiSKU>) =
        SkuVariableResolver.replaceSkuVariables(this, name, rawDisplayText, skus)

    /**
     * Returns the subdisplay text that should be used as the "description" for this product within a paywall instance.
     * This may contain a combination of text and variables.
     *
     * @return Constructs the text that would be used as the "description" associated with a product on a paywall
     */
    fun subDisplayText(skus: List<NamiSKU>) =
        SkuVariableResolver.replaceSkuVariables(this, name, rawSubDisplayText, skus)

    /**
     * Returns the text that should be displayed in the Subscribe button, if using default generated copy
     *
     * @return The price and subscription interval of the base pricing phase, or null if there is none
     */
    fun generateButtonLabelForPaywall(): String? {
        // Yields null when there are no Play product details, or when the base pricing phase or
        // its period enum is missing. For example, a formattedPrice of "$4.99" and an interval
        // label of "month" give "$4.99 / month".
        return productDetails?.let {
            // The base phase is looked up twice, once here and once for the price. The inner it
            // still means the ProductDetails, because this lambda names its parameter period.
            it.getBasePricingPhase()?.getSubscriptionPeriodEnum()?.let {period ->
                "${it.getBasePricingPhase()?.formattedPrice} / ${period.subscriptionIntervalLabel}"
            }
        }
    }

    /**
     * Resolution order: first a NamiSKU property whose name equals variableName, then the computed
     * displayText and subDisplayText, then SkuVariableResolver.resolveSkuValue. For example,
     * "skuId" returns the skuId field. memberProperties also includes the computed hasSideLoad
     * properties, so those names return Booleans.
     */
    internal fun getVariableValue(variableName: String, referenceId: String, skus: List<NamiSKU>): Any? {
        val property = NamiSKU::class.memberProperties.find {
            it.name == variableName
        }

        return if (property != null) {
            // Lets the getter be called even when the property is not public.
            property.isAccessible = true
            // An unset property such as promoId yields "" rather than null, so the later fallbacks
            // are never tried for property names.
            property.get(this) ?: ""
        } else {
            // Every name other than the two computed ones falls through to the resolver, which
            // gets this SKU's name and the referenceId.
            getNamiSKUVariableValue(variableName, skus) ?: SkuVariableResolver.resolveSkuValue(this, name, variableName, referenceId, skus)
        }
    }

    /**
     * Each branch re-runs variable substitution over the raw text with the same SKU list.
     */
    private fun getNamiSKUVariableValue(variableName: String, skus: List<NamiSKU>): Any? {
        return when (variableName) {
            "displayText" -> displayText(skus)
            "subDisplayText" -> subDisplayText(skus)
            else -> {
                null
            }
        }
    }

    /**
     * Uses the same productRefId-to-skuId match as getSideLoadProductDetails.
     */
    val hasSideLoadProductDetails: Boolean
        get() = EmptyDefaults.defaultItems.any { it.productRefId == skuId }

    fun getSideLoadProductDetails(): NamiProductDetails? {
        // return@loop leaves the run block with the first matching item, which also ends the
        // forEach early.
        return run loop@{
            EmptyDefaults.defaultItems.forEach lit@{
                if (it.productRefId == skuId) {
                    return@loop it
                }
            }
            // Reached only when no default item matched.
            null
        }
    }

    /**
     * Amazon counterpart: matches DefaultSettings items by productId against skuId.
     */
    val hasSideLoadAmazonProduct: Boolean
        get() = DefaultSettings.defaultItems.any { it.productId == skuId }

    fun getSideLoadAmazonProduct(): NamiAmazonProduct? {
        // Same early-exit pattern as getSideLoadProductDetails: the first match is returned, and
        // null when nothing matches.
        return run loop@ {
            DefaultSettings.defaultItems.forEach lit@ {
                if (it.productId == skuId) {
                    return@loop it
                }
            }
            null
        }
    }

    /**
     * Nami.refs is read only after isInitialized returns true. Before that, only the ids and type
     * are printed.
     */
    override fun toString(): String {
        return if (!Nami.isInitialized()) {
            "NamiSKU(skuId='$skuId' id=$id, type=$type"
        } else {
            // On the Amazon store, productDetails and entitlements are left out of the text.
            if (EntitlementChecker.isAmazonStore(Nami.refs.context)) {
                "NamiSKU(skuId='$skuId', amazonProduct=$amazonProduct,  namiAmazonProduct=$namiAmazonProduct, id=$id, type=$type"
            } else {
                "NamiSKU(skuId='$skuId', productDetails=$productDetails,  amazonProduct=$amazonProduct, namiAmazonProduct=$namiAmazonProduct, id=$id, type=$type, entitlements=$entitlements)"
            }
        }
    }
}
