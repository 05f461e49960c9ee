/*
 * Position presets from paywall JSON; only center-top is named, and the empty name maps to
 * UNSUPPORTED.
 */
package app.paywall.conditions;

import com.squareup.moshi.Json;

public enum PositionPreset {
    @Json(name = "center-top") CENTER_TOP,
    @Json(name = "") UNSUPPORTED;
}
