// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service:
// the playback of its one house ad. init() sends LOADED; start() has the app's player load and play the
// ad's media; the player's play, end and error come back as CONTENT_PAUSE_REQUESTED and STARTED, as
// COMPLETED, CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED, or as a VIDEO_PLAY_ERROR ad error.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

class HouseAdsManager implements AdsManager, AdsManagerLoadedEvent, VideoAdPlayer.VideoAdPlayerCallback {
    /** The house ad's media: a placeholder address (the player under test plays no bytes). */
    static final String HOUSE_AD_URL = "https://ads.example/house-ad-15s.mp4";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<AdEvent.AdEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final VideoAdPlayer mPlayer;
    private boolean mPlaying;
    private boolean mDestroyed;

    HouseAdsManager(VideoAdPlayer player) {
        mPlayer = player;
    }

    @Override
    public AdsManager getAdsManager() {
        return this;
    }

    @Override
    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    @Override
    public void addAdEventListener(AdEvent.AdEventListener listener) {
        mEventListeners.add(listener);
    }

    @Override
    public void init() {
        mMainHandler.post(() -> send(AdEvent.AdEventType.LOADED));
    }

    @Override
    public void start() {
        if (mDestroyed || mPlaying) {
            return;
        }
        mPlaying = true;
        mPlayer.addCallback(this);
        mPlayer.loadAd(HOUSE_AD_URL);
        mPlayer.playAd();
    }

    @Override
    public void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mPlayer.removeCallback(this);
        if (mPlaying) {
            mPlaying = false;
            mPlayer.stopAd();
        }
    }

    @Override
    public void onPlay() {
        send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED);
        send(AdEvent.AdEventType.STARTED);
    }

    @Override
    public void onEnded() {
        mPlaying = false;
        send(AdEvent.AdEventType.COMPLETED);
        send(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED);
        send(AdEvent.AdEventType.ALL_ADS_COMPLETED);
    }

    @Override
    public void onError() {
        mPlaying = false;
        AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.VIDEO_PLAY_ERROR,
                "The ad's media could not be played: " + HOUSE_AD_URL));
        for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
            listener.onAdError(event);
        }
    }

    private void send(AdEvent.AdEventType type) {
        if (mDestroyed) {
            return;
        }
        AdEvent event = () -> type;
        for (AdEvent.AdEventListener listener : mEventListeners) {
            listener.onAdEvent(event);
        }
    }
}
