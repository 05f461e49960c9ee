/*
 * Exposes two native modules and one view manager to React Native. The view manager gets the
 * supplied viewFactory or, without one, an h_2 built from the React context.
 */
package app.video

import com.brentvatne.exoplayer.ReactExoplayerViewManager
import com.brentvatne.exoplayer.h_2
import com.brentvatne.exoplayer.u_2
import com.brentvatne.react.VideoDecoderInfoModule
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class VideoPackage @JvmOverloads constructor(
    private val viewFactory: u_2? = null
) : ReactPackage {

    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            VideoDecoderInfoModule(reactContext),
            VideoManagerModule(reactContext)
        )

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf<ViewManager<*, *>>(
            ReactExoplayerViewManager(viewFactory ?: h_2(reactContext))
        )
}
