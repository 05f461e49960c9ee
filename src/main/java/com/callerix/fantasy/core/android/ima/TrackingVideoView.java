package com.callerix.fantasy.core.android.ima;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * VideoView that tells a CompleteCallback when playback is done (ended or failed).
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

    public TrackingVideoView(Context context) {
        super(context);
        super.setOnCompletionListener(this);
        super.setOnErrorListener(this);
    }

    public void setCompleteCallback(CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mCompleteCallback != null) {
            mCompleteCallback.onComplete();
        }
        // Handled here, so VideoView shows no error dialog
        return true;
    }
}
