/*
 * Implements the IMA VideoAdPlayer by passing every call to a TrackingVideoView: loadAd sets the
 * path, playAd starts playback and stopAd stops it. The callbacks are kept by that view, which
 * reports play, end and error to them. setCompletionCallback lets the owner hear when playback is
 * done.
 */
package com.callerix.fantasy.core.android.ima;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

/**
 * The view in which IMA video ads play: a TrackingVideoView with a container above it for the ad
 * UI that IMA draws.
 */
public class GoogleVideoAdPlayer extends RelativeLayout implements VideoAdPlayer {

    private TrackingVideoView mVideoView;
    private FrameLayout mUiContainer;

    public GoogleVideoAdPlayer(Context context) {
        super(context);

        RelativeLayout.LayoutParams fill = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centering keeps the video in the middle when VideoView measures smaller than the layout
        // to keep its aspect ratio.
        fill.addRule(RelativeLayout.CENTER_IN_PARENT);
        mVideoView = new TrackingVideoView(context);
        addView(mVideoView, fill);

        // Added after the video view, so the ad UI container is drawn over the video.
        mUiContainer = new FrameLayout(context);
        addView(mUiContainer, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The container in which IMA shows its ad UI.
     */
    public ViewGroup getUiContainer() {
        return mUiContainer;
    }

    @Override
    public void loadAd(String url) {
        mVideoView.setVideoPath(url);
    }

    @Override
    public void playAd() {
        mVideoView.start();
    }

    @Override
    public void stopAd() {
        mVideoView.stopPlayback();
    }

    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        mVideoView.addCallback(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        mVideoView.removeCallback(callback);
    }

    public void setCompletionCallback(TrackingVideoView.CompleteCallback callback) {
        mVideoView.setCompleteCallback(callback);
    }
}
