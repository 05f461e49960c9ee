/*
 * Declares a player's casting: its Chromecast and whether it is casting.
 */
package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.Chromecast;

/** A player's casting. */
public interface Cast {
    Chromecast getChromecast();

    boolean isCasting();
}
