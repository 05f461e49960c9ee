/*
 * Image fit modes read from JSON and consumed by ContentScaleMappers and FitPolicy.
 */
package app.nami.ui;

public enum ImageFit {
    @com.squareup.moshi.Json(name = "fit")
    FIT,
    @com.squareup.moshi.Json(name = "fill")
    FILL,

    @com.squareup.moshi.Json(name = "")
    UNSUPPORTED;
}
