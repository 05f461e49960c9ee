/*
 * Wraps whichever ContentPlayer suits the current source behind RoutingContentPlayer, starting
 * from a DefaultContentPlayer. setSource resets first, which raises the shutter, clears the
 * overlay and detaches the playing listener. In the reset callback it picks a factory from
 * ContentPlayerRegistry, falling back to Media3ContentPlayerFactory, swaps players through
 * replacePlayer while carrying over preload, rate, volume and mute, and attaches a one-shot
 * PLAYING listener that lowers the shutter. invalidatePlayer swaps in a StubPlayer instead. The
 * rendering target and surfaces are handled by the RenderingTargetController rather than the
 * wrapped player.
 */
package com.valsafen.android.internal.contentplayer

import android.content.Context
import android.view.Surface

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.datasource.Media3ContentPlayer
import com.valsafen.android.internal.stub.StubPlayer

import java.util.Date

/**
 * Player that internally switches the actual implementation to decode and play the given content.
 */
internal class SwitchingContentPlayer(
    private val context: Context,
    private val viewsHolder: RenderingTargetController,
    private val config: ValsaFenConfig,
    private val lifecycleManager: ActivityLifeCycleDispatcher,
    private val network: InterceptingNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : RoutingContentPlayer(DefaultContentPlayer()) {
    /**
     * Starts as DummyPlayerFactory, which the registry never returns and which differs from the
     * Media3 fallback, so the first non-null source triggers a switch.
     */
    private var currentContentPlayerFactory: ContentPlayerFactory =
        DefaultContentPlayer.DummyPlayerFactory

    /**
     * Checks which player is suitable for this source and switches to it.
     *
     * @param source ValsaFen source description
     */
    fun selectContentPlayer(source: SourceDescription?) {
        // A null source keeps the current player; setSourceAfterReset still passes the null on to
        // the base setSource.
        if (source == null) {
            return
        }
        // Falls back to Media3 when no registered factory accepts the source, including when the
        // registry is empty.
        val factory = contentPlayerRegistry.getSupportedFactory(source)
            ?: Media3ContentPlayer.Media3ContentPlayerFactory
        // The same factory means the current player is reused, except for FMP4: two FMP4 sources
        // in a row each get a newly created player.
        if (factory == currentContentPlayerFactory &&
            factory.contentPlayerType != ContentPlayerType.FMP4
        ) {
            return
        }
        currentContentPlayerFactory = factory
        val newContentPlayer = factory.createPlayer(
            context,
            viewsHolder,
            config,
            lifecycleManager,
            network
        )
        replacePlayer(newContentPlayer)
    }

    /**
     * Integrations should be handled above the base player.
     */
    override fun addIntegration(integration: Integration) = throwIntegrationsShouldBeHandledAboveBasePlayer()

    /**
     * Integrations should be handled above the base player.
     */
    override fun removeIntegration(integration: Integration) = throwIntegrationsShouldBeHandledAboveBasePlayer()

    /**
     * Rendering target and surface are answered by viewsHolder, not by the wrapped player.
     */
    override fun getIntegration(integrationType: IntegrationType): Integration? {
        return null
    }

    override fun getRenderingTarget(): RenderingTarget {
        return viewsHolder.renderingTarget
    }

    override fun getSurface(): Surface? {
        return viewsHolder.getSurface()
    }

    /**
     * After the first invalidation, later calls return early. Recording StubPlayerFactory means
     * the next selectContentPlayer compares against it, not against the factory whose player was
     * replaced.
     */
    override fun invalidatePlayer(exception: ValsaFenException) {
        if (isInvalid) {
            return
        }
        currentContentPlayerFactory = StubPlayer.StubPlayerFactory
        replacePlayer(StubPlayer(context, exception, viewsHolder))
        dispatchEvent(ErrorEvent2(Date(), exception))
    }

    override fun reset(callback: ResultCallback<Void>?) {
        // The shutter stays up until playingListener sees PLAYING after the next source. The
        // listener is removed from the current player because a previous setSource may have left
        // it attached.
        viewsHolder.addShutter()
        viewsHolder.getOverlay().clear()
        player.removeEventListener(PlayerEventTypes.PLAYING, playingListener)
        super.reset(callback)
    }

    override fun setAspectRatio(aspectRatio: AspectRatio) {
        viewsHolder.setAspectRatio(aspectRatio)
        super.setAspectRatio(aspectRatio)
    }

    /**
     * When invalid, surface and rendering-target changes are dropped.
     */
    override fun setCustomSurface(surface: Surface?, width: Int, height: Int) {
        if (isInvalid) {
            return
        }
        viewsHolder.setCustomSurface(surface, width, height)
    }

    override fun setRenderingTarget(renderingTarget: RenderingTarget) {
        if (isInvalid) {
            return
        }
        viewsHolder.setRenderingTarget(renderingTarget)
    }

    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
        reset { setSourceAfterReset(source, config, callback) }
    }

    override fun setSurface(surface: Surface?) {
        // only the CustomSurface can be set
    }

    /**
     * selectContentPlayer runs first so that player already refers to the new player when the
     * PLAYING listener is attached; reversing the order would attach it to the player about to be
     * destroyed.
     */
    private fun setSourceAfterReset(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
        selectContentPlayer(source)
        player.addEventListener(PlayerEventTypes.PLAYING, playingListener)
        super.setSource(source, config, callback)
    }

    /**
     * Removes itself on the first PLAYING event, so the shutter is lowered once per source.
     */
    private val playingListener = object : EventListener<PlayingEvent> {
        override fun handleEvent(event: PlayingEvent) {
            player.removeEventListener(PlayerEventTypes.PLAYING, this)
            viewsHolder.removeShutter()
        }
    }

    /**
     * Replace the delegating new player and migrate the parameters.
     *
     * @param newPlayer the new player
     */
    fun replacePlayer(newPlayer: ContentPlayer) {
        // Settings are read before swapPlayer because afterwards player refers to the new player.
        val oldPlayer = player

        // Store the old configuration
        val preload = oldPlayer.preload
        val playbackRate = oldPlayer.playbackRate
        val volume = oldPlayer.volume
        val muted = oldPlayer.isMuted

        // Delete old tracks.
        audioTracks.clear()
        // Cleared so that tracks from the old player do not remain listed after the swap.
        videoTracks.clear()
        textTracks.clear()

        // Perform swap to the new player.
        viewsHolder.setContentPlayer(null)
        swapPlayer(newPlayer)
        viewsHolder.setContentPlayer(newPlayer)
        oldPlayer.destroy(null)

        // Migrate the configuration
        newPlayer.setPreload(preload)
        newPlayer.setPlaybackRate(playbackRate)
        newPlayer.setVolume(volume)
        newPlayer.setMuted(muted)
    }
}
