/*
 * Describes a paywall video element that Moshi decodes with a generated adapter, reading each
 * property from its Json key; playback options and the fallback image default to null when absent.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType
import app.paywall.conditions.ObjectFit

@Keep
@JsonClass(generateAdapter = true)
data class VideoComponent(
    override val id: String,
    val title: String,
    @Json(name = "url") var url: String,
    @Json(name = "imageCropping") var imageCropping: ObjectFit?,
    @Json(name = "aspectRatio") var aspectRatio: Any?,
    @Json(name = "mute") val mute: Boolean? = null,
    @Json(name = "loopVideo") val loopVideo: Boolean? = null,
    @Json(name = "controlsType") val controlsType: String? = null,
    @Json(name = "autoplayVideo") val autoplayVideo: Boolean? = null,
    @Json(name = "fallbackImage") val fallbackImage: String? = null
) : BasePaywallComponent(ComponentType.VIDEO) {
    /**
     * A data-class copy is shallow, so the copy shares this instance's ObjectFit and aspectRatio
     * objects.
     */
    override fun uCopy(): BasePaywallComponent = copy()
}
