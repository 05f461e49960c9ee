/*
 * Starts ads on a TheoAdsIntegration2 after a delay given in seconds, suspending the calling
 * coroutine rather than blocking it.
 */
package com.valsafen.android.internal.ads.theoads

import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ads.theoads.TheoAdDescription
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DelayedAdRequest(private val delaySeconds: Double, private val theoAds: TheoAdsIntegration2, private val adDescription: TheoAdDescription, private val playerConfig: ValsaFenConfig) {

    suspend fun run(){
        // Fractional seconds are kept, so 1.5 waits 1500 ms; if the coroutine is cancelled during
        // the wait, startAds is never called.
        delay(delaySeconds.toDuration(DurationUnit.SECONDS))
        theoAds.startAds(adDescription, playerConfig)
    }

}
