package app.paywall.conditions;

import app.json.JsonName;

import org.jetbrains.annotations.NotNull;

public enum CornerPosition {
    @JsonName(name = "upperLeft") UPPER_LEFT("upperLeft"),
    @JsonName(name = "upperRight") UPPER_RIGHT("upperRight"),
    @JsonName(name = "lowerLeft") LOWER_LEFT("lowerLeft"),
    @JsonName(name = "lowerRight") LOWER_RIGHT("lowerRight"),
    @JsonName(name = "") UNSUPPORTED("");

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
