/*
 * Comparison operators that a condition can name in JSON, bound to short wire strings: gt, gte, lt
 * and lte for ordering, plus equality, containment and set checks, each with a negated form.
 */
package app.nami.ui;

public enum ConditionOperator {
    @com.squareup.moshi.Json(name = "equals")
    EQUALS,
    @com.squareup.moshi.Json(name = "notEquals")
    NOT_EQUALS,
    @com.squareup.moshi.Json(name = "contains")
    CONTAINS,
    @com.squareup.moshi.Json(name = "notContains")
    NOT_CONTAINS,
    @com.squareup.moshi.Json(name = "set")
    SET,
    @com.squareup.moshi.Json(name = "notSet")
    NOT_SET,
    @com.squareup.moshi.Json(name = "gt")
    GREATER_THAN,
    @com.squareup.moshi.Json(name = "gte")
    GREATER_THAN_OR_EQUAL,
    @com.squareup.moshi.Json(name = "lt")
    LESS_THAN,
    @com.squareup.moshi.Json(name = "lte")
    LESS_THAN_OR_EQUAL,

    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED,
}
