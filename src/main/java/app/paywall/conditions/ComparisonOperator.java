/*
 * Operators a condition can use to compare values, bound to their JSON names by Moshi; an empty
 * name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum ComparisonOperator {
    @Json(name = "equals") EQUALS,
    @Json(name = "notEquals") NOT_EQUALS,
    @Json(name = "contains") CONTAINS,
    @Json(name = "notContains") NOT_CONTAINS,
    @Json(name = "set") SET,
    @Json(name = "notSet") NOT_SET,
    @Json(name = "") UNSUPPORTED;
}
