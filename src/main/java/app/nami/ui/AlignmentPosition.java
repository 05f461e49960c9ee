/*
 * Names the alignment positions read from JSON. Each constant keeps in value the same string that
 * its @Json annotation maps, so getValue returns "left" for LEFT.
 */
package app.nami.ui;

import org.jetbrains.annotations.NotNull;

public enum AlignmentPosition {
    @com.squareup.moshi.Json(name = "left")
    LEFT("left"),
    @com.squareup.moshi.Json(name = "center")
    CENTER("center"),
    @com.squareup.moshi.Json(name = "right")
    RIGHT("right"),
    @com.squareup.moshi.Json(name = "top")
    TOP("top"),
    @com.squareup.moshi.Json(name = "bottom")
    BOTTOM("bottom"),
    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED("");

    @NotNull
    private final String value;

    AlignmentPosition(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
