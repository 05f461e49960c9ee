package com.valsafen.android.internal

import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener

interface InternalIntegration : LifeCycleListener {

    /**
     * -1.0 means no value unless an implementation overrides it; currentTime uses the same
     * convention.
     */
    val duration: Double
        get() = -1.0

    val currentTime: Double
        get() = -1.0

    /**
     * Defaults report that nothing was done; play and pause return false the same way.
     */
    fun setCurrentTime(currentTime: Double): Boolean {
        return false
    }

    fun play(): Boolean {
        return false
    }

    fun pause(): Boolean {
        return false
    }

    fun reset()

    /**
     * Source may be null if there is no specific source.
     */
    fun setSource(source: SourceDescription?, callback: ResultCallback<SourceDescription>)

    /**
     * Null means the paused state is unknown.
     */
    val isPaused: Boolean?
        get() = null

    fun setup()
    fun destroy()

    /**
     * The volume of the video.
     */
    var volume: Double
        get() = -1.0
        set(volume) {}

    /**
     * Returns true if the player's audio is muted.
     */
    var isMuted: Boolean
        get() = false
        set(muted) {}

    /**
     * Verifies that all necessary dependencies are set up.
     */

    fun verifyIntegrationIsSetup()

}
