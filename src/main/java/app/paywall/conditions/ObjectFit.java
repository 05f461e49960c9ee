/*
 * Image fit modes from paywall JSON, bound by Moshi; an empty name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum ObjectFit {
    @Json(name = "fit") FIT,
    @Json(name = "fill") FILL,
    @Json(name = "") UNSUPPORTED;
}
