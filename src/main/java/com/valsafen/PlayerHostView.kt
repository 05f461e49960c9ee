package com.valsafen

import android.widget.FrameLayout
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenGlobal
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.pip.PipConfiguration
import com.valsafen.android.api.player.Player

/**
 * The React host's player view: a [ValsaFenView] and its [player], the [eventEmitter] that passes the player's
 * events to JavaScript (as `onNativePlayerEvent`), the [playerContext] that releases the player when React drops
 * the view (not while the view is being moved, see [setBypassDropInstanceOnReactLifecycle]) and the PiP settings.
 */
class PlayerHostView @JvmOverloads constructor(
    private val reactContext: ReactContext,
    config: ValsaFenConfig = ValsaFenConfig.Builder().build(),
) : FrameLayout(reactContext) {
    // The players' shared state (the application its licence check reads) is made first.
    private var valsaFenView: ValsaFenView? = ValsaFenGlobal.getSharedInstance(reactContext).let { ValsaFenView(reactContext, null, config) }
    private var bypassDrop = false

    val player: Player? get() = valsaFenView?.player
    val eventEmitter = EventEmitter()
    val playerContext: PlayerContext? get() = valsaFenView?.let { PlayerContext() }
    val presentationManager = PresentationManager(config.pipConfiguration)
    val broadcast = Broadcast()

    init {
        addView(valsaFenView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        player?.let { eventEmitter.attachPlayer(it) }
    }

    /** While true, React dropping the view leaves its player alive (the view is being moved elsewhere). */
    fun setBypassDropInstanceOnReactLifecycle(bypass: Boolean) { bypassDrop = bypass }

    fun hasPlayer() = valsaFenView != null

    fun destroy() {
        valsaFenView?.onDestroy()
        removeView(valsaFenView)
        valsaFenView = null
    }

    inner class EventEmitter {
        private var attached: Player? = null

        fun attachPlayer(player: Player) {
            if (attached === player) return
            attached = player
            for (type in listOf(PlayerEventTypes.SOURCECHANGE, PlayerEventTypes.PLAY, PlayerEventTypes.PLAYING,
                    PlayerEventTypes.PAUSE, PlayerEventTypes.ENDED, PlayerEventTypes.ERROR)) {
                player.addEventListener(type, EventListener<PlayerEvent> { event -> emit(type.name, event) })
            }
        }

        private fun emit(type: String, event: PlayerEvent) = send(Arguments.createMap().apply {
            putString("type", type)
            if (event is ErrorEvent) putString("message", event.errorObject.message)
        })
    }

    /** Passes an event that JavaScript broadcasts to the view's listeners, as the player's own events. */
    inner class Broadcast {
        fun dispatch(event: ReadableMap) = send(Arguments.createMap().apply { merge(event) })
    }

    private fun send(event: WritableMap) =
        reactContext.getJSModule(RCTEventEmitter::class.java).receiveEvent(id, "onNativePlayerEvent", event)

    inner class PlayerContext {
        fun release() { if (!bypassDrop) destroy() }
    }

    class PresentationManager(val pipConfig: PipConfiguration?)
}
