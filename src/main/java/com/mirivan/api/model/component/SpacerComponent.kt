package com.mirivan.api.model.component

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.Nami

// The "spacer" subtype the SDK's component adapter registers; it has only the base's fields
// (width, height, grow), which the renderer reads.
@Keep
class SpacerComponent : BasePaywallComponent(ComponentType.SPACER) {
    override fun uCopy(): BasePaywallComponent? {
        val adapter = Nami.refs.moshi.value.adapter(SpacerComponent::class.java).nullSafe().lenient()
        return adapter.fromJson(adapter.toJson(this))
    }
}
