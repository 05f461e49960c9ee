/*
 * Edges read from JSON, each keeping its wire string in value. Unlike Corner, it has no getter, so
 * value is reachable only inside the enum.
 */
package app.nami.ui;

import org.jetbrains.annotations.NotNull;

public enum Edge {
    @com.squareup.moshi.Json(name = "left")
    LEFT("left"),
    @com.squareup.moshi.Json(name = "right")
    RIGHT("right"),
    @com.squareup.moshi.Json(name = "top")
    TOP("top"),
    @com.squareup.moshi.Json(name = "bottom")
    BOTTOM("bottom"),
    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED("");

    private final @NotNull String value;

    Edge(String value) {
        this.value = value;
    }
}
