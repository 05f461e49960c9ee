package com.mirivan.api.model.component

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.api.model.component.custom.UserAction
import com.squareup.moshi.Json

// The "formSegmentPicker" subtype of the SDK's component adapter: a segment picker whose choice is
// kept in a form's state (formId), starting at segmentItemValue; written from the renderer's reads.
@Keep
data class FormSegmentPickerComponent(
    @Json(name = "onTap") val onTap: UserAction?,
    @Json(name = "components") val components: List<SegmentPickerItemComponent>?,
    @Json(name = "formId") val formId: String? = null,
    @Json(name = "segmentItemValue") val segmentItemValue: String? = null,
    @Json(name = "screenreaderText") val screenreaderText: String? = null,
    @Json(name = "screenreaderHint") val screenreaderHint: String? = null,
) : BasePaywallComponent(ComponentType.FORM_SEGMENT_PICKER) {
    override fun uCopy(): BasePaywallComponent = this.copy()
}
