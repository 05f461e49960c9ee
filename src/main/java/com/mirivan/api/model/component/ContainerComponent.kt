/*
 * Models a container of child paywall components with optional spacing and fill image. Its copy
 * method deep-copies the whole subtree by writing it to JSON and parsing that back.
 */
package com.mirivan.api.model.component

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

import androidx.annotation.Keep
import app.nami.ui.ComponentType
import com.mirivan.Nami

@JsonClass(generateAdapter = true)
@Keep
data class ContainerComponent(
    @Json(name = "components") val components: List<BasePaywallComponent>?,
    @Json(name = "spacing") val spacing: Int? = null,
    @Json(name = "fillImage") val fillImage: String? = null
) : BasePaywallComponent(component = ComponentType.CONTAINER) {
    /**
     * The return type is nullable because fromJson may return null. Parsing builds new lists, so
     * the copy's children are not shared with this container.
     */
    override fun uCopy(): BasePaywallComponent? {
        val type = ContainerComponent::class.java
        val moshi = Nami.refs.moshi.value
        // adapter(type).nullSafe().lenient()
        val factory = moshi.adapter(type).nullSafe().lenient()
        // deep copy through a JSON round trip
        val copy = factory.toJson(this)
        return factory.fromJson(copy)
    }
}
