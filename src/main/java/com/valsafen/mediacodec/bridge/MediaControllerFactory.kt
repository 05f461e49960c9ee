/*
 * Builds MediaControllerImpl instances that all share one lifecycle dispatcher, either the one
 * passed in or a default; each create() call returns a new controller and records it as the
 * current one.
 */
package com.valsafen.mediacodec.bridge

import com.valsafen.android.internal.mediacontroller.MediaControllerImpl
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher

class MediaControllerFactory(
    private val lifecycleManager: ActivityLifeCycleDispatcher = ActivityLifeCycleDispatcher(),
) {
    private var currentMediaController: MediaController? = null

    fun create(): MediaController {
        val newMediaController = MediaControllerImpl(
            lifecycleManager = lifecycleManager,
        )
        currentMediaController = newMediaController
        return newMediaController
    }
}
