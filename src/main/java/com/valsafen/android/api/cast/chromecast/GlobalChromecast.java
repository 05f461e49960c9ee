package com.valsafen.android.api.cast.chromecast;

/** Starts and stops the app's cast session. */
public interface GlobalChromecast {
    void startSession();

    void stopSession();
}
