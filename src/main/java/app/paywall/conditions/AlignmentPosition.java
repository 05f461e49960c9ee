/*
 * Positions a paywall JSON payload can name for alignment. Moshi maps each wire string to a
 * constant, getValue returns that same string, and the empty name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum AlignmentPosition {
    @Json(name = "left") LEFT("left"),
    @Json(name = "center") CENTER("center"),
    @Json(name = "right") RIGHT("right"),
    @Json(name = "top") TOP("top"),
    @Json(name = "bottom") BOTTOM("bottom"),
    @Json(name = "") UNSUPPORTED("");

    @NotNull
    private final String value;

    AlignmentPosition(String value) {
        this.value = value;
    }

    /**
     * @return the String JSON representation of this position (e.g. {@code "left"})
     */
    public final String getValue() {
        return value;
    }
}
