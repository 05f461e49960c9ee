package com.mirivan.api.model.component

import app.nami.ui.ComponentType

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The form container groups a set of form entry fields.
 *
 * @property formId String representation of the client side Form Id.
 * @property components A list of the Paywall elements inside the form.
 * @property spacing Integer that defines the distance between elements in the stack.
 * @property fillImage String of a background image that fills the region of the form.
 */
@JsonClass(generateAdapter = true)
@Keep
data class FormComponent(
    @Json(name = "formId")
    val formId: String? = null,
    @Json(name = "components")
    val components: List<BasePaywallComponent>?,
    @Json(name = "spacing")
    val spacing: Int? = null,
    @Json(name = "fillImage")
    val fillImage: String? = null
) : BasePaywallComponent(ComponentType.FORM_CONTAINER) {
    /**
     * The data class copy() gives a new FormComponent but is shallow: the components list and its
     * elements are shared with this instance, so changing a child affects both.
     */
    override fun uCopy(): BasePaywallComponent {
        return copy()
    }
}
