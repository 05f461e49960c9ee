package com.valsafen.android.internal.ads.theoads

internal class ResetLoadingCoroutine(
    private val manager: InterstitialController,
    private val interstitial: AdBreakData,
) {
    /**
     * Preloads the interstitial and resets the loading flag afterwards.
     */
    suspend fun run() {
        // Throwable is caught, so isLoading is also cleared when the preload is cancelled.
        try {
            manager.preloadInterstitial(interstitial)
            manager.isLoading = false
        } catch (e: Throwable) {
            // Ensure loading flag is reset on error. Do not swallow the exception here but let it propagate.
            manager.isLoading = false
            throw e
        }
    }
}
