// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3, not served): a plain video ad service: an ad request.
package com.google.ads.interactivemedia.v3.api;

public class AdsRequest {
    private String mAdTagUrl;
    private AdDisplayContainer mContainer;

    public void setAdTagUrl(String adTagUrl) {
        mAdTagUrl = adTagUrl;
    }

    public String getAdTagUrl() {
        return mAdTagUrl;
    }

    public void setAdDisplayContainer(AdDisplayContainer container) {
        mContainer = container;
    }

    public AdDisplayContainer getAdDisplayContainer() {
        return mContainer;
    }

    private com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider mProgressProvider;
    private boolean mAdWillPlayMuted;

    /**
     * In this stub the provider is only stored, while the IMA SDK polls it to time ads that play
     * during the content.
     */
    public void setContentProgressProvider(com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider provider) {
        mProgressProvider = provider;
    }

    public com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider getContentProgressProvider() {
        return mProgressProvider;
    }

    public void setAdWillPlayMuted(boolean muted) {
        mAdWillPlayMuted = muted;
    }

    public boolean getAdWillPlayMuted() {
        return mAdWillPlayMuted;
    }
}
