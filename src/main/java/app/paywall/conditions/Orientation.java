package app.paywall.conditions;

import app.json.JsonName;

/**
 * Matched to JSON by the lowercase names vertical and horizontal.
 */
public enum Orientation {
    @JsonName(name = "vertical") VERTICAL,
    @JsonName(name = "horizontal") HORIZONTAL,
    @JsonName(name = "") UNSUPPORTED;
}
