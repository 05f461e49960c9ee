package app.paywall.conditions;

import app.json.JsonName;

import org.jetbrains.annotations.NotNull;

public enum Edge {
    @JsonName(name = "left") LEFT("left"),
    @JsonName(name = "right") RIGHT("right"),
    @JsonName(name = "top") TOP("top"),
    @JsonName(name = "bottom") BOTTOM("bottom"),
    @JsonName(name = "") UNSUPPORTED("");

    @NotNull
    private final String value;

    Edge(String value) {
        this.value = value;
    }
}
