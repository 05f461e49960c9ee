/*
 * Wraps one video of a fantasy game and reads every attribute from NflFantasyDa by the pair of
 * game id and video id on each call. getInstance caches one object per pair in a static map.
 * getTrackingId derives a short identifier from the playback URL that the data-access layer
 * returns.
 */
package com.callerix.fantasy.core.android;

import android.util.Log;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class NflFantasyVideo {
    public static final String TAG = NflFantasyVideo.class.getSimpleName();
    private static Map<String, NflFantasyVideo> mInstances = new HashMap<String, NflFantasyVideo>();
    private NflFantasyGame mGame;
    private Integer mVideoId;
    private NflFantasyDa mDa;

    public static NflFantasyVideo getInstance(NflFantasyGame game, Integer videoId) {
        // The underscore keeps ids apart: game 1 with video 23 gives "1_23", while game 12 with
        // video 3 gives "12_3".
        String key = String.format("%d_%d", game.getId(), videoId);
        if (!mInstances.containsKey(key)) {
            mInstances.put(key, new NflFantasyVideo(game, videoId));
        }
        return mInstances.get(key);
    }

    protected NflFantasyVideo(NflFantasyGame game, Integer videoId) {
        mGame = game;
        mVideoId = videoId;
        mDa = NflFantasyDa.getInstance();
    }

    public Integer getId() {
        return mVideoId;
    }
    public Date getModifiedTimestamp() {
        return mDa.getVideoModifiedTimestamp(mGame.getId(), getId());
    }
    public Date getPublishedTimestamp() {
        return mDa.getVideoPublishedTimestamp(mGame.getId(), getId());
    }
    public String getPlaybackUrl() {
        return mDa.getVideoPlaybackUrl(mGame.getId(), getId());
    }
    public String getSmallPhotoUrl() {
        return mDa.getVideoSmallPhotoUrl(mGame.getId(), getId());
    }
    public String getMediumPhotoUrl() {
        return mDa.getVideoMediumPhotoUrl(mGame.getId(), getId());
    }
    public String getTitle() {
        return mDa.getVideoTitle(mGame.getId(), getId());
    }
    public String getDescription() {
        return mDa.getVideoDescription(mGame.getId(), getId());
    }
    public Date getPlayTimeOfDay() {
        return mDa.getVideoPlayTimeOfDay(mGame.getId(), getId());
    }
    public String getGameDescription() {
        return mDa.getVideoGameDescription(mGame.getId(), getId());
    }
    public String getGameClock() {
        return mDa.getVideoGameClock(mGame.getId(), getId());
    }
    public Integer getLength() {
        return mDa.getVideoLength(mGame.getId(), getId());
    }

    /**
     * Takes the last segment of the URL path. For example, the path /clips/abc123.mp4 splits into
     * "", "clips" and "abc123.mp4", and "abc123.mp4" is returned. A URL that URI rejects is
     * logged, and the empty string is returned.
     */
    public String getTrackingId() {
        String trackingName = "";
        try {
            URI u = new URI(this.getPlaybackUrl());
            String[] tokens = u.getPath().split("/");
            trackingName = tokens[tokens.length - 1];
        } catch (URISyntaxException e) {
            Log.e(TAG, "getVideoTrackingName exception -- " + e.getMessage());
        }
        return trackingName;
    }

}
