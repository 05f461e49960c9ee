/*
 * Loads the current interstitial first, then updates interstitials against the player's current
 * time.
 */
package com.valsafen.android.internal.ads.theoads

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.currentTimeUpdate(manager: TheoAdsIntegration) {
    manager.loadInterstitialCurrent()
    manager.updateInterstitials(manager.player.currentTime)
}
