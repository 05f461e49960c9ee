/*
 * Registers the video components with React Native: two native modules built from the application
 * context, plus one view manager. The view manager uses the supplied config, or, when none was
 * given, a new default config built from the context on each call.
 */
package video

import com.brentvatne.exoplayer.DefaultReactExoplayerConfig
import com.brentvatne.exoplayer.ReactExoplayerConfig
import com.brentvatne.exoplayer.ReactExoplayerViewManager
import com.brentvatne.react.VideoDecoderInfoModule
import com.brentvatne.react.VideoManagerModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class VideoPackage(
   private val viewFactory : ReactExoplayerConfig? = null
) : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return listOf(VideoDecoderInfoModule(reactContext), VideoManagerModule(reactContext))
    }

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        val instance = viewFactory ?: DefaultReactExoplayerConfig(reactContext)
        return listOf(ReactExoplayerViewManager(instance))
    }
}
