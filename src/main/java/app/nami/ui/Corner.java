package app.nami.ui;

import org.jetbrains.annotations.NotNull;

/**
 * Each stored value equals its annotation name, so edit both together when changing a constant.
 */
public enum Corner {
    @Oc.g_2(name = "upperLeft")
    UPPER_LEFT("upperLeft"),
    @Oc.g_2(name = "upperRight")
    UPPER_RIGHT("upperRight"),
    @Oc.g_2(name = "lowerLeft")
    LOWER_LEFT("lowerLeft"),
    @Oc.g_2(name = "lowerRight")
    LOWER_RIGHT("lowerRight"),
    @Oc.g_2(name = "")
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
