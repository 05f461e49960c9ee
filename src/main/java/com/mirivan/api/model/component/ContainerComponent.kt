package com.mirivan.api.model.component

import Rb.g_2
import Rb.i_2
import androidx.annotation.Keep
import app.paywall.conditions.ComponentType
import com.mirivan.Nami

@i_2(generateAdapter = true)
@Keep
data class ContainerComponent(
    @g_2(name = "components") val components: List<BasePaywallComponent>?,
    @g_2(name = "spacing") val spacing: Int? = null,
    @g_2(name = "fillImage") val fillImage: String? = null
) : BasePaywallComponent(componentType = ComponentType.CONTAINER) {
    /**
     * Rebuilds nested components instead of sharing them, so edits to the copy never reach this
     * instance; the result may be null.
     */
    override fun uCopy(): BasePaywallComponent? {
        val type = ContainerComponent::class.java
        val moshi = Nami.refs.moshi.value
        // adapter(type).nullSafe().lenient()
        val factory = moshi.c(type).g().f()
        // deep copy through a JSON round trip
        val copy = factory.i(this)
        return factory.c(copy)
    }
}
