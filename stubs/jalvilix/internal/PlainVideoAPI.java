// Stand-in for the video/ads SDK's video control (not in the tree): a plain state holder with no player
// behind it. It keeps the loaded source, play state, position, volume and rate, refuses what the API
// says is out of range, and publishes the matching video events.
package com.jalvilix.androidsdk.internal;

import android.content.Context;
import android.os.Bundle;

import com.jalvilix.androidsdk.integration.JalvilixGlobals;
import com.jalvilix.androidsdk.integration.JalvilixPlaybackOptions;
import com.jalvilix.androidsdk.integration.JalvilixSDK;
import com.jalvilix.androidsdk.integration.api.VideoAPI;
import com.jalvilix.androidsdk.player.JalvilixPlayerUI;
import com.jalvilix.androidsdk.player.VideoSession;

import org.json.JSONException;
import org.json.JSONObject;

public class PlainVideoAPI extends VideoAPI {
    private VideoSession session;
    private boolean playing;
    private float positionSeconds;
    private float volume = 1f;
    private boolean muted;
    private float rate = 1f;

    private static void publish(JalvilixGlobals.VideoEvent event, String key, float value) {
        Bundle bundle = new Bundle();
        if (key != null) {
            bundle.putFloat(key, value);
        }
        JalvilixSDK.publishVideoEvent(event, bundle);
    }

    @Override
    public boolean load(String data, JalvilixGlobals.VideoType videoType) {
        return load(data, videoType, null, true, null);
    }

    @Override
    public boolean load(String data, JalvilixGlobals.VideoType videoType, String adSource) {
        return load(data, videoType, null, true, adSource);
    }

    @Override
    public boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts) {
        return load(data, videoType, playbackOpts, true, null);
    }

    @Override
    public boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts, String adSource) {
        return load(data, videoType, playbackOpts, true, adSource);
    }

    @Override
    public boolean load(String data, JalvilixGlobals.VideoType videoType, JalvilixPlaybackOptions playbackOpts, boolean autoplay, String adSource) {
        if (data == null || data.isEmpty() || videoType == null) {
            return false;
        }
        session = new VideoSession(data, videoType);
        positionSeconds = 0f;
        playing = autoplay;
        publish(JalvilixGlobals.VideoEvent.VIDEO_LOADED, null, 0f);
        if (autoplay) {
            publish(JalvilixGlobals.VideoEvent.VIDEO_STARTED, null, 0f);
        }
        return true;
    }

    @Override
    public boolean initPlayer(Context context, JalvilixPlayerUI player) {
        return player != null;
    }

    @Override
    public boolean updatePlaybackOptions(JalvilixPlaybackOptions playbackOptions) {
        return session != null;
    }

    @Override
    public boolean resume() {
        if (session == null || playing) {
            return false;
        }
        playing = true;
        publish(JalvilixGlobals.VideoEvent.VIDEO_RESUMED, null, 0f);
        return true;
    }

    @Override
    public boolean pause() {
        if (session == null || !playing) {
            return false;
        }
        playing = false;
        publish(JalvilixGlobals.VideoEvent.VIDEO_PAUSED, null, 0f);
        return true;
    }

    @Override
    public boolean skipAd() {
        return false;
    }

    @Override
    public boolean stop() {
        if (session == null) {
            return false;
        }
        session = null;
        playing = false;
        publish(JalvilixGlobals.VideoEvent.VIDEO_STOPPED, null, 0f);
        return true;
    }

    @Override
    public boolean goLive() {
        return false;
    }

    @Override
    public boolean seek(float posSeconds) {
        if (session == null || posSeconds < 0) {
            return false;
        }
        positionSeconds = posSeconds;
        publish(JalvilixGlobals.VideoEvent.VIDEO_SEEKED, "position", posSeconds);
        return true;
    }

    @Override
    public boolean seek(long epochSeconds) {
        return false;
    }

    @Override
    public boolean seek(int posPercent) {
        return false;
    }

    @Override
    public boolean mute() {
        muted = true;
        return true;
    }

    @Override
    public boolean unmute() {
        muted = false;
        return true;
    }

    @Override
    public boolean setVolume(float value) {
        if (value < 0f || value > 1f) {
            return false;
        }
        volume = value;
        publish(JalvilixGlobals.VideoEvent.VIDEO_VOLUME_CHANGED, "volume", value);
        return true;
    }

    @Override
    public String[] getCaptionsLanguageList() {
        return new String[0];
    }

    @Override
    public boolean setCaptionsLanguage(String lang) {
        return false;
    }

    @Override
    public JalvilixGlobals.VideoType getCurrentPlayingVideoType() {
        return session == null ? null : session.videoType;
    }

    @Override
    public double getStreamTimeFromContentTime(double timeInSeconds) {
        return timeInSeconds;
    }

    @Override
    public JSONObject getStatus() {
        JSONObject status = new JSONObject();
        try {
            status.put("loaded", session != null);
            status.put("source", session == null ? JSONObject.NULL : session.source);
            status.put("playing", playing);
            status.put("position", positionSeconds);
            status.put("volume", volume);
            status.put("muted", muted);
            status.put("rate", rate);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return status;
    }

    @Override
    public VideoSession getVideoSession() {
        return session;
    }

    @Override
    public float getVolume() {
        return muted ? 0f : volume;
    }

    @Override
    public boolean newProgramMetadataAvailable(String metadata) {
        return false;
    }

    @Override
    public float getPlaybackRate() {
        return rate;
    }

    @Override
    public void setPlaybackRate(float value) throws IndexOutOfBoundsException {
        if (value < MIN_PLAYBACK_SPEED || value > MAX_PLAYBACK_SPEED) {
            throw new IndexOutOfBoundsException("Playback rate " + value + " is outside " + MIN_PLAYBACK_SPEED + "-" + MAX_PLAYBACK_SPEED);
        }
        rate = value;
    }

    @Override
    public boolean updateSsaiSession() {
        return false;
    }
}
