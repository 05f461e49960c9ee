package app.nami.ui;

public enum ConditionOperator {
    @Oc.g_2(name = "equals")
    EQUALS,
    @Oc.g_2(name = "notEquals")
    NOT_EQUALS,
    @Oc.g_2(name = "contains")
    CONTAINS,
    @Oc.g_2(name = "notContains")
    NOT_CONTAINS,
    @Oc.g_2(name = "set")
    SET,
    @Oc.g_2(name = "notSet")
    NOT_SET,
    /**
     * Comparison operators use the short strings gt, gte, lt and lte instead of camel-case names.
     */
    @Oc.g_2(name = "gt")
    GREATER_THAN,
    @Oc.g_2(name = "gte")
    GREATER_THAN_OR_EQUAL,
    @Oc.g_2(name = "lt")
    LESS_THAN,
    @Oc.g_2(name = "lte")
    LESS_THAN_OR_EQUAL,

    @Oc.g_2(name = "")
    UNSUPPORTED,
}
