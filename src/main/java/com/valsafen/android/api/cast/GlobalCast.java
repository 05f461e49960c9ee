package com.valsafen.android.api.cast;

import com.valsafen.android.api.cast.chromecast.GlobalChromecast;

/** The casting that all players share. */
public interface GlobalCast {
    GlobalChromecast getChromeCast();
}
