package com.callerix.dm.rn.android.modules.anvatovideo

import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.squareup.moshi.Moshi
import com.valsafen.android.internal.vt.f
import com.valsafen.android.internal.vt.l
import com.valsafen.android.internal.vt.p

class JalvilixVideoViewManager(
    private val moshi: Moshi,
    val playbackCommandsResolver: p,
    private val pipDataBus: l,
    private val overlayContainerDataBus: f,
) : SimpleViewManager<JalvilixVideoView>() {
    /**
     * This is the component name the JS side refers to, so changing it breaks that lookup.
     */
    override fun getName(): String = "JalvilixVideoPlayer"

    /**
     * Every view gets the same moshi and collaborator instances that were given to this manager.
     */
    override fun createViewInstance(reactContext: ThemedReactContext): JalvilixVideoView =
        JalvilixVideoView(reactContext, moshi, playbackCommandsResolver, pipDataBus, overlayContainerDataBus)
}
