/*
 * Carousel container model filled by Moshi's generated adapter: child slides, a loop source with
 * optional conditions, autoplay settings, slide padding, scale and spacing, indicator colors,
 * optional indicator components and a change action.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.api.model.component.custom.LoopSourceConditions
import com.mirivan.api.model.component.custom.UserAction

@JsonClass(generateAdapter = true)
@Keep
data class CarouselContainerComponent(
    @Json(name = "components") val components: List<BasePaywallComponent>?,
    @Json(name = "loopSource") val loopSource: String?,
    @Json(name = "indicatorColor") val indicatorColor: String?,
    @Json(name = "activeIndicatorColor") val activeIndicatorColor: String?,
    @Json(name = "autoplaySeconds") val autoplaySeconds: Double?,
    @Json(name = "autoplay") val autoplay: Boolean?,
    @Json(name = "loopSourceConditions") var loopSourceConditions: List<LoopSourceConditions>? = null,
    @Json(name = "previousSlidePadding") val previousSlidePadding: Double? = null,
    @Json(name = "nextSlidePadding") val nextSlidePadding: Double? = null,
    @Json(name = "inactiveSlideScale") val inactiveSlideScale: String? = null,
    @Json(name = "slideSpacing") val slideSpacing: Double? = null,
    @Json(name = "onChange") val onChange: UserAction? = null,
    @Json(name = "indicator") val indicator: BasePaywallComponent? = null,
    @Json(name = "activeIndicator") val activeIndicator: BasePaywallComponent? = null,
    @Json(name = "showIndicators") val showIndicators: Boolean? = null,
): BasePaywallComponent(ComponentType.CAROUSEL_CONTAINER) {

    /**
     * Unlike the JSON round trip used by ButtonComponent, the data-class copy is shallow. The copy
     * refers to the same components list, indicator components and onChange action, so a change
     * made inside any of them shows in both. Reassigning loopSourceConditions on the copy leaves
     * the original unchanged.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
