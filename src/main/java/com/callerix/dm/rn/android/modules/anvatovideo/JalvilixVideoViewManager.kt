/*
 * Exposes JalvilixVideoView to React Native as a native view component named JalvilixVideoPlayer.
 * The manager receives a Moshi instance and three collaborators at construction and passes those
 * same instances into every view it creates.
 */
package com.callerix.dm.rn.android.modules.anvatovideo

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.squareup.moshi.Moshi
import commands.OverlayContainerCommandsDispatcher
import commands.PipCommandsResolver
import playback.PlaybackEvents

class JalvilixVideoViewManager(
    private val moshi: Moshi,
    val playbackCommandsResolver: PlaybackEvents,
    private val pipDataBus: PipCommandsResolver,
    private val overlayContainerDataBus: OverlayContainerCommandsDispatcher,
) : SimpleViewManager<JalvilixVideoView>() {
    override fun getName(): String = "JalvilixVideoPlayer"

    /**
     * React Native calls this for each mounted component, so all views share the manager's
     * collaborators rather than getting their own.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): JalvilixVideoView =
        JalvilixVideoView(reactContext, moshi, playbackCommandsResolver, pipDataBus, overlayContainerDataBus)
}
