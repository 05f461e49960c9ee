// Stand-in for Google Mobile Ads (play-services-ads, not served): the listener that a stand-in ad view
// calls when its plain placeholder ad has loaded or failed.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
