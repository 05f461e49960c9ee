package com.valsafen.android.api.cast.chromecast;

/** A player's cast state. */
public enum PlayerCastState {
    UNAVAILABLE, CONNECTED
}
