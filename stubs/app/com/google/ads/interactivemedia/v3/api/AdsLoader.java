// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service
// with no ads: each request is answered, on the main thread, with a VAST_EMPTY_RESPONSE error (a
// request without an ad tag or display container with INVALID_ARGUMENTS).
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> mLoadedListeners = new CopyOnWriteArrayList<>();

    AdsLoader(Context context, ImaSdkSettings settings) {
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void requestAds(AdsRequest request) {
        final AdError error = request.getAdTagUrl() == null || request.getAdDisplayContainer() == null
                ? new AdError(AdError.AdErrorCode.INVALID_ARGUMENTS, "Ad tag url and display container are required")
                : new AdError(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "No ads for " + request.getAdTagUrl());
        mMainHandler.post(() -> {
            AdErrorEvent event = new AdErrorEvent(error);
            for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
                listener.onAdError(event);
            }
        });
    }
}
