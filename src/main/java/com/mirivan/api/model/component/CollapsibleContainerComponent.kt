/*
 * Collapsible container model holding an id, the child components it shows or hides, and optional
 * headers for the open, closed and collapse states.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import app.nami.ui.ComponentType

@JsonClass(generateAdapter = true)
@Keep
class CollapsibleContainerComponent(
    @Json(name = "id")
    override val id: String,
    @Json(name = "components")
    val components: List<BasePaywallComponent>,
    @Json(name = "headerOpen")
    val headerOpen: BasePaywallComponent?,
    @Json(name = "headerClosed")
    val headerClosed: BasePaywallComponent?,
    @Json(name = "collapseHeader")
    val collapseHeader: BasePaywallComponent?
    ): BasePaywallComponent(ComponentType.COLLAPSIBLE_CONTAINER) {

      /**
       * This returns the same instance, not a copy, so every caller of uCopy shares its state.
       */
      override fun uCopy(): BasePaywallComponent {
        return this
    }
}
