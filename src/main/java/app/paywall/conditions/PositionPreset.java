package app.paywall.conditions;

import app.json.JsonName;

/**
 * Only one preset is named, center-top, and it is hyphenated on the wire.
 */
public enum PositionPreset {
    @JsonName(name = "center-top") CENTER_TOP,
    @JsonName(name = "") UNSUPPORTED;
}
