/*
 * Holds one flow action read from JSON: a required function name, an optional id, optional
 * free-form parameters and optional targeting conditions. Typed getters coerce a parameter value
 * on read.
 */
package com.mirivan.api.model.flow

import com.mirivan.api.model.flow.targeting.NamiConditions
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class NamiFlowAction(
    @Json(name = "id") val id: String?,
    @Json(name = "function") val function: String,
    @Json(name = "parameters") val parameters: Map<String, Any>?,
    @Json(name = "conditions") val conditions: List<NamiConditions>?
) {
    /**
     * Nonzero numbers count as true, and strings match "true", "yes" or "1" ignoring case. A
     * missing key, absent map or other type gives null.
     */
    fun getBooleanParameter(key: String): Boolean? {
        return when (val value = parameters?.get(key)) {
            is Boolean -> value
            is Int -> value != 0
            is Long -> value != 0L
            is Double -> value != 0.0
            is Float -> value != 0.0f
            is String -> value.lowercase() in listOf("true", "yes", "1")
            else -> null
        }
    }

    /**
     * Long, Double and Float are truncated by toInt, so 2.9 gives 2, and a non-numeric string
     * gives null.
     */
    fun getIntParameter(key: String): Int? {
        return when (val value = parameters?.get(key)) {
            is Int -> value
            is Long -> value.toInt()
            is Double -> value.toInt()
            is Float -> value.toInt()
            is String -> value.toIntOrNull()
            else -> null
        }
    }

    /**
     * Does no conversion, so a numeric value yields null rather than its text.
     */
    fun getStringParameter(key: String): String? {
        return parameters?.get(key) as? String
    }
}
