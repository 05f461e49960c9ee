// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service:
// the playback of its loaded ads (a VAST document's, or its one house ad), one after the other in the app's
// player. init() sends LOADED; start() has the player load and play the current ad's media; the player's
// play comes back as CONTENT_PAUSE_REQUESTED (first ad) and STARTED, its end as COMPLETED and the next
// ad's LOADED, or after the last as CONTENT_RESUME_REQUESTED and ALL_ADS_COMPLETED; skip() ends a
// skippable ad as SKIPPED; an error is a VIDEO_PLAY_ERROR ad error.
package com.google.ads.interactivemedia.v3.api;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class HouseAdsManager implements AdsManager, AdsManagerLoadedEvent, VideoAdPlayer.VideoAdPlayerCallback {
    /** The house ad's media: a placeholder address (the player under test plays no bytes). */
    static final String HOUSE_AD_URL = "https://ads.example/house-ad-15s.mp4";

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<AdEvent.AdEventListener> mEventListeners = new CopyOnWriteArrayList<>();
    private final VideoAdPlayer mPlayer;
    private final List<VastAd> mAds;
    private int mCurrent;
    private long mStartedAt = -1;
    private boolean mPlaying;
    private boolean mDestroyed;

    HouseAdsManager(VideoAdPlayer player, List<VastAd> ads) {
        mPlayer = player;
        mAds = ads;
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
    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    @Override
    public void removeAdEventListener(AdEvent.AdEventListener listener) {
        mEventListeners.remove(listener);
    }

    @Override
    public void init() {
        mMainHandler.post(() -> send(AdEvent.AdEventType.LOADED, ad()));
    }

    @Override
    public void init(AdsRenderingSettings settings) {
        init();
    }

    @Override
    public void start() {
        if (mDestroyed || mPlaying || mCurrent >= mAds.size()) {
            return;
        }
        mPlaying = true;
        mPlayer.addCallback(this);
        mPlayer.loadAd(ad().mMediaUrl);
        mPlayer.playAd();
    }

    @Override
    public void pause() {
        send(AdEvent.AdEventType.PAUSED, ad());
    }

    @Override
    public void resume() {
        send(AdEvent.AdEventType.RESUMED, ad());
    }

    @Override
    public void skip() {
        if (mStartedAt < 0 || ad().mSkipOffset < 0 || progressMs() < ad().mSkipOffset * 1000) {
            return;
        }
        mPlayer.stopAd();
        next(AdEvent.AdEventType.SKIPPED);
    }

    @Override
    public void focus() {
    }

    @Override
    public void discardAdBreak() {
        mCurrent = mAds.size();
    }

    @Override
    public List<Float> getAdCuePoints() {
        return Collections.singletonList(0f);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        return mStartedAt < 0 ? VideoProgressUpdate.VIDEO_TIME_NOT_READY
                : new VideoProgressUpdate(progressMs(), (long) (ad().mDuration * 1000));
    }

    @Override
    public AdProgressInfo getAdProgressInfo() {
        return mStartedAt < 0 ? null : new AdProgressInfo(progressMs() / 1000.0, ad().mDuration);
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
        if (mStartedAt >= 0) {
            return;
        }
        mStartedAt = SystemClock.uptimeMillis();
        if (mCurrent == 0) {
            send(AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, ad());
        }
        send(AdEvent.AdEventType.STARTED, ad());
    }

    @Override
    public void onEnded() {
        next(AdEvent.AdEventType.COMPLETED);
    }

    @Override
    public void onError() {
        mPlaying = false;
        AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.VIDEO_PLAY_ERROR,
                "The ad's media could not be played: " + ad().mMediaUrl));
        for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
            listener.onAdError(event);
        }
    }

    private VastAd ad() {
        return mAds.get(Math.min(mCurrent, mAds.size() - 1));
    }

    private long progressMs() {
        return SystemClock.uptimeMillis() - mStartedAt;
    }

    /** Ends the current ad with the given event, then loads the next one or ends the break. */
    private void next(AdEvent.AdEventType ending) {
        VastAd ended = ad();
        mPlaying = false;
        mStartedAt = -1;
        send(ending, ended);
        mCurrent++;
        if (mCurrent < mAds.size()) {
            send(AdEvent.AdEventType.LOADED, ad());
            start();
        } else {
            send(AdEvent.AdEventType.CONTENT_RESUME_REQUESTED, ended);
            send(AdEvent.AdEventType.ALL_ADS_COMPLETED, null);
        }
    }

    private void send(AdEvent.AdEventType type, Ad ad) {
        if (mDestroyed) {
            return;
        }
        AdEvent event = new AdEvent() {
            public AdEventType getType() { return type; }
            public Ad getAd() { return ad; }
            public Map<String, String> getAdData() { return null; }
        };
        for (AdEvent.AdEventListener listener : mEventListeners) {
            listener.onAdEvent(event);
        }
    }
}
