/*
 * Subscribes the subclass's source when the first listener arrives and unsubscribes when the last
 * one leaves; notifyDiscoveryListeners reads getDevices once and passes that same list to every
 * listener.
 */
package tv.belsario.homeos.discovery

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Keeps the listeners: subscribes to its source with the first and unsubscribes after the last.
 */
abstract class HomeDiscoveryCommon : HomeDiscovery {
    private val listeners = CopyOnWriteArrayList<HomeDiscovery.Listener>()

    abstract fun subscribe()
    abstract fun unsubscribe()

    override fun addListener(listener: HomeDiscovery.Listener) {
        // A duplicate add returns false from addIfAbsent, so it never subscribes twice.
        if (listeners.addIfAbsent(listener) && listeners.size == 1) subscribe()
    }

    override fun removeListener(listener: HomeDiscovery.Listener) {
        if (listeners.remove(listener) && listeners.isEmpty()) unsubscribe()
    }

    protected fun notifyDiscoveryListeners() {
        val devices = getDevices()
        for (listener in listeners) listener.onDevicesChanged(devices)
    }
}
