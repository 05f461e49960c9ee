/*
 * Registers itself as the VideoView's own completion and error listener and passes those events
 * on. Each registered VideoAdPlayerCallback gets onPlay on start, onEnded on completion and
 * onError on failure. The single CompleteCallback, if set, then runs after both an ending and a
 * failure.
 */
package com.callerix.fantasy.core.android.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoView that tells a CompleteCallback when playback is done (ended or failed), and the ad
 * service's callbacks when the ad plays, ends or fails.
 */
public class TrackingVideoView extends VideoView implements MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {

    /**
     * Called once playback is done.
     */
    public interface CompleteCallback {
        void onComplete();
    }

    private CompleteCallback mCompleteCallback;
    /**
     * Kept in the order added; a callback added twice is told twice.
     */
    private final List<VideoAdPlayer.VideoAdPlayerCallback> mAdCallbacks = new ArrayList<>();

    public TrackingVideoView(Context context) {
        super(context);
        // Calling super directly makes this view the player's listener. A later
        // setOnCompletionListener or setOnErrorListener call on this view would replace it and
        // silence both kinds of callback.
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
        // Loops over a copy, so a callback that removes itself during onPlay does not cause a
        // ConcurrentModificationException.
        for (VideoAdPlayer.VideoAdPlayerCallback callback : new ArrayList<>(mAdCallbacks)) {
            callback.onPlay();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        for (VideoAdPlayer.VideoAdPlayerCallback callback : new ArrayList<>(mAdCallbacks)) {
            callback.onEnded();
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        for (VideoAdPlayer.VideoAdPlayerCallback callback : new ArrayList<>(mAdCallbacks)) {
            callback.onError();
        }
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
        // Handled here, so VideoView shows no error dialog
        return true;
    }
}
