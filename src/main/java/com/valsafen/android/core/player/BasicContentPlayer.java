/*
 * Defines the operations each content player offers: setting a source, play and pause, seeking
 * through the current time or the program date-time, rate, volume and mute, the ready state and
 * error, and rendering onto a Surface or rendering target. It also gives access to ABR, HESP,
 * latency, metrics and the text, audio and video track lists, plus reset() and destroy(). Calls
 * that finish later report through a ResultCallback, which may be null when the caller does not
 * need the result.
 */
package com.valsafen.android.core.player;

import android.view.Surface;

import androidx.annotation.Nullable;

import com.valsafen.android.api.ValsaFenConfig;
import com.valsafen.android.api.abr.Abr;
import com.valsafen.android.api.hesp.HespApi;
import com.valsafen.android.api.latency.LatencyManager;
import com.valsafen.android.api.metrics.Metrics;
import com.valsafen.android.api.player.AspectRatio;
import com.valsafen.android.api.player.PreloadType;
import com.valsafen.android.api.player.ReadyState;
import com.valsafen.android.api.player.RenderingTarget;
import com.valsafen.android.api.source.SourceDescription;
import com.valsafen.android.internal.mediatrack.AudioTrackList;
import com.valsafen.android.internal.mediatrack.VideoTrackList;
import com.valsafen.android.internal.texttrack3.TextTrackList;
import com.valsafen.android.internal.util.ResultCallback;

import java.util.Date;

/** What every content player does: load a source, play it, report its state, render onto a surface. */
public interface BasicContentPlayer {
    /**
     * Both the source and the callback may be null; ImaAdPlayer passes a null callback when it
     * does not wait for the load result.
     */
    void setSource(@Nullable SourceDescription source, ValsaFenConfig config, @Nullable ResultCallback<Void> callback);

    @Nullable
    SourceDescription getSource();

    void play();

    void pause();

    boolean isPaused();

    boolean isEnded();

    boolean isSeeking();

    double getCurrentTime();

    void setCurrentTime(double currentTime);

    @Nullable
    Date getCurrentProgramDateTime();

    void setCurrentProgramDateTime(@Nullable Date currentProgramDateTime);

    double getDuration();

    TimeRanges getBuffered();

    TimeRanges getPlayed();

    TimeRanges getSeekable();

    double getPlaybackRate();

    void setPlaybackRate(double playbackRate);

    double getVolume();

    void setVolume(double volume);

    boolean isMuted();

    void setMuted(boolean muted);

    PreloadType getPreload();

    void setPreload(PreloadType preload);

    ReadyState getReadyState();

    @Nullable
    String getError();

    int getVideoWidth();

    int getVideoHeight();

    @Nullable
    Surface getSurface();

    void setSurface(@Nullable Surface surface);

    RenderingTarget getRenderingTarget();

    void setRenderingTarget(RenderingTarget renderingTarget);

    void setAspectRatio(AspectRatio aspectRatio);

    Abr getAbr();

    HespApi getHespApi();

    LatencyManager getLatencyManager();

    Metrics getMetrics();

    boolean isInvalid();

    TextTrackList getTextTracks();

    AudioTrackList getAudioTracks();

    VideoTrackList getVideoTracks();

    void reset(@Nullable ResultCallback<Void> callback);

    /**
     * Like reset(), takes a nullable callback; ImaAdPlayer calls destroy(null) when it drops an
     * ad's player.
     */
    void destroy(@Nullable ResultCallback<Void> callback);
}
