/*
 * Tracks whether the activity is paused and forwards pause and resume events to registered
 * listeners. Because the list is copy-on-write, each dispatch iterates a snapshot, so listeners
 * may add or remove listeners during a callback.
 */
package com.valsafen.android.internal.lifecycle

import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

import java.util.concurrent.CopyOnWriteArrayList

class ActivityLifeCycleDispatcher {
    private val listeners = CopyOnWriteArrayList<LifeCycleListener>()

    var isInBackground: Boolean = false
        private set

    fun addListener(listener: LifeCycleListener) {
        // Duplicates are skipped, so each listener is called once per event.
        if (listener !in listeners)
            listeners.add(listener)
    }

    fun onPause() {
        // Set before notifying, so listeners that read isInBackground during the callback see the
        // new state.
        isInBackground = true
        for (listener in listeners) {
            listener.onTPVActivityPause()
        }
    }

    fun onResume() {
        isInBackground = false
        for (listener in listeners) {
            listener.onTPVActivityResume()
        }
    }

    fun removeAllListeners() {
        listeners.clear()
    }

    fun removeListener(listener: LifeCycleListener) {
        listeners.remove(listener)
    }
}
