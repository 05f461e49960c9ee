/*
 * Presents one HespApi whose calls go to a swappable currentContext, while listeners registered
 * here survive each swap. A single internal listener sits on the current context and fans its
 * events out to the local list, so a context change moves only that internal listener.
 */
package com.valsafen.android.internal.hesp2

import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.hesp.HespApi.EventListener
import org.json.JSONObject

internal class ForwardingHespApi(context: HespApi) : HespApi {
    private val listeners = mutableListOf<EventListener>()
    private val forwardingEventListener = object : EventListener {
        override fun onGoLive() {
            listeners.forEach { it.onGoLive() }
        }

        override fun onLatencyRecoverySeek() {
            listeners.forEach { it.onLatencyRecoverySeek() }
        }

    }

    /**
     * Setting the same instance does nothing. Otherwise the forwarder leaves the old context
     * before joining the new one, so events from the old context stop reaching listeners.
     */
    var currentContext: HespApi = context
        set(newContext) {
            if (newContext === field) return
            field.removeEventListener(forwardingEventListener)
            field = newContext
            newContext.addEventListener(forwardingEventListener)
        }

    init {
        context.addEventListener(forwardingEventListener)
    }

    override fun getManifest(): JSONObject? = currentContext.manifest

    override fun goLive() {
        currentContext.goLive()
    }

    override fun addEventListener(eventListener: EventListener) {
        listeners.add(eventListener)
    }

    override fun removeEventListener(eventListener: EventListener) {
        listeners.remove(eventListener)
    }

    override fun isLive(): Boolean = currentContext.isLive

    /**
     * Clears the local listeners and detaches the forwarder, so no further events are passed on.
     */
    fun destroy() {
        listeners.clear()
        currentContext.removeEventListener(forwardingEventListener)
    }
}
