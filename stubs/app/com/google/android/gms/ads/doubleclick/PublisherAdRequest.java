// Stand-in for Google Mobile Ads' DoubleClick request (play-services-ads, not served): the custom
// targeting parameters that the stand-in ad view shows with its placeholder.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.admob.AdMobExtras;

public final class PublisherAdRequest {
    private final Bundle mCustomTargeting;

    private PublisherAdRequest(Bundle customTargeting) {
        mCustomTargeting = customTargeting;
    }

    public Bundle getCustomTargeting() {
        return mCustomTargeting;
    }

    public static final class Builder {
        private final Bundle mTargeting = new Bundle();

        public Builder addNetworkExtras(NetworkExtras extras) {
            if (extras instanceof AdMobExtras) {
                mTargeting.putAll(((AdMobExtras) extras).getExtras());
            }
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(new Bundle(mTargeting));
        }
    }
}
