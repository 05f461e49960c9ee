/*
 * Turns picture-in-picture remote-action broadcasts into playback commands by reading an integer
 * request code from the intent and dispatching Pause or Play to the injected PlaybackEvents.
 */
package com.callerix.dm.rn.android.modules.video.pip

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import logging.AppLog
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import playback.PlaybackAction
import playback.PlaybackEvents

class RemoteActionReceiver : BroadcastReceiver(), KoinComponent {
    val pipController: PlaybackEvents by inject()

    override fun onReceive(
        context: Context?,
        intent: Intent?,
    ) {
        intent?.let {
            // A missing extra yields -1, so it is logged as unexpected, and a null intent does
            // nothing.
            when (val request = it.getIntExtra("EXTRA_PIP_REQUEST", -1)) {
                1000 -> {
                    pipController.dispatch(PlaybackAction.Pause)
                }

                1001 -> {
                    pipController.dispatch(PlaybackAction.Play)
                }

                else -> {
                    AppLog.warn("Unexpected value: $request")
                }
            }
        }
    }
}
