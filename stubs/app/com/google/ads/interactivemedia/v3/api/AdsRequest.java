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
}
