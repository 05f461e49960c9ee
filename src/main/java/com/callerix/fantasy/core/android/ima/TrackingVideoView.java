package com.callerix.fantasy.core.android.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoView that tells the ad player's callbacks when playback starts, pauses, resumes, ends or
 * fails, and a CompleteCallback when it is done (ended or failed).
 */
public class TrackingVideoView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Called once playback is done.
     */
    public interface CompleteCallback {
        void onComplete();
    }

    private enum PlaybackState {
        STOPPED, PAUSED, PLAYING
    }

    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks = new ArrayList<VideoAdPlayer.VideoAdPlayerCallback>(1);
    private CompleteCallback mCompleteCallback;
    private PlaybackState mState = PlaybackState.STOPPED;

    public TrackingVideoView(Context context) {
        super(context);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    public void setCompleteCallback(CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    public void addCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        mAdCallbacks.add(callback);
    }

    public void removeCallback(VideoAdPlayer.VideoAdPlayerCallback callback) {
        mAdCallbacks.remove(callback);
    }

    @Override
    public void start() {
        super.start();
        PlaybackState oldState = mState;
        mState = PlaybackState.PLAYING;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
            if (oldState == PlaybackState.PAUSED) {
                callback.onResume();
            } else if (oldState == PlaybackState.STOPPED) {
                callback.onPlay();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        if (mState == PlaybackState.PLAYING) {
            mState = PlaybackState.PAUSED;
            for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
                callback.onPause();
            }
        }
    }

    @Override
    public void stopPlayback() {
        super.stopPlayback();
        mState = PlaybackState.STOPPED;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mState = PlaybackState.STOPPED;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
            callback.onEnded();
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        mState = PlaybackState.STOPPED;
        for (VideoAdPlayer.VideoAdPlayerCallback callback : mAdCallbacks) {
            callback.onError();
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
        // Handled here, so VideoView shows no error dialog
        return true;
    }
}
