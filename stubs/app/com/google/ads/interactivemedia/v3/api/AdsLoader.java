// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service
// with one house ad. A request with an ad tag and a display container is answered, on the main thread,
// with an AdsManager that plays the house ad in the container's player (see HouseAdsManager); a request
// without them gets an INVALID_ARGUMENTS error.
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

    StreamDisplayContainer mStreamContainer;

    AdsLoader(Context context, ImaSdkSettings settings) {
    }

    /** Asks the stand-in DAI server for the request's stream (see StreamManager). */
    public void requestStream(StreamRequest request) {
        StreamManager.request(request, mStreamContainer, mLoadedListeners, mErrorListeners);
    }

    public void release() {
        mLoadedListeners.clear();
        mErrorListeners.clear();
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void requestAds(final AdsRequest request) {
        mMainHandler.post(() -> {
            if (request.getAdTagUrl() == null || request.getAdDisplayContainer() == null
                    || request.getAdDisplayContainer().getPlayer() == null) {
                AdErrorEvent event = new AdErrorEvent(new AdError(AdError.AdErrorCode.INVALID_ARGUMENTS,
                        "Ad tag url and display container with a player are required"));
                for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
                    listener.onAdError(event);
                }
                return;
            }
            HouseAdsManager manager = new HouseAdsManager(request.getAdDisplayContainer().getPlayer());
            for (AdsLoadedListener listener : mLoadedListeners) {
                listener.onAdsManagerLoaded(manager);
            }
        });
    }
}
