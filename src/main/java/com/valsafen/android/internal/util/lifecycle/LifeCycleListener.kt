package com.valsafen.android.internal.util.lifecycle

/** Told when the activity showing the player pauses or resumes. */
interface LifeCycleListener {
    fun onTPVActivityPause() {}
    fun onTPVActivityResume() {}
}
