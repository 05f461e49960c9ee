/*
 * Holds a stack's child components, read from the JSON components array, which may be null.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType

@Keep
@JsonClass(generateAdapter = true)
data class StackComponent(
    @Json(name = "components")
    val components: List<BasePaywallComponent>?
) : BasePaywallComponent(ComponentType.STACK) {

    /**
     * This is a shallow copy, so the child list and its components stay shared.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
