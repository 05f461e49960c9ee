// Stand-in for react-native-video's native side (com.brentvatne.*; not served): a plain video view
// (RCTVideo) playing its "src" through the served media3 ExoPlayer, with the paused, muted, volume and
// repeat props; the VideoManager module (pause state by view tag) and VideoDecoderInfoModule (codec support
// from the device's MediaCodecList). The view tells JavaScript onVideoLoad, onVideoEnd and onVideoError.
package com.brentvatne.exoplayer

import android.content.Context
import android.widget.FrameLayout
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.facebook.react.uimanager.ViewGroupManager
import com.facebook.react.uimanager.annotations.ReactProp
import com.facebook.react.uimanager.events.RCTEventEmitter

/** What the video views are made with. */
interface ReactExoplayerConfig {
    fun createPlayer(context: Context): ExoPlayer
}

class DefaultReactExoplayerConfig(private val context: Context) : ReactExoplayerConfig {
    override fun createPlayer(context: Context): ExoPlayer = ExoPlayer.Builder(context).build()
}

class ReactExoplayerView(context: ThemedReactContext, config: ReactExoplayerConfig) : FrameLayout(context) {
    private val reactContext: ReactContext = context
    val player: ExoPlayer = config.createPlayer(context)
    var source: String? = null
        private set

    init {
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                when (state) {
                    Player.STATE_READY -> emit("onVideoLoad", Arguments.createMap().apply { putDouble("duration", player.duration / 1000.0) })
                    Player.STATE_ENDED -> emit("onVideoEnd", null)
                }
            }

            override fun onPlayerError(error: PlaybackException) =
                emit("onVideoError", Arguments.createMap().apply { putString("error", error.message) })
        })
    }

    private fun emit(name: String, data: WritableMap?) =
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, name, data)

    fun setSource(uri: String?) {
        source = uri
        if (uri == null) player.clearMediaItems() else player.setMediaItem(MediaItem.fromUri(uri))
        player.prepare()
    }

    fun setPaused(paused: Boolean) { player.playWhenReady = !paused }

    fun release() = player.release()
}

class ReactExoplayerViewManager(private val config: ReactExoplayerConfig) : ViewGroupManager<ReactExoplayerView>() {
    override fun getName() = "RCTVideo"

    override fun createViewInstance(reactContext: ThemedReactContext) = ReactExoplayerView(reactContext, config)

    override fun onDropViewInstance(view: ReactExoplayerView) = view.release()

    /**
     * Only the map's uri is read; react-native-video's src also carries keys such as type and
     * headers, which this stub ignores.
     */
    @ReactProp(name = "src")
    fun setSrc(view: ReactExoplayerView, src: ReadableMap?) = view.setSource(src?.getString("uri"))

    @ReactProp(name = "paused")
    fun setPaused(view: ReactExoplayerView, paused: Boolean) = view.setPaused(paused)

    /**
     * Unmuting always sets volume 1 and drops the volume prop's value, whereas react-native-video
     * restores the volume last set.
     */
    @ReactProp(name = "muted")
    fun setMuted(view: ReactExoplayerView, muted: Boolean) { view.player.volume = if (muted) 0f else 1f }

    @ReactProp(name = "volume", defaultFloat = 1f)
    fun setVolume(view: ReactExoplayerView, volume: Float) { view.player.volume = volume }

    @ReactProp(name = "repeat")
    fun setRepeat(view: ReactExoplayerView, repeat: Boolean) {
        view.player.repeatMode = if (repeat) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
    }
}
