package com.valsafen.android.api.hesp;

import androidx.annotation.Nullable;

import org.json.JSONObject;

/** The HESP part of a player: whether the stream is live, its manifest, and a jump to the live point. */
public interface HespApi {
    boolean isLive();

    @Nullable
    JSONObject getManifest();

    void goLive();

    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    /** Told when the player goes live or seeks to recover its latency. */
    interface EventListener {
        default void onGoLive() {
        }

        default void onLatencyRecoverySeek() {
        }
    }
}
