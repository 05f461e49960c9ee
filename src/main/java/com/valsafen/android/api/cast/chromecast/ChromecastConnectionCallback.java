package com.valsafen.android.api.cast.chromecast;

/** Told of a player's cast connection changes (its cast integration calls it). */
public interface ChromecastConnectionCallback {
}
