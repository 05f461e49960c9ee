/*
 * Models an image node with a URL, cropping mode and aspect ratio, all nullable and mutable,
 * parsed by a Moshi-generated adapter.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import app.paywall.conditions.ObjectFit

@JsonClass(generateAdapter = true)
@Keep
data class ImageComponent(
    @Json(name = "url") var url: String?,
    @Json(name = "imageCropping") var imageCropping: ObjectFit?,
    @Json(name = "aspectRatio") var aspectRatio: Any?
) : BasePaywallComponent(component = ComponentType.IMAGE) {

    /**
     * Because the fields are var and copy() is shallow, reassigning a field on the copy leaves
     * this instance untouched.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
