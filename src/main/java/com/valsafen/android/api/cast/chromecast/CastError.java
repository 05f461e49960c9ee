/*
 * Wraps the text of a casting failure in an immutable value that only reads it back.
 */
package com.valsafen.android.api.cast.chromecast;

/** Why casting failed. */
public final class CastError {
    private final String description;

    public CastError(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
