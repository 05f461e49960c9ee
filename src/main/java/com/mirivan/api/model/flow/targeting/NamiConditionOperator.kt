/*
 * Maps the JSON strings "and" and "or" to constants, with the same raw-string conversion and
 * UNKNOWN fallback as the filter operator enum.
 */
package com.mirivan.api.model.flow.targeting

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

@Keep
enum class NamiConditionOperator(val raw: String) {
    @Json(name = "and")
    AND("and"),

    @Json(name = "or")
    OR("or"),

    @Json(name = "__unknown__")
    UNKNOWN("");

    companion object {
        /**
         * @suppress
         */
        @FromJson
        fun fromJson(raw: String): NamiConditionOperator {
            // Exact match only, so "AND" yields UNKNOWN.
            return entries.firstOrNull { it.raw == raw } ?: UNKNOWN
        }

        /**
         * @suppress
         */
        @ToJson
        fun toJson(type: NamiConditionOperator): String {
            return type.raw
        }
    }
}
