/*
 * Anchor positions read from JSON; only center-top has a named constant.
 */
package app.nami.ui;

public enum Anchor {
    @com.squareup.moshi.Json(name = "center-top")
    CENTER_TOP,

    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED,
}
