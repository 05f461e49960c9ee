// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: the app's ad player, which
// the service tells to load and play an ad's media and which tells the service when the ad plays, ends or fails.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {
    interface VideoAdPlayerCallback {
        void onPlay();

        void onEnded();

        void onError();
    }

    void loadAd(String url);

    void playAd();

    void stopAd();

    void addCallback(VideoAdPlayerCallback callback);

    void removeCallback(VideoAdPlayerCallback callback);
}
