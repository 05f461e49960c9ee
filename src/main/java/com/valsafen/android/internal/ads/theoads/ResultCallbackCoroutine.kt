/*
 * Resets the ad player, if present, inside withContext and waits for it, then passes the callback
 * to onContentDestroyed, so content teardown follows the reset.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.util.ResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.resetAndCallback(integration: TheoAdsIntegration, callback: ResultCallback<Unit>) {
    val adPlayer = integration.adPlayer
    if (adPlayer != null) {
        withContext(yg.W_2.c()) {
            adPlayer.resetPlayer()
        }
    }
    integration.onContentDestroyed(callback)
}
