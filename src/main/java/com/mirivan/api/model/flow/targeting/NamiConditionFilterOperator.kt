/*
 * Lists the operators a targeting filter can use, each carrying the exact string it has in JSON.
 * The companion's FromJson and ToJson methods are Moshi adapter methods that convert between that
 * string and the constant. Any string that matches no constant falls back to UNKNOWN instead of
 * failing the parse.
 */
package com.mirivan.api.model.flow.targeting

import androidx.annotation.Keep

import com.squareup.moshi.FromJson
import com.squareup.moshi.Json
import com.squareup.moshi.ToJson

@Keep
enum class NamiConditionFilterOperator(val raw: String) {

    /**
     * @suppress
     */
    @Json(name = "between")
    BETWEEN("between"),

    /**
     * @suppress
     */
    @Json(name = "contains")
    CONTAINS("contains"),

    /**
     * @suppress
     */
    @Json(name = "contains_or_null")
    CONTAINS_OR_NULL("contains_or_null"),

    /**
     * @suppress
     */
    @Json(name = "equals")
    EQUALS("equals"),

    /**
     * @suppress
     */
    @Json(name = "equals_or_null")
    EQUALS_OR_NULL("equals_or_null"),

    /**
     * @suppress
     */
    @Json(name = "greater_than")
    GREATER_THAN("greater_than"),

    /**
     * @suppress
     */
    @Json(name = "greater_than_or_equal_to")
    GREATER_THAN_OR_EQUAL_TO("greater_than_or_equal_to"),

    /**
     * @suppress
     */
    @Json(name = "i_contains")
    I_CONTAINS("i_contains"),

    /**
     * @suppress
     */
    @Json(name = "i_contains_or_null")
    I_CONTAINS_OR_NULL("i_contains_or_null"),

    /**
     * @suppress
     */
    @Json(name = "i_equals")
    I_EQUALS("i_equals"),

    /**
     * @suppress
     */
    @Json(name = "i_equals_or_null")
    I_EQUALS_OR_NULL("i_equals_or_null"),

    /**
     * @suppress
     */
    @Json(name = "i_starts_with")
    I_STARTS_WITH("i_starts_with"),

    /**
     * @suppress
     */
    @Json(name = "less_than")
    LESS_THAN("less_than"),

    /**
     * @suppress
     */
    @Json(name = "less_than_or_equal_to")
    LESS_THAN_OR_EQUAL_TO("less_than_or_equal_to"),

    /**
     * @suppress
     */
    @Json(name = "not_between")
    NOT_BETWEEN("not_between"),

    /**
     * @suppress
     */
    @Json(name = "not_contains")
    NOT_CONTAINS("not_contains"),

    /**
     * @suppress
     */
    @Json(name = "not_equals")
    NOT_EQUALS("not_equals"),

    /**
     * @suppress
     */

    @Json(name = "not_i_contains")
    NOT_I_CONTAINS("not_i_contains"),


    /**
     * @suppress
     */
    @Json(name = "not_i_equals")
    NOT_I_EQUALS("not_i_equals"),

    /**
     * @suppress
     */
    @Json(name = "not_i_starts_with")
    NOT_I_STARTS_WITH("not_i_starts_with"),

    /**
     * @suppress
     */
    @Json(name = "not_set")
    NOT_SET("not_set"),

    /**
     * @suppress
     */
    @Json(name = "not_starts_with")
    NOT_STARTS_WITH("not_starts_with"),

    /**
     * @suppress
     */
    @Json(name = "set")
    SET("set"),

    /**
     * @suppress
     */
    @Json(name = "starts_with")
    STARTS_WITH("starts_with"),

    @Json(name = "__unknown__")
    UNKNOWN("");

    companion object {

        /**
         * @suppress
         */
        @FromJson
        fun fromJson(raw: String): NamiConditionFilterOperator {
            // Matching is exact and case-sensitive, scanning entries in declaration order; for
            // example "Equals" matches nothing and yields UNKNOWN, so an unexpected operator
            // string doesn't abort parsing.
            return entries.firstOrNull { it.raw == raw } ?: UNKNOWN
        }

        /**
         * @suppress
         */
        @ToJson
        fun toJson(type: NamiConditionFilterOperator): String {
            // Writes raw rather than the constant's name, so known constants round-trip through
            // fromJson; for UNKNOWN the string that produced it is lost.
            return type.raw
        }
    }
}
