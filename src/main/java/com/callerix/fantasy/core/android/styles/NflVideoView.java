package com.callerix.fantasy.core.android.styles;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * Video view that reports playback state changes to a listener.
 */
public class NflVideoView extends VideoView {

    public static final String TAG = NflVideoView.class.getSimpleName();

    /**
     * Used to notify the resource using this Video View that a state change has occurred.
     */
    private OnStateChangeListener mOnStateChangeListener;

    public NflVideoView(Context context) {
        super(context);
    }

    public NflVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NflVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void pause() {
        // Each override calls super first, so listeners are notified after the state has changed.
        super.pause();

        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onPause();
        }
    }

    @Override
    public void start() {
        super.start();

        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onStart();
        }
    }

    @Override
    public void resume() {
        super.resume();

        if (mOnStateChangeListener != null) {
            mOnStateChangeListener.onResume();
        }
    }

    /**
     * Also replaces any completion listener set earlier on this view.
     */
    public void setOnStateChangeListener(OnStateChangeListener listener) {
        mOnStateChangeListener = listener;

        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reads the field when playback completes, so it notifies the latest listener set.
                if (mOnStateChangeListener != null) {
                    mOnStateChangeListener.onComplete();
                }
            }
        });
    }

    /**
     * Listener which is notified of video state changes.
     */
    public static interface OnStateChangeListener {

        /**
         * Video playback has started.
         */
        void onStart();

        /**
         * Video playback has paused.
         */
        void onPause();

        /**
         * Video playback has resumed.
         */
        void onResume();

        /**
         * Reaction to video playback completion.
         */
        void onComplete();
    }
}
