/*
 * Models a condition node in the paywall component tree, parsed by a Moshi-generated adapter, with
 * child components and two separate assertion lists.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.api.model.component.custom.Assertion

@JsonClass(generateAdapter = true)
@Keep
data class ConditionComponent(

    @Json(name = "components") val components: List<BasePaywallComponent>?,
    @Json(name = "assertions") val assertion: List<Assertion>?,
    @Json(name = "orAssertions") val orAssertion: List<Assertion>?
) : BasePaywallComponent(component = ComponentType.CONDITION) {

    /**
     * The data class copy() is shallow, so the result shares the same component and assertion
     * lists with this instance.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
