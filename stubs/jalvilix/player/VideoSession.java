// Stand-in for the video/ads SDK's playback session (not in the tree): what VideoAPI.getVideoSession
// reports of the loaded video.
package com.jalvilix.androidsdk.player;

import com.jalvilix.androidsdk.integration.JalvilixGlobals;

public class VideoSession {
    public final String source;
    public final JalvilixGlobals.VideoType videoType;

    public VideoSession(String source, JalvilixGlobals.VideoType videoType) {
        this.source = source;
        this.videoType = videoType;
    }
}
