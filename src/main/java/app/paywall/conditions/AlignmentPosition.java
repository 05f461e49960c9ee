package app.paywall.conditions;

import app.json.JsonName;

import org.jetbrains.annotations.NotNull;

/**
 * Each AlignmentMapper method sends positions it does not test, including CENTER and UNSUPPORTED,
 * to one default result.
 */
public enum AlignmentPosition {
    @JsonName(name = "left") LEFT("left"),
    @JsonName(name = "center") CENTER("center"),
    @JsonName(name = "right") RIGHT("right"),
    @JsonName(name = "top") TOP("top"),
    @JsonName(name = "bottom") BOTTOM("bottom"),
    @JsonName(name = "") UNSUPPORTED("");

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
