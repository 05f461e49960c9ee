// Stand-in for Google Mobile Ads (play-services-ads, not served): extra parameters an ad request carries.
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
