package com.mirivan.api.model.component

import Rb.g_2
import Rb.i_2
import androidx.annotation.Keep
import app.paywall.conditions.ComponentType
import com.mirivan.api.model.component.custom.Assertion

@i_2(generateAdapter = true)
@Keep
data class ConditionComponent(

    @g_2(name = "components") val components: List<BasePaywallComponent>?,
    @g_2(name = "assertions") val assertion: List<Assertion>?,
    @g_2(name = "orAssertions") val orAssertion: List<Assertion>?
) : BasePaywallComponent(componentType = ComponentType.CONDITION) {

    /**
     * copy() is shallow, so the components and assertion lists stay shared with the original
     * instance.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
