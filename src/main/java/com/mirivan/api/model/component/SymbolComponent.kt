/*
 * Describes a named symbol with an optional font colour and a loosely typed size, parsed from JSON
 * by Moshi.
 */
package com.mirivan.api.model.component

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import app.nami.ui.ComponentType

@Keep
@JsonClass(generateAdapter = true)
data class SymbolComponent(
    @Json(name = "name")
    var name: String,
    @Json(name = "fontColor")
    val fontColor: String?,
    @Json(name = "fontSize")
    var fontSize: Any?
) : BasePaywallComponent(ComponentType.SYMBOL) {
    /**
     * name and fontSize are vars, so the copy can be restyled without changing this one.
     */
    override fun uCopy(): BasePaywallComponent {
        return this.copy()
    }
}
