package app.nami.ui;

/**
 * CENTER_TOP is the only value AnchorMappers maps to a non-default alignment.
 */
public enum Anchor {
    @Oc.g_2(name = "center-top")
    CENTER_TOP,

    @Oc.g_2(name = "")
    UNSUPPORTED,
}
