// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: where an ad would play.
package com.google.ads.interactivemedia.v3.api;

import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

public class AdDisplayContainer {
    private VideoAdPlayer mPlayer;
    private ViewGroup mAdContainer;

    public void setPlayer(VideoAdPlayer player) {
        mPlayer = player;
    }

    public VideoAdPlayer getPlayer() {
        return mPlayer;
    }

    public void setAdContainer(ViewGroup container) {
        mAdContainer = container;
    }

    public ViewGroup getAdContainer() {
        return mAdContainer;
    }

    private final java.util.List<FriendlyObstruction> mObstructions = new java.util.ArrayList<>();

    /**
     * In this stub obstructions are only kept in a list, while the IMA SDK passes them to its
     * viewability measurement.
     */
    public void registerFriendlyObstruction(FriendlyObstruction obstruction) {
        mObstructions.add(obstruction);
    }

    public void unregisterAllFriendlyObstructions() {
        mObstructions.clear();
    }

    public void destroy() {
        mObstructions.clear();
        mPlayer = null;
    }
}
