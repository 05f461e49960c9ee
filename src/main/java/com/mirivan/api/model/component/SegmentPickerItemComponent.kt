/*
 * Models one selectable segment picker item that a Moshi-generated adapter reads from JSON, with
 * separate font, fill and border styling for its active and inactive states, and registers it with
 * the base class as the segment picker item type.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType
import app.paywall.conditions.CornerPosition

/**
 * The size, width and radius fields typed Any keep whatever Moshi reads, such as a Double for a
 * JSON number. They are non-null, so a JSON null there fails parsing, while an absent formId
 * defaults to null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class SegmentPickerItemComponent(
    @Json(name = "id")
    override val id: String,
    @Json(name = "text")
    val text: String,
    @Json(name = "activeFontName")
    val activeFontName: String?,
    @Json(name = "activeFontSize")
    val activeFontSize: Any,
    @Json(name = "activeFillColor")
    val activeFillColor: String,
    @Json(name = "activeFontColor")
    val activeFontColor: String?,
    @Json(name = "inactiveFontName")
    val inactiveFontName: String?,
    @Json(name = "inactiveFontSize")
    val inactiveFontSize: Any,
    @Json(name = "activeBorderColor")
    val activeBorderColor: String,
    @Json(name = "activeBorderWidth")
    val activeBorderWidth: Any,
    @Json(name = "inactiveFontColor")
    val inactiveFontColor: String?,
    @Json(name = "activeBorderRadius")
    val activeBorderRadius: Any,
    @Json(name = "activeRoundBorders")
    val activeRoundBorders: List<CornerPosition>?,
    @Json(name = "inactiveBorderColor")
    val inactiveBorderColor: String?,
    @Json(name = "inactiveBorderWidth")
    val inactiveBorderWidth: Any,
    @Json(name = "inactiveBorderRadius")
    val inactiveBorderRadius: Any,
    @Json(name = "formId")
    val formId: String? = null,
) : BasePaywallComponent(ComponentType.SEGMENT_PICKER_ITEM) {

    /**
     * copy() is shallow, so the copy shares the activeRoundBorders list.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
