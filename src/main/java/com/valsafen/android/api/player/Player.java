/*
 * Declares the whole control surface of a player as one Java interface that also dispatches
 * PlayerEvents. It covers the source, transport controls, timing, volume and view settings, the
 * three track lists, sub-objects for ABR, latency, metrics, network and ads, and attached
 * integrations.
 */
package com.valsafen.android.api.player;

import androidx.annotation.Nullable;

import com.valsafen.android.api.Integration;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.ads.Ads;
import com.valsafen.android.api.event.EventDispatcher;
import com.valsafen.android.api.event.player.PlayerEvent;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.network.Network;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.core.player.TimeRanges;
import com.valsafen.android.internal.mediatrack.AudioTrackList;
import com.valsafen.android.internal.mediatrack.VideoTrackList;
import com.valsafen.android.internal.texttrack3.TextTrackList;

import java.util.List;

/**
 * The player of a ValsaFenView: its source, controls, state, tracks and events. Written from its
 * callers (the floating player, the analytics tracker, the integrations); the accessors are
 * Java-style so that callers may use both the property and the getter form.
 */
public interface Player extends EventDispatcher<PlayerEvent> {
    @Nullable
    SourceDescription getSource();

    /**
     * Takes null as well as a description, and getSource may return null.
     */
    void setSource(@Nullable SourceDescription source);

    void play();

    void pause();

    /** Unloads the source and resets the player. */
    void stop();

    /**
     * isPaused, isEnded and isSeeking have no setters, so Kotlin reads them as read-only
     * properties; isAutoplay pairs with setAutoplay below.
     */
    boolean isPaused();

    boolean isEnded();

    boolean isSeeking();

    boolean isAutoplay();

    void setAutoplay(boolean autoplay);

    double getCurrentTime();

    void setCurrentTime(double currentTime);

    double getDuration();

    TimeRanges getBuffered();

    TimeRanges getSeekable();

    TimeRanges getPlayed();

    double getPlaybackRate();

    void setPlaybackRate(double playbackRate);

    double getVolume();

    void setVolume(double volume);

    boolean isMuted();

    void setMuted(boolean muted);

    PreloadType getPreload();

    void setPreload(PreloadType preload);

    /**
     * ReadyState.from maps an integer by position: 3 gives HAVE_FUTURE_DATA, while -1 or 9 gives
     * HAVE_NOTHING.
     */
    ReadyState getReadyState();

    @Nullable
    String getError();

    int getVideoWidth();

    int getVideoHeight();

    /**
     * There is no getter, so Kotlin sees no aspectRatio property and callers use this method.
     */
    void setAspectRatio(AspectRatio aspectRatio);

    RenderingTarget getRenderingTarget();

    void setRenderingTarget(RenderingTarget renderingTarget);

    /**
     * The three track lists come from internal packages, not from the api one.
     */
    TextTrackList getTextTracks();

    AudioTrackList getAudioTracks();

    VideoTrackList getVideoTracks();

    Abr getAbr();

    LatencyManager getLatencyManager();

    Metrics getMetrics();

    Network getNetwork();

    Ads getAds();

    void addIntegration(Integration integration);

    void removeIntegration(Integration integration);

    List<Integration> getIntegrations();
}
