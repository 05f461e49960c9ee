package com.valsafen.android.api.cast;

/** How a player joins a cast session; with MANUAL it leaves the session when told to exit. */
public enum CastStrategy {
    MANUAL
}
