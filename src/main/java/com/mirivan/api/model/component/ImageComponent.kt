package com.mirivan.api.model.component

import Rb.g_2
import Rb.i_2
import androidx.annotation.Keep
import app.paywall.conditions.ComponentType
import app.paywall.conditions.ObjectFit

@i_2(generateAdapter = true)
@Keep
data class ImageComponent(
    @g_2(name = "url") var url: String?,
    @g_2(name = "imageCropping") var imageCropping: ObjectFit?,
    @g_2(name = "aspectRatio") var aspectRatio: Any?
) : BasePaywallComponent(componentType = ComponentType.IMAGE) {

    /**
     * copy() is shallow; reassigning a var on the copy leaves this instance alone, but
     * aspectRatio's object stays shared.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
