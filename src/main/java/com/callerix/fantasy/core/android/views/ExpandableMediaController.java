/*
 * Adds an expand button to the standard media controller that moves playback between an inline
 * video and a fullscreen activity. When not fullscreen, a click pauses the inline VideoView and
 * starts FullscreenVideoActivity for a result. The launch carries the video id, current position
 * and playing flag. When fullscreen, a click sends the same three values back as the activity
 * result and finishes. Both branches cast the context to Activity, so the controller must be built
 * with an Activity context.
 */
package com.callerix.fantasy.core.android.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.VideoView;

import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.R;
import com.callerix.fantasy.core.android.activities.FullscreenVideoActivity;

public class ExpandableMediaController extends MediaController {

    NflFantasyVideo mVideo;
    VideoView mVideoView;

    ImageButton mExpandButton;
    Context mContext;
    AlertDialog mLangDialog;
    /**
     * Chooses the click branch: true returns the playback state to the caller, false launches
     * fullscreen.
     */
    Boolean mIsFullscreen;

    public ExpandableMediaController(Context context, NflFantasyVideo video, VideoView videoView, Boolean isFullscreen) {
        super(context);
        mContext = context;
        mVideo = video;
        mVideoView = videoView;
        mIsFullscreen = isFullscreen;
    }

    @Override
    public void setAnchorView(View view) {
        // The superclass call rebuilds the controller's children, so the button must be added
        // after it or it would be removed again.
        super.setAnchorView(view);
        // Pins the button to the right edge, centred vertically, over the standard controls.
        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        frameParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;

        View v = makeCCView();
        addView(v, frameParams);
    }

    private View makeCCView() {
        // A fresh button replaces mExpandButton each time the controller is anchored.
        mExpandButton = new ImageButton(mContext);

        mExpandButton.setImageResource(R.drawable.video_overlay_expand);

        mExpandButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys match the ones used at launch below, so the caller can resume at
                // the reported position and play state.
                if (mIsFullscreen) {
                    // Return to original playback position
                    Intent backIntent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putInt("videoId", mVideo.getId());
                    extras.putInt("videoPosition", mVideoView.getCurrentPosition());
                    extras.putBoolean("videoIsPlaying", mVideoView.isPlaying());
                    backIntent.putExtras(extras);
                    ((Activity) mContext).setResult(Activity.RESULT_OK, backIntent);
                    ((Activity) mContext).finish();
                } else {
                    Intent fullScreenIntent = new Intent(mContext, FullscreenVideoActivity.class);
                    Bundle extras = new Bundle();
                    extras.putInt("videoId", mVideo.getId());
                    extras.putInt("videoPosition", mVideoView.getCurrentPosition());
                    extras.putBoolean("videoIsPlaying", mVideoView.isPlaying());
                    fullScreenIntent.putExtras(extras);
                    // The inline view is paused before the fullscreen copy starts, so the two
                    // never play at once.
                    mVideoView.pause();
                    ((Activity) mContext).startActivityForResult(fullScreenIntent, 0);
                }
            }
        });

        return mExpandButton;
    }

}
