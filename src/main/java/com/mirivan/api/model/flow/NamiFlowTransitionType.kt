/*
 * Flow transition styles, each carrying its wire string, which toString returns and the package's
 * Moshi adapter matches against.
 */
package com.mirivan.api.model.flow

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
internal enum class NamiFlowTransitionType(val value: String) {
    @Json(name ="slide") SLIDE("slide"),
    @Json(name ="fade") FADE("fade"),
    @Json(name ="verticalSlide") VERTICAL_SLIDE("verticalSlide");

    override fun toString(): String {
        return value
    }

    /**
     * The empty companion object gives a receiver for companion extension functions.
     */
    companion object
}
