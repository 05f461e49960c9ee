package com.mirivan.api.model.component

import androidx.annotation.Keep
import app.nami.ui.ComponentType

// The component adapter's fallback for a "component" name it doesn't know; it has only the base's
// fields.
@Keep
class UnsupportedComponent : BasePaywallComponent(ComponentType.UNSUPPORTED) {
    override fun uCopy(): BasePaywallComponent = UnsupportedComponent()
}
