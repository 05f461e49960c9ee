/*
 * Names the four corners read from JSON. value holds the same camel-case string as the @Json name,
 * so getValue returns "upperLeft" for UPPER_LEFT.
 */
package app.nami.ui;

import org.jetbrains.annotations.NotNull;

public enum Corner {
    @com.squareup.moshi.Json(name = "upperLeft")
    UPPER_LEFT("upperLeft"),
    @com.squareup.moshi.Json(name = "upperRight")
    UPPER_RIGHT("upperRight"),
    @com.squareup.moshi.Json(name = "lowerLeft")
    LOWER_LEFT("lowerLeft"),
    @com.squareup.moshi.Json(name = "lowerRight")
    LOWER_RIGHT("lowerRight"),
    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED("");

    @NotNull
    private final String value;

    Corner(String value) {
        this.value = value;
    }

    @NotNull
    public final String getValue() {
        return this.value;
    }
}
