/*
 * Corners a paywall JSON payload can name, mapped by Moshi from camel-case wire strings; getValue
 * returns that same string, and an empty name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum CornerPosition {
    @Json(name = "upperLeft") UPPER_LEFT("upperLeft"),
    @Json(name = "upperRight") UPPER_RIGHT("upperRight"),
    @Json(name = "lowerLeft") LOWER_LEFT("lowerLeft"),
    @Json(name = "lowerRight") LOWER_RIGHT("lowerRight"),
    @Json(name = "") UNSUPPORTED("");

    @NotNull
    private final String value;

    CornerPosition(String value) {
        this.value = value;
    }

    /**
     * @return the String JSON representation of this corner (e.g. {@code "upperLeft"})
     */
    public final String getValue() {
        return value;
    }
}
