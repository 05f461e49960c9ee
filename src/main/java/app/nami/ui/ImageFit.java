package app.nami.ui;

/**
 * ContentScaleMappers and FitPolicy both treat UNSUPPORTED and null alike.
 */
public enum ImageFit {
    @Oc.g_2(name = "fit")
    FIT,
    @Oc.g_2(name = "fill")
    FILL,

    @Oc.g_2(name = "")
    UNSUPPORTED;
}
