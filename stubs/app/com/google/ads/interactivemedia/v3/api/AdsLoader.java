// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service.
// A request with an ad tag and a display container (the request's, else the loader's) fetches the tag's
// VAST document and is answered, on the main thread, with an AdsManager that plays its linear ads in the
// container's player (see HouseAdsManager); a VAST without a linear ad is a VAST_EMPTY_RESPONSE error,
// a failed answer (HTTP status, a bad address) a FAILED_TO_REQUEST_ADS error. A tag whose server cannot be reached
// (the app's own ad server) is answered with the service's one house ad. A request without a tag or a
// player gets an INVALID_ARGUMENTS error.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdsLoader {
    public interface AdsLoadedListener {
        void onAdsManagerLoaded(AdsManagerLoadedEvent event);
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<AdErrorEvent.AdErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<AdsLoadedListener> mLoadedListeners = new CopyOnWriteArrayList<>();
    AdDisplayContainer mContainer;

    StreamDisplayContainer mStreamContainer;

    AdsLoader(Context context, ImaSdkSettings settings) {
    }

    /** Asks the stand-in DAI server for the request's stream (see StreamManager). */
    public void requestStream(StreamRequest request) {
        StreamManager.request(request, mStreamContainer, mLoadedListeners, mErrorListeners);
    }

    public void addAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.add(listener);
    }

    public void addAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.add(listener);
    }

    public void removeAdErrorListener(AdErrorEvent.AdErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    public void removeAdsLoadedListener(AdsLoadedListener listener) {
        mLoadedListeners.remove(listener);
    }

    public void release() {
        mErrorListeners.clear();
        mLoadedListeners.clear();
    }

    public void requestAds(final AdsRequest request) {
        final AdDisplayContainer container = request.getAdDisplayContainer() != null ? request.getAdDisplayContainer() : mContainer;
        if (request.getAdTagUrl() == null || container == null || container.getPlayer() == null) {
            mMainHandler.post(() -> fail(AdError.AdErrorCode.INVALID_ARGUMENTS,
                    "Ad tag url and display container with a player are required"));
            return;
        }
        new Thread(() -> {
            List<VastAd> ads;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request.getAdTagUrl()).openConnection();
                if (connection.getResponseCode() != 200) {
                    int status = connection.getResponseCode();
                    mMainHandler.post(() -> fail(AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "The ad tag answered " + status));
                    return;
                }
                try (InputStream in = connection.getInputStream()) {
                    ads = VastAd.parse(in.readAllBytes());
                }
            } catch (java.net.UnknownHostException | java.net.ConnectException unreachable) {
                ads = Collections.singletonList(new VastAd("house", "house", "house", -1, 15, HouseAdsManager.HOUSE_AD_URL));
            } catch (IOException failed) {
                mMainHandler.post(() -> fail(AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "The ad tag could not be read: " + failed));
                return;
            } catch (Exception notVast) {
                ads = Collections.emptyList();
            }
            final List<VastAd> loaded = ads;
            mMainHandler.post(() -> {
                if (loaded.isEmpty()) {
                    fail(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "The VAST response has no linear ad: " + request.getAdTagUrl());
                    return;
                }
                HouseAdsManager manager = new HouseAdsManager(container.getPlayer(), loaded);
                for (AdsLoadedListener listener : mLoadedListeners) {
                    listener.onAdsManagerLoaded(manager);
                }
            });
        }).start();
    }

    private void fail(AdError.AdErrorCode code, String message) {
        AdErrorEvent event = new AdErrorEvent(new AdError(code, message));
        for (AdErrorEvent.AdErrorListener listener : mErrorListeners) {
            listener.onAdError(event);
        }
    }
}
