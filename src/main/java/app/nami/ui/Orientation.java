package app.nami.ui;

/**
 * Two orientations plus UNSUPPORTED, following the pattern of the other enums here.
 */
public enum Orientation {
    @Oc.g_2(name = "vertical")
    VERTICAL,
    @Oc.g_2(name = "horizontal")
    HORIZONTAL,

    @Oc.g_2(name = "")
    UNSUPPORTED,
}
