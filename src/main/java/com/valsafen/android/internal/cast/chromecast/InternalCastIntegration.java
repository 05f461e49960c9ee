package com.valsafen.android.internal.cast.chromecast;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.cast.CastStrategy;
import com.valsafen.android.api.cast.chromecast.Chromecast;
import com.valsafen.android.internal.cast.CastPlayer;

/** A cast integration: a player's Chromecast that the cast player sets up, and how it joins sessions. */
public interface InternalCastIntegration extends Integration, Chromecast {
    void setup(CastPlayer player);

    void destroy();

    CastStrategy getCastStrategy();

    void exit();
}
