// Stand-in for the video/ads SDK's caption track picker listener (not in the tree).
package com.jalvilix.androidsdk.player;

public interface TrackSelectionListener {
    void onTrackSelected();

    void onNoneTrackSelected();

    void onDismissed();
}
