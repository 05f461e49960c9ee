// Stand-in for the video/ads SDK's shared names (not in the tree): the video and data events it
// publishes, the kinds of video it loads, and the two listeners JalvilixSDK.getInstance takes.
package com.jalvilix.androidsdk.integration;

import android.os.Bundle;

public final class JalvilixGlobals {
    private JalvilixGlobals() {
    }

    public enum VideoType { VIDEO_TYPE_MP4, VIDEO_TYPE_HLS, VIDEO_TYPE_DASH, VIDEO_TYPE_JALVILIX }

    public enum VideoEvent {
        VIDEO_LOADED, VIDEO_STARTED, VIDEO_PAUSED, VIDEO_RESUMED, VIDEO_STOPPED, VIDEO_SEEKED, VIDEO_VOLUME_CHANGED,
        VIDEOVIEW_FULLSCREEN_ON_REQUESTED, VIDEOVIEW_FULLSCREEN_OFF_REQUESTED
    }

    public enum DataEvent { CAPTIONS_AVAILABLE, PROGRAM_METADATA }

    public interface JalvilixVideoEventListener {
        void onVideoEvent(VideoEvent event, Bundle bundle);
    }

    public interface JalvilixDataEventListener {
        void onDataEvent(DataEvent event, String key, Bundle bundle);
    }
}
