/*
 * Plays the media of IMA ads. loadAd() turns an ad URL into a source, asks the content player
 * registry for a factory that supports it and creates a separate content player that renders into
 * the ad container. It then forwards that player's PLAYING, ENDED and ERROR events to each
 * registered IMA callback as onPlay, onEnded and onError. At most one ad player exists at a time,
 * held in adPlayer, and volume and mute are kept here so each new ad player starts with them.
 */
package com.valsafen.android.internal.ads.ima

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.common.SourceTypeGuesser
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.rendering.RenderingTargetController
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The IMA ad player: each ad's media plays on a content player of its own, made by the registry's factory for
 * the media, in the ad container; its playing, end and error go back to IMA through the callbacks.
 */
internal class ImaAdPlayer(
    contentPlayer: ContentPlayer,
    private val container: FrameLayout,
    private val network: InterceptingNetwork,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : VideoAdPlayer {
    /**
     * Copy-on-write, so IMA can add or remove callbacks while an event is being forwarded to them.
     */
    private val callbacks = CopyOnWriteArrayList<VideoAdPlayer.VideoAdPlayerCallback>()
    private var adPlayer: ContentPlayer? = null

    /**
     * Stored even when no ad is loaded, so loadAd() can apply it to the next player.
     */
    var volume: Double = 1.0
        set(value) {
            field = value
            adPlayer?.volume = value
        }

    var isMuted: Boolean = false
        set(value) {
            field = value
            adPlayer?.isMuted = value
        }

    override fun loadAd(url: String) {
        // Destroys any previous ad player first, so a failed load below leaves adPlayer null.
        stopAd()
        val source = SourceDescription.Builder(TypedSource.Builder(url).type(SourceTypeGuesser.guessSourceTypeFromUrl(url)).build()).build()
        val factory = contentPlayerRegistry.getSupportedFactory(source)
        // With no factory for the guessed type, each callback gets onError and nothing is loaded.
        if (factory == null) {
            callbacks.forEach { it.onError() }
            return
        }
        val config = ValsaFenConfig.Builder().build()
        val player = factory.createPlayer(container.context, RenderingTargetController(container.context, container), config,
            ActivityLifeCycleDispatcher(), network)
        player.addEventListener(PlayerEventTypes.PLAYING, EventListener { callbacks.forEach { it.onPlay() } })
        player.addEventListener(PlayerEventTypes.ENDED, EventListener { callbacks.forEach { it.onEnded() } })
        player.addEventListener(PlayerEventTypes.ERROR, EventListener { callbacks.forEach { it.onError() } })
        player.volume = volume
        player.isMuted = isMuted
        // The callback is null, so a failed load is reported only through the ERROR listener added
        // above.
        player.setSource(source, config, null)
        adPlayer = player
    }

    /**
     * Does nothing until loadAd() has created a player.
     */
    override fun playAd() {
        adPlayer?.play()
    }

    override fun stopAd() {
        adPlayer?.destroy(null)
        adPlayer = null
    }

    override fun addCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        // addIfAbsent keeps a callback from being notified twice when IMA adds it again.
        callbacks.addIfAbsent(callback)
    }

    override fun removeCallback(callback: VideoAdPlayer.VideoAdPlayerCallback) {
        callbacks.remove(callback)
    }

    /** Nothing to stop: post-rolls are scheduled on the content's end by the ad-cue scheduler. */
    fun onContentEnded() {}

    fun pause() {
        adPlayer?.pause()
    }

    fun resume() {
        adPlayer?.play()
    }

    fun destroy() {
        stopAd()
        callbacks.clear()
    }
}
