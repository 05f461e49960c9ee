package com.mirivan.api.model.component

import app.nami.ui.ComponentType

import androidx.annotation.Keep

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The radio component renders a button that can be toggled between its on/off state.
 *
 * @property title String representation of a radio element value
 * @property active Boolean representation of a radio element state
 * @property activeFillColor String to represent the active state fill color.
 * @property inactiveFillColor String to represent the inactive state fill color.
 * @property activeBorderColor String to represent the color of the border once element is active.
 * @property inactiveBorderColor String to represent the color of the border once element is inactive.
 * @property activeBorderWidth Value to represent border width for active.
 * @property inactiveBorderWidth Value to represent border width for inactive.
 * @property innerPadding Double to represent the padding between the fill and icon/border.
 *
 */
@JsonClass(generateAdapter = true)
@Keep
class RadioComponent(
    @Json(name = "title")
    val title: String,
    @Json(name = "active")
    var active: Boolean,
    @Json(name = "inactiveFillColor")
    val inactiveFillColor: String,
    @Json(name = "inactiveBorderColor")
    val inactiveBorderColor: String,
    @Json(name = "inactiveBorderWidth")
    val inactiveBorderWidth: Any,
    @Json(name = "activeFillColor")
    val activeFillColor: String,
    @Json(name = "activeBorderColor")
    val activeBorderColor: String,
    @Json(name = "activeBorderWidth")
    val activeBorderWidth: Any,
    @Json(name = "innerPadding")
    val innerPadding: Double,
    @Json(name = "screenreaderText")
    val screenreaderText: String? = null,
    @Json(name = "screenreaderHint")
    val screenreaderHint: String? = null,
) : BasePaywallComponent(ComponentType.RADIO_BUTTON) {
    /**
     * Returns this instance, not a copy. Because active is a var, toggling it through the returned
     * value also changes the original, and every holder sees the same state.
     */
    override fun uCopy(): BasePaywallComponent {
        return this
    }
}
