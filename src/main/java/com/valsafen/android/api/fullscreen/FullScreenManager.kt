package com.valsafen.android.api.fullscreen

import java.util.concurrent.CopyOnWriteArrayList

/** The full-screen state of a player's view and who is told when it changes. */
class FullScreenManager {
    private val listeners = CopyOnWriteArrayList<FullScreenChangeListener>()

    fun addFullScreenChangeListener(listener: FullScreenChangeListener) {
        listeners.add(listener)
    }

    fun removeFullScreenChangeListener(listener: FullScreenChangeListener) {
        listeners.remove(listener)
    }
}
