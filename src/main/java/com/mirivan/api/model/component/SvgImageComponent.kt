/*
 * Describes an SVG image by an optional url and an optional cropping mode, parsed from JSON by
 * Moshi.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType
import app.paywall.conditions.ObjectFit

@Keep
@JsonClass(generateAdapter = true)
data class SvgImageComponent(
    @Json(name = "url")
    val url: String?,
    @Json(name = "imageCropping")
    var imageCropping: ObjectFit?
) : BasePaywallComponent(ComponentType.SVG_IMAGE) {
    /**
     * imageCropping is a var, so it can be reset on the returned copy without changing this one.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
