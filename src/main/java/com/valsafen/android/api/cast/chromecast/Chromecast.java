package com.valsafen.android.api.cast.chromecast;

import castevent.ChromecastEvent;
import com.valsafen.android.api.event.EventDispatcher;

/** A player's Chromecast: its cast state, receiver and error, and its session controls. */
public interface Chromecast extends EventDispatcher<ChromecastEvent> {
    CastError getError();

    String getReceiverName();

    PlayerCastState getState();

    boolean isCasting();

    void setConnectionCallback(ChromecastConnectionCallback callback);

    void join();

    void leave();

    void start();

    void stop();
}
