package app.nami.ui;

import org.jetbrains.annotations.NotNull;

public enum Edge {
    @Oc.g_2(name = "left")
    LEFT("left"),
    @Oc.g_2(name = "right")
    RIGHT("right"),
    @Oc.g_2(name = "top")
    TOP("top"),
    @Oc.g_2(name = "bottom")
    BOTTOM("bottom"),
    @Oc.g_2(name = "")
    UNSUPPORTED("");

    /**
     * Holds the same text as the annotation name. No getter exposes it.
     */
    private final @NotNull String value;

    Edge(String value) {
        this.value = value;
    }
}
