/*
 * Provides a video's title and length ready for display, with "" and "0" for missing values, and
 * connects a VideoView to an ExpandableMediaController for the video's playback URL.
 */
package com.callerix.fantasy.core.android.helpers;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.widget.VideoView;

import com.callerix.fantasy.core.android.NflFantasyVideo;
import com.callerix.fantasy.core.android.views.ExpandableMediaController;

public class VideoHelper {
    public final static String TAG = VideoHelper.class.getSimpleName();

    public static String getTitle(NflFantasyVideo video) {
        String title = video.getTitle();
        return title == null ? "": title;
    }

    /**
     * A known length in seconds is formatted by DateHelper.getTimeFromSec, and a null length shows
     * as "0".
     */
    public static String getLength(NflFantasyVideo video) {
        Integer length = video.getLength();
        return length == null ? "0": DateHelper.getTimeFromSec(length);
    }

    /**
     * Binds the controller both ways, anchoring it to the view and using the view as its player,
     * before the URI is set. The controller is also stored as the view's tag, so it can be read
     * back later with getTag().
     */
    public static void initVideoPlayer(
            Context context,
            NflFantasyVideo nflVideo,
            final VideoView videoPlayback
    ){
        Log.d(TAG, "initializing video for: url: " + nflVideo.getPlaybackUrl());
        ExpandableMediaController mc = new ExpandableMediaController(context, nflVideo, videoPlayback, false);

        mc.setAnchorView(videoPlayback);
        mc.setMediaPlayer(videoPlayback);

        Uri video = Uri.parse(nflVideo.getPlaybackUrl());
        videoPlayback.setMediaController(mc);
        videoPlayback.setVideoURI(video);
        videoPlayback.setTag(mc);

    }
}
