// Stand-in for the IMA SDK's DAI part (com.google.ads.interactivemedia.v3, not served): where a stream with
// stitched-in ads plays: its view and the app's stream player.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer;

import java.util.ArrayList;
import java.util.List;

public class StreamDisplayContainer {
    private final ViewGroup mAdContainer;
    private final VideoStreamPlayer mPlayer;
    private final List<FriendlyObstruction> mObstructions = new ArrayList<>();

    StreamDisplayContainer(ViewGroup adContainer, VideoStreamPlayer player) {
        mAdContainer = adContainer;
        mPlayer = player;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    public VideoStreamPlayer getVideoStreamPlayer() {
        return mPlayer;
    }

    public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
        mObstructions.add(obstruction);
    }

    public void unregisterAllFriendlyObstructions() {
        mObstructions.clear();
    }
}
