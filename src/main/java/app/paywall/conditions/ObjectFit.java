package app.paywall.conditions;

import app.json.JsonName;

/**
 * Only FIT and FILL get their own ContentScale and fit mode; UNSUPPORTED takes the defaults.
 */
public enum ObjectFit {
    @JsonName(name = "fit") FIT,
    @JsonName(name = "fill") FILL,
    @JsonName(name = "") UNSUPPORTED;
}
