package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

import com.mirivan.Nami
import com.mirivan.api.model.component.custom.LoopSourceConditions

import app.nami.ui.ComponentType

/**
 * a placement in the paywall for a responsive grid of components
 */
@Keep
@JsonClass(generateAdapter = true)
data class ResponsiveGridComponent(
    /**
     * A List of sub components that can be repeated for each item of the loop source
     */
    @Json(name = "components") val components: List<BasePaywallComponent>?,
    /**
     * Name of the source a loop gets its items from.
     * eg products
     */
    @Json(name = "loopSource") val loopSource: String? = null,
    @Json(name = "spacing") val spacing: Int? = null,
    /**
     * This will indicate the variable that a loop is iterating.
     * eg products -> product
     */
    @Json(name = "loopVariable") val loopVariable: String? = null,
    /**
     * A list of LoopSourceConditions applied to the loop source
     */
    @Json(name = "loopSourceConditions") var loopSourceConditions: List<LoopSourceConditions>? = null
) : BasePaywallComponent(ComponentType.RESPONSIVE_GRID) {

    // Deep copy through a JSON round trip
    override fun uCopy(): BasePaywallComponent? {
        // A lenient adapter is built on each call from the shared Moshi instance; nullSafe lets it
        // read and write a JSON null.
        val jsonAdapter: JsonAdapter<ResponsiveGridComponent> = Nami.refs.moshi.value
            .adapter(ResponsiveGridComponent::class.java)
            .nullSafe()
            .lenient()
        // Unlike data-class copy(), decoding builds new lists and sub-components. Setting
        // loopSourceConditions on the copy leaves this one unchanged. The result is nullable
        // because the adapter may decode null.
        return jsonAdapter.fromJson(jsonAdapter.toJson(this))
    }
}
