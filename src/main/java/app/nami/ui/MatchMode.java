/*
 * Match modes read from JSON; unlike the sibling enums, it has no UNSUPPORTED constant.
 */
package app.nami.ui;

public enum MatchMode {
    @com.squareup.moshi.Json(name = "subset")
    SUBSET,
    @com.squareup.moshi.Json(name = "all")
    ALL,
}
