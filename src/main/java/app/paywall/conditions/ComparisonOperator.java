package app.paywall.conditions;

import app.json.JsonName;

/**
 * Wire names are camelCase, e.g. notEquals and notSet, matched exactly.
 */
public enum ComparisonOperator {
    @JsonName(name = "equals") EQUALS,
    @JsonName(name = "notEquals") NOT_EQUALS,
    @JsonName(name = "contains") CONTAINS,
    @JsonName(name = "notContains") NOT_CONTAINS,
    @JsonName(name = "set") SET,
    @JsonName(name = "notSet") NOT_SET,
    @JsonName(name = "") UNSUPPORTED;
}
