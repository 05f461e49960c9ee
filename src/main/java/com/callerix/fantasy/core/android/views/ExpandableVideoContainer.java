/*
 * Declares the callbacks that a screen hosting inline videos supplies: changing or recording a
 * video's play state, and a listener for video view state changes.
 */
package com.callerix.fantasy.core.android.views;

import android.widget.VideoView;

import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.styles.NflVideoView;

public interface ExpandableVideoContainer {

    public void changeVideoPlayStatus(VideoView view, Boolean isPlaying, NflFantasyVideo video);

    public void updateVideoStatus(Integer videoId, Boolean isPlaying);

    public NflVideoView.OnStateChangeListener getOnStateChangeListener();

}
