/*
 * Paywall button model that Moshi builds from JSON, holding a tap action, a user action, screen
 * reader text, optional spacing and the child components the button wraps.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import androidx.annotation.Keep
import app.nami.ui.ComponentType
import app.paywall.conditions.NamiAction
import com.mirivan.Nami
import com.mirivan.api.model.component.custom.UserAction

@JsonClass(generateAdapter = true)
@Keep
data class ButtonComponent(
    @Json(name = "actionTap") val actionTap: NamiAction?,
    @Json(name = "onTap") var onTap: UserAction?,
    @Json(name = "components") val components: List<BasePaywallComponent>,
    @Json(name = "screenreaderText") var screenreaderText: String?,
    @Json(name = "spacing") val spacing: Int? = null,
) : BasePaywallComponent(ComponentType.BUTTON) {

    // Deep copy through a JSON round trip with the lenient, null-safe adapter
    override fun uCopy(): BasePaywallComponent? {
        // The adapter is fetched from the shared Moshi instance on every call; lenient lets
        // parsing accept input that strict mode would reject.
        val adapter = Nami.refs.moshi.value.adapter(ButtonComponent::class.java).nullSafe().lenient()
        // Writing this instance to a string and parsing it back creates new nested objects, so the
        // copy shares no children with the original.
        return adapter.fromJson(adapter.toJson(this))
    }
}
