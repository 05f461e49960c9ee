package com.valsafen.android.core.jsenv

import java.util.concurrent.CopyOnWriteArrayList

/** Lets a request be aborted: abort() runs each listener once and marks the controller aborted. */
class AbortController {
    @Volatile private var aborted = false
    private val listeners = CopyOnWriteArrayList<() -> Unit>()

    fun isAborted(): Boolean = aborted

    fun addAbortListener(listener: () -> Unit) {
        listeners.add(listener)
    }

    fun abort() {
        if (aborted) return
        aborted = true
        listeners.forEach { it() }
    }
}
