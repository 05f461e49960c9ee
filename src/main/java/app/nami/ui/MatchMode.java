package app.nami.ui;

/**
 * Unlike the other enums here, this one has no UNSUPPORTED constant.
 */
public enum MatchMode {
    @Oc.g_2(name = "subset")
    SUBSET,
    @Oc.g_2(name = "all")
    ALL,
}
