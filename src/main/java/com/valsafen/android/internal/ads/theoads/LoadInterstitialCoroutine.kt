package com.valsafen.android.internal.ads.theoads

import android.util.Log
import com.valsafen.android.internal.ads.theoads.scheduler.InterstitialLoadResult
import com.valsafen.android.internal.ads.theoads.util.ClearCacheBlock
import com.valsafen.android.internal.flow.LoggerImpl
import java.util.concurrent.CancellationException
import kotlinx.coroutines.withContext
import zh.X_2

private const val TAG = "THEO_THEOAds"

internal class LoadInterstitialCoroutine(
    private val manager: InterstitialController,
    private val interstitial: AdBreakData,
    private val currentTime: Double,
) {

    /**
     * Loads the interstitial; on failure the error is logged and reported, the pending loads are
     * dropped and the interstitial is marked as played before the error is thrown again.
     */
    suspend fun run(): InterstitialLoadResult {
        try {
            return manager.loadInterstitial(interstitial, currentTime)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (LoggerImpl.isTagEnabled(TAG)) {
                val s = "Failed to load interstitial $e"
                Log.w(TAG, s, e)
                LoggerImpl.dispatchLog(5, TAG, s)
            }
            val player = manager.player
            // withContext suspends until the cache-clearing block has finished, so that cleanup is
            // complete before the pending loads are dropped and the error is reported.
            withContext(X_2.c(), ClearCacheBlock(player, null))
            // Dropping the stored Deferreds means a later lookup will not find this failed load.
            manager.activeAds.clear()
            interstitial.played = true
            manager.adEventForwarder.receiveError(getErrorMessage(e))
            throw e // Re-throw the error to be handled by the caller
        }
    }

    /**
     * For example, id 7, startTime 30.0 and message "timeout" give "Failed to load interstitial
     * id: 7; startTime: 30.0; timeout".
     */
    private fun getErrorMessage(error: Throwable): String {
        return "Failed to load interstitial id: ${interstitial.id}; startTime: ${interstitial.startTime}; ${error.message}"
    }
}
