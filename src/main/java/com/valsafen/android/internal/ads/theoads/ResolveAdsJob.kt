/*
 * Clears the ad player's cache on the main dispatcher, then resets the integration through
 * resetSuper with the caller's callback.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.internal.ads.theoads.util.ClearCacheBlock
import com.valsafen.android.internal.util.ResultCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ResolveAdsJob(private val theoAds: TheoAdsIntegration2, private val callback: ResultCallback<Void>) {

    suspend fun run() {
        // With no adPlayer the clear is skipped and the reset still runs. When there is a player,
        // the reset runs only after the clear.
        theoAds.adPlayer?.let { backingPlayer ->
            withContext(Dispatchers.Main) {
                ClearCacheBlock(backingPlayer).run()
            }
        }
        theoAds.resetSuper(callback)
    }
}
