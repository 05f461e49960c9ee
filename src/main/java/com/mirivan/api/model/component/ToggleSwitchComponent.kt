package com.mirivan.api.model.component

import app.nami.ui.ComponentType

import androidx.annotation.Keep

import com.mirivan.api.model.component.custom.UserAction

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The toggle switch component renders a plate with a sliding handle inside that can be toggled between
 * its on/off state.
 *
 * @property formId String representation of the client side Form Id.
 * @property title String representation of a toggle switch element value
 * @property checked Boolean representation of a toggle switch element state
 * @property onTap User Action object for the event triggered on tap.
 *
 */
@JsonClass(generateAdapter = true)
@Keep
class ToggleSwitchComponent(
    @Json(name = "id")
    override val id: String? = null,
    @Json(name = "formId")
    val formId: String? = null,
    @Json(name = "title")
    val title: String,
    @Json(name = "checked")
    var checked: Boolean,
    @Json(name = "disabled")
    var disabled: Boolean? = null,
    @Json(name = "onTap")
    val onTap: UserAction? = null,
    @Json(name = "innerPadding")
    val innerPadding: Int,
    @Json(name = "activePlateFillColor")
    val activePlateFillColor: String,
    @Json(name = "activeHandleFillColor")
    val activeHandleFillColor: String,
    @Json(name = "activePlateBorderColor")
    val activePlateBorderColor: String,
    @Json(name = "activePlateBorderWidth")
    val activePlateBorderWidth: Any,
    @Json(name = "inactivePlateFillColor")
    val inactivePlateFillColor: String,
    @Json(name = "inactiveHandleFillColor")
    val inactiveHandleFillColor: String,
    @Json(name = "activeHandleBorderColor")
    val activeHandleBorderColor: String,
    @Json(name = "activeHandleBorderWidth")
    val activeHandleBorderWidth: Any,
    @Json(name = "inactivePlateBorderColor")
    val inactivePlateBorderColor: String,
    @Json(name = "inactivePlateBorderWidth")
    val inactivePlateBorderWidth: Any,
    @Json(name = "inactiveHandleBorderColor")
    val inactiveHandleBorderColor: String,
    @Json(name = "inactiveHandleBorderWidth")
    val inactiveHandleBorderWidth: Any,
    @Json(name = "screenreaderText")
    val screenreaderText: String? = null,
) : BasePaywallComponent(ComponentType.TOGGLE_SWITCH) {

    /**
     * Overwrites disabled, which stays null when the JSON has no disabled field. After this call
     * it always holds a non-null value.
     */
    fun setToggleDisabled(disabled: Boolean) {
        this.disabled = disabled
    }

    /**
     * Returns this instance rather than a copy. checked and disabled are vars, so a change made
     * through the returned value, including through setToggleDisabled, is seen by the original and
     * every other holder.
     */
    override fun uCopy(): BasePaywallComponent {
        return this
    }
}
