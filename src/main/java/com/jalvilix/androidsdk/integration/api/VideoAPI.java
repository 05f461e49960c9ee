package com.jalvilix.androidsdk.integration.api;

import android.content.Context;

import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.player.VideoSession;
import androidx.annotation.IntRange;
import androidx.annotation.FloatRange;

import org.json.JSONObject;

/**
 * Abstract playback control. The load overloads differ only in which of playback options, autoplay
 * and ad source are given.
 */
public abstract class VideoAPI {

  /**
   * Minimum playback speed
   */
  public static final float MIN_PLAYBACK_SPEED = 0.5f;
  /**
   * Maximum playback speed
   */
  public static final float MAX_PLAYBACK_SPEED = 2.0f;

  public abstract boolean load(String data, JalvilixGlobals.VideoType videoType);

  public abstract boolean load(String data, JalvilixGlobals.VideoType videoType, String adSource);

  /**
   * Start play of new content. This is basic play method that takes source, videoType and playback options.
   *
   * @param data         source of the video
   * @param videoType    type of the video
   * @param playbackOpts detailed options to set or modify videos contentInfo and videoInfo options.
   */
  public abstract boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts);

  public abstract boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts, String adSource);

  public abstract boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts, boolean autoplay, String adSource);

  /**
   * Initializes or replaces the player with the given player UI.
   */
  public abstract boolean initPlayer(Context context, JalvilixPlayerUI player);

  public abstract boolean updatePlaybackOptions(JalvilixPlaybackOptions playbackOptions);

  public abstract boolean resume();

  public abstract boolean pause();

  public abstract boolean skipAd();

  public abstract boolean stop();

  public abstract boolean goLive();

  /**
   * The three seek overloads are chosen by argument type. An int literal such as seek(30) resolves
   * to the percent overload, so pass 30f for seconds and 30L for epoch seconds.
   */
  public abstract boolean seek(@FloatRange(from = 0.0) float posSeconds);

  public abstract boolean seek(long epochSeconds);

  /**
   * Percent of the content, from 0 to 100.
   */
  public abstract boolean seek(@IntRange(from = 0, to = 100) int posPercent);

  public abstract boolean mute();

  public abstract boolean unmute();

  public abstract boolean setVolume(@FloatRange(from = 0.0f, to = 1.0f) float value);

  public abstract String[] getCaptionsLanguageList();

  public abstract boolean setCaptionsLanguage(String lang);

  public abstract JalvilixGlobals.VideoType getCurrentPlayingVideoType();

  public abstract double getStreamTimeFromContentTime(double timeInSeconds);

  public abstract JSONObject getStatus();

  public abstract VideoSession getVideoSession();

  public abstract float getVolume();

  public abstract boolean newProgramMetadataAvailable(String metadata);

  public abstract float getPlaybackRate();

  /**
   * Set playbackRate between {@link VideoAPI#MIN_PLAYBACK_SPEED} - {@link VideoAPI#MAX_PLAYBACK_SPEED}
   * @param value playback speed where 1.0 is normal speed
   * @throws IndexOutOfBoundsException if out of range
   */
  public abstract void setPlaybackRate(@FloatRange(from = MIN_PLAYBACK_SPEED, to = MAX_PLAYBACK_SPEED) float value) throws IndexOutOfBoundsException;

  public abstract boolean updateSsaiSession();
}
