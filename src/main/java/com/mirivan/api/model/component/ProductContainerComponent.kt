package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

import app.nami.ui.ComponentType
import app.paywall.conditions.MatchMode

/**
 * a placement in the paywall for product like information
 */
@Keep
@JsonClass(generateAdapter = true)
data class ProductContainerComponent(
    @Json(name = "products") val products: MatchMode?,
    @Json(name = "subsetGroup") val subsetGroup: String?,
    @Json(name = "spacing") val spacing: Int? = null,

    /**
     * A List of sub components to display for the base package
     */
    @Json(name = "productBaseComponents") val productBaseComponents: List<BasePaywallComponent>?,

    /**
     * A List of sub components to display for the featured package
     */
    @Json(name = "productFeaturedComponents") val productFeaturedComponents: List<BasePaywallComponent>?,

    /**
     * A List of sub components to display for the product container
     */
    @Json(name = "components") val components: List<BasePaywallComponent>?
) : BasePaywallComponent(ComponentType.PRODUCT_CONTAINER) {
    /**
     * copy() is shallow: the new instance shares the same products value and the same component
     * lists with this one, so changing a shared list or sub-component changes both.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
