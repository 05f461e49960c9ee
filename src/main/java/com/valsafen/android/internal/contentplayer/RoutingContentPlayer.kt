/*
 * Exposes a content player whose track lists, HESP, ABR and latency APIs are fixed router objects,
 * while the player behind them can change. Each router starts on the constructor's player.
 * swapPlayer captures the old player's state, moves event forwarding and points every router at
 * the new player. It then restores that state onto the new player, so callers' references stay
 * valid across swaps. destroy tears down the track and HESP routers before the base class cleanup.
 */
package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.internal.abr.AbrDelegate
import com.valsafen.android.internal.hesp2.ForwardingHespApi
import com.valsafen.android.internal.latency.DelegatingLatencyManager
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.AudioTrackListRouter
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackListRouter
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.texttrack3.TextTrackListForwarder
import com.valsafen.android.internal.util.ResultCallback

/**
 * ContentPlayer that routes its track lists, HESP, ABR and latency APIs to an underlying
 * player, which can be swapped at runtime while keeping the player state.
 */
internal open class RoutingContentPlayer(player: ContentPlayer, ownPlayer: Boolean = true) :
    ForwardingContentPlayer(player, ownPlayer) {

    /**
     * The getters return these routers, not the current player's own objects, so anything a caller
     * obtained before a swap follows the new player afterwards.
     */
    private val audioTracksRouter = AudioTrackListRouter(player.audioTracks)
    private val videoTracksRouter = VideoTrackListRouter(player.videoTracks)
    private val textTracksRouter = TextTrackListForwarder(player.textTracks)
    private val hespApiRouter = ForwardingHespApi(player.hespApi)
    private val abrRouter = AbrDelegate(player.abr)
    private val latencyManagerRouter = DelegatingLatencyManager(player.latencyManager)

    override fun getAudioTracks(): AudioTrackList = audioTracksRouter
    override fun getVideoTracks(): VideoTrackList = videoTracksRouter
    override fun getTextTracks(): TextTrackList = textTracksRouter

    override fun getAbr(): Abr {
        return abrRouter
    }

    override fun getHespApi(): HespApi {
        return hespApiRouter
    }

    override fun getLatencyManager(): LatencyManager {
        return latencyManagerRouter
    }

    override fun destroy(ownPlayer: Boolean, callback: ResultCallback<Void>?) {
        audioTracksRouter.destroy()
        videoTracksRouter.destroy()
        textTracksRouter.destroy()
        hespApiRouter.destroy()
        super.destroy(ownPlayer, callback)
    }

    fun swapPlayer(newPlayer: ContentPlayer, swapCallback: () -> Unit = {}) {
        ensureNotDestroyed()
        // Swapping to the same instance returns early, so the player's state is never captured and
        // reapplied onto itself.
        if (player === newPlayer) {
            return
        }
        // State must be read here, while player still refers to the old instance.
        val state = capturePlayerState(player)
        // Listeners move only when forwarding is on; removing them first stops events from the old
        // player being forwarded after the swap.
        if (forwardEvents) {
            player.removeAllEventListener(forwardPlayerEvent)
        }
        this.player = newPlayer
        audioTracksRouter.setCurrentContext(newPlayer.audioTracks)
        videoTracksRouter.setCurrentContext(newPlayer.videoTracks)
        textTracksRouter.currentContext = newPlayer.textTracks
        hespApiRouter.currentContext = newPlayer.hespApi
        abrRouter.setCurrentContext(newPlayer.abr)
        latencyManagerRouter.currentContext = newPlayer.latencyManager
        // swapCallback runs once every router targets newPlayer but before the captured state is
        // applied and listeners are attached.
        swapCallback()
        applyState(newPlayer, state)
        if (forwardEvents) {
            newPlayer.addAllEventListener(forwardPlayerEvent)
        }
    }

    /**
     * Open so subclasses can change how captured state is restored; the default passes this
     * routing player to applyPlayerState as the third argument.
     */
    open fun applyState(newPlayer: ContentPlayer, oldState: PlayerState) {
        applyPlayerState(newPlayer, oldState, this)
    }
}
