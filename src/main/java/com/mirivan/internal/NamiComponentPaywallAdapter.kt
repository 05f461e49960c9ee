/*
 * Moshi adapter for lists of ComponentPaywall. It decodes each JSON object separately through the
 * ComponentPaywall adapter from Nami.refs.moshi and keeps only the ones that decode, so one bad
 * entry does not fail the whole list.
 */
package com.mirivan.internal


import com.mirivan.Nami
import com.mirivan.api.model.ComponentPaywall
import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson

internal class NamiComponentPaywallAdapter {
    @FromJson
    fun fromJson(json: List<Map<String, Any?>>): List<ComponentPaywall> {
        val adapter = Nami.refs.moshi.value.adapter(ComponentPaywall::class.java)
        val componentPaywallObjects = mutableListOf<ComponentPaywall>()
        json.forEach {
            try {
                // A null result is dropped without logging, while an exception is logged and the
                // entry skipped, so the output can be shorter than the input.
                val componentPaywall = adapter.fromJsonValue(it) as ComponentPaywall?
                componentPaywall?.let { paywall ->
                    componentPaywallObjects.add(paywall)
                }
            } catch (e: Exception) {
                Logger2.error("Error parsing component paywall: $e")
            }
        }
        return componentPaywallObjects
    }

    @ToJson
    fun toJson(list: List<ComponentPaywall>): List<Map<String, Any?>> {
        return list.map { Nami.refs.moshi.value.adapter(ComponentPaywall::class.java).toJsonValue(it) as Map<String, Any?> }
    }
}
