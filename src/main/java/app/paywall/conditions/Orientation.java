/*
 * Layout orientations from paywall JSON, bound by Moshi; an empty name maps to UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum Orientation {
    @Json(name = "vertical") VERTICAL,
    @Json(name = "horizontal") HORIZONTAL,
    @Json(name = "") UNSUPPORTED;
}
