/*
 * Describes a paywall volume toggle that keeps separate child components and tap actions for the
 * muted and unmuted states, decoded by a Moshi generated adapter.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.UserAction
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType

@Keep
@JsonClass(generateAdapter = true)
data class VolumeButtonComponent(
    @Json(name = "volumeOnTap") val onVolumeTap: UserAction?,
    @Json(name = "mutedOnTap") val onMutedTap: UserAction?,
    @Json(name = "mutedComponents") val mutedComponents: List<BasePaywallComponent>,
    @Json(name = "volumeComponents") val volumeComponents: List<BasePaywallComponent>,
    @Json(name = "spacing") val spacing: Int? = null
) : BasePaywallComponent(ComponentType.VOLUME_BUTTON) {
    // Deep copy through a JSON value round trip.
    override fun uCopy(): BasePaywallComponent? {
        val moshi = Nami.refs.moshi.value
        // Lenient mode lets the round trip accept values that strict parsing would reject.
        val adapter = moshi.adapter(VolumeButtonComponent::class.java)
            .nullSafe()
            .lenient()
        val jsonValue = adapter.toJsonValue(this)
        // The adapter decodes a new object tree, so child lists are not shared with the original;
        // the result is nullable.
        return adapter.fromJsonValue(jsonValue)
    }
}
