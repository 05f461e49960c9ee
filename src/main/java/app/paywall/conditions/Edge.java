/*
 * Edges a paywall JSON payload can name, mapped by Moshi; each constant keeps its wire string in a
 * private field.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

import org.jetbrains.annotations.NotNull;

public enum Edge {
    @Json(name = "left") LEFT("left"),
    @Json(name = "right") RIGHT("right"),
    @Json(name = "top") TOP("top"),
    @Json(name = "bottom") BOTTOM("bottom"),
    @Json(name = "") UNSUPPORTED("");

    @NotNull
    private final String value;

    Edge(String value) {
        this.value = value;
    }
}
