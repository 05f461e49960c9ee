/*
 * Adapts a latency manager and a content player to the HESP API for live playback. It forwards the
 * manager's recovery-seek events to its own listeners, and goLive sets the player's time to
 * positive infinity before notifying them. The instance registers with the manager on
 * construction, so destroy must be called to unregister it and drop all listeners. The manifest is
 * always null, and isLive always returns true.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.latency.Media3LatencyManager
import com.valsafen.android.internal.latency.Media3LatencyManagerEventListener
import org.json.JSONObject

internal class LatencyHespApi(
    private val player: Media3ContentPlayer,
    private val latencyManager: Media3LatencyManager,
) : HespApi {

    private val listeners = mutableListOf<HespApi.EventListener>()
    /**
     * Held in a field so that destroy removes the same instance that init registered.
     */
    private val latencyManagerListener = object : Media3LatencyManagerEventListener {
        override fun onLatencyRecoverySeek() {
            listeners.forEach { listener ->
                listener.onLatencyRecoverySeek()
            }
        }
    }

    init {
        latencyManager.addEventListener(latencyManagerListener)
    }

    override fun getManifest(): JSONObject? {
        return null
    }

    override fun isLive(): Boolean {
        return true
    }

    override fun addEventListener(eventListener: HespApi.EventListener) {
        listeners += eventListener
    }

    override fun removeEventListener(eventListener: HespApi.EventListener) {
        listeners -= eventListener
    }

    override fun goLive() {
        player.currentTime = Double.POSITIVE_INFINITY
        listeners.forEach { listener ->
            listener.onGoLive()
        }
    }

    fun destroy() {
        latencyManager.removeEventListener(latencyManagerListener)
        listeners.clear()
    }
}
