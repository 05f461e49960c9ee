package com.valsafen.android.internal.ads.theoads

// Returns whether the given interstitial has been played.
internal object InterstitialFlagAccessor : (TheoAdInterstitial) -> Boolean {
    override fun invoke(interstitial: TheoAdInterstitial): Boolean {
        return interstitial.played
    }
}
