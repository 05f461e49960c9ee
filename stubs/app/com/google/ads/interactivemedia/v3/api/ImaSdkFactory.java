// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service
// with one house ad (see AdsLoader): it plays in the app's ad player, and when it ends the caller goes on
// to its content.
package com.google.ads.interactivemedia.v3.api;

import android.content.Context;

public class ImaSdkFactory {
    private static final ImaSdkFactory INSTANCE = new ImaSdkFactory();

    public static ImaSdkFactory getInstance() {
        return INSTANCE;
    }

    public ImaSdkSettings createImaSdkSettings() {
        return new ImaSdkSettings();
    }

    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings) {
        return new AdsLoader(context, settings);
    }

    public AdDisplayContainer createAdDisplayContainer() {
        return new AdDisplayContainer();
    }

    public AdsRequest createAdsRequest() {
        return new AdsRequest();
    }

    public static StreamDisplayContainer createStreamDisplayContainer(android.view.ViewGroup container, com.google.ads.interactivemedia.v3.api.player.VideoStreamPlayer player) {
        return new StreamDisplayContainer(container, player);
    }

    /** A loader whose stream requests play in the given container. */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, StreamDisplayContainer container) {
        AdsLoader loader = new AdsLoader(context, settings);
        loader.mStreamContainer = container;
        return loader;
    }

    public StreamRequest createVodStreamRequest(String contentSourceId, String videoId, String apiKey) {
        return new StreamRequest(contentSourceId, videoId, null, apiKey);
    }

    public StreamRequest createLiveStreamRequest(String assetKey, String apiKey) {
        return new StreamRequest(null, null, assetKey, apiKey);
    }

    /** A pod-serving stream: asked of the DAI server under its asset key, like a live one. */
    public StreamRequest createPodStreamRequest(String networkCode, String customAssetKey, String apiKey) {
        StreamRequest request = new StreamRequest(null, null, customAssetKey, apiKey);
        request.mNetworkCode = networkCode;
        return request;
    }

    public static AdDisplayContainer createAdDisplayContainer(android.view.ViewGroup container, com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer player) {
        AdDisplayContainer displayContainer = new AdDisplayContainer();
        displayContainer.setAdContainer(container);
        displayContainer.setPlayer(player);
        return displayContainer;
    }

    /** A loader whose requests play in the given container when they name none. */
    public AdsLoader createAdsLoader(Context context, ImaSdkSettings settings, AdDisplayContainer container) {
        AdsLoader loader = new AdsLoader(context, settings);
        loader.mContainer = container;
        return loader;
    }

    public AdsRenderingSettings createAdsRenderingSettings() {
        return new AdsRenderingSettings();
    }

    public FriendlyObstruction createFriendlyObstruction(android.view.View view, FriendlyObstructionPurpose purpose, String reason) {
        return new FriendlyObstruction() {
            public android.view.View getView() { return view; }
            public FriendlyObstructionPurpose getPurpose() { return purpose; }
            public String getDetailedReason() { return reason; }
        };
    }
}
