package app.nami.ui;

import org.jetbrains.annotations.NotNull;

/**
 * TOP and BOTTOM only affect vertical mapping. The horizontal and text mappers send them to the
 * default.
 */
public enum AlignmentPosition {
    @Oc.g_2(name = "left")
    LEFT("left"),
    @Oc.g_2(name = "center")
    CENTER("center"),
    @Oc.g_2(name = "right")
    RIGHT("right"),
    @Oc.g_2(name = "top")
    TOP("top"),
    @Oc.g_2(name = "bottom")
    BOTTOM("bottom"),
    @Oc.g_2(name = "")
    UNSUPPORTED("");

    @NotNull
    private final String value;

    AlignmentPosition(String value) {
        this.value = value;
    }

    /**
     * Returns the same text as the constant's annotation name.
     */
    @NotNull
    public final String getValue() {
        return this.value;
    }
}
