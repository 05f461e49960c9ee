/*
 * Describes a segment picker in the paywall, read from JSON by the Moshi-generated adapter, with a
 * tap action, its item components and optional screenreader text.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep

import com.mirivan.api.model.component.custom.UserAction

import app.nami.ui.ComponentType

/**
 * a placement in the paywall for a segment picker
 */
@Keep
@JsonClass(generateAdapter = true)
data class SegmentPickerComponent(
    @Json(name = "onTap") val onTap: UserAction?,
    @Json(name = "components") val components: List<SegmentPickerItemComponent>?,
    @Json(name = "screenreaderText") val screenreaderText: String? = null,
    @Json(name = "screenreaderHint") val screenreaderHint: String? = null,
) : BasePaywallComponent(ComponentType.SEGMENT_PICKER) {
    /**
     * The data class copy() is shallow, so the copy shares the same onTap object and components
     * list with the original rather than duplicating them.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
