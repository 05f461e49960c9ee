/*
 * Layout orientation read from JSON as vertical or horizontal, plus UNSUPPORTED.
 */
package app.nami.ui;

public enum Orientation {
    @com.squareup.moshi.Json(name = "vertical")
    VERTICAL,
    @com.squareup.moshi.Json(name = "horizontal")
    HORIZONTAL,

    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED,
}
