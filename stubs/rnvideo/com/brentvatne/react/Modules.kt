// Stand-in for react-native-video's modules (com.brentvatne.react; not served): VideoManager sets a video
// view's pause state by its tag; VideoDecoderInfoModule answers codec support from the device's
// MediaCodecList.
package com.brentvatne.react

import android.media.MediaCodecList
import com.brentvatne.exoplayer.ReactExoplayerView
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.uimanager.UIManagerHelper

class VideoManagerModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "VideoManager"

    @ReactMethod
    fun setPlayerPauseState(paused: Boolean, reactTag: Int) = UiThreadUtil.runOnUiThread {
        (UIManagerHelper.getUIManagerForReactTag(reactApplicationContext, reactTag)?.resolveView(reactTag) as? ReactExoplayerView)
            ?.setPaused(paused)
    }
}

class VideoDecoderInfoModule(reactContext: ReactApplicationContext) : ReactContextBaseJavaModule(reactContext) {
    override fun getName() = "VideoDecoderInfoModule"

    /** "unsupported" when no decoder of the device takes that type at that size. */
    @ReactMethod
    fun isCodecSupported(mimeType: String, width: Double, height: Double, promise: Promise) {
        val supported = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
            !info.isEncoder && info.supportedTypes.any { it.equals(mimeType, true) } &&
                info.getCapabilitiesForType(mimeType).videoCapabilities?.isSizeSupported(width.toInt(), height.toInt()) == true
        }
        promise.resolve(if (supported) "hardware" else "unsupported")
    }
}
