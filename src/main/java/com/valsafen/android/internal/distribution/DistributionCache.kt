/*
 * Hands out one DistributionEntry per distribution id, creating it on the first request and
 * returning the same instance afterwards. Every entry shares this cache's network, config, device
 * type and coroutine scope.
 */
package com.valsafen.android.internal.distribution

import android.util.Log
import com.valsafen.android.api.theolive.THEOLiveConfig
import com.valsafen.android.internal.flow.LoggerImpl
import com.valsafen.android.internal.http.DefaultNetwork
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import zh.X_2

class DistributionCache(
    private val network: DefaultNetwork,
    private val config: THEOLiveConfig,
    private val deviceType: String,
) {
    /**
     * SupervisorJob keeps one entry's failed fetch from cancelling the scope and the fetches of
     * other entries.
     */
    private val scope: CoroutineScope =
        CoroutineScope(
            X_2.a().plus(SupervisorJob()),
        )

    private val map: LinkedHashMap<String, DistributionEntry> = LinkedHashMap();

    /**
     * Headers are used only when the entry is created, so a later call with the same id ignores
     * new headers; entries are never removed from the map.
     */
    fun getDistribution(id: String, headers: Map<String, String> = emptyMap() ): DistributionEntry {
        val distributionEntry = map[id]
        if (distributionEntry != null) {
            return distributionEntry
        } else {
            if (LoggerImpl.isTagEnabled("THEO_Live")) {
                val message = "Creating DistributionEntry for id $id"
                Log.d("THEO_Live", message)
                LoggerImpl.dispatchLog(Log.DEBUG, "THEO_Live", message)
            }
            val entry = DistributionEntry(id, network, config, deviceType, headers, scope)
            map[id] = entry
            return entry
        }
    }
}
