package app.paywall.conditions;

import app.json.JsonName;

/**
 * Unlike the other enums here, this one has no UNSUPPORTED constant.
 */
public enum MatchMode {
    @JsonName(name = "subset") SUBSET,
    @JsonName(name = "all") ALL;
}
