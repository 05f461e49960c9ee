// Stand-in for Google Mobile Ads (play-services-ads, not served): the custom targeting parameters of a request.
package com.google.android.gms.ads.mediation.admob;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;

public final class AdMobExtras implements NetworkExtras {
    private final Bundle mExtras;

    public AdMobExtras(Bundle extras) {
        mExtras = extras != null ? new Bundle(extras) : new Bundle();
    }

    public Bundle getExtras() {
        return mExtras;
    }
}
