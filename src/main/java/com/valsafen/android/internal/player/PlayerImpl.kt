/*
 * Builds the player as a stack, with SwitchingContentPlayer at the bottom, IntegrationPlayer
 * wrapping it and CastPlayer on top; most calls, state queries and events go to the top of that
 * stack. setSource first runs the source through the licence handler and hands it down only when
 * the callback belongs to the latest request. A play asked during that wait is remembered and
 * carried out once the source is set. The lifecycle dispatcher, network and registry are built
 * once here and shared with the layers they are passed to.
 */
package com.valsafen.android.internal.player

import android.content.Context
import android.widget.FrameLayout
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.cast.Cast
import com.valsafen.android.api.ads.Ads
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.EventType
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.RenderingTarget
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.internal.ads2.AdsImpl
import com.valsafen.android.internal.cast.CastPlayer
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.contentplayer.TheoLiveIntegrationImpl
import com.valsafen.android.internal.integrations.IntegrationPlayer
import com.valsafen.android.internal.license2.PlayerLicenseHandler
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.lifecycle.ActivityTracker
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.util.ResultCallback

/**
 * The player behind a ValsaFenView. Its content player switches between the tree's content
 * players by source; the integrations (ads, ...) route above it; the licence handler checks the
 * player licence at once and each source's licence, and invalidates the content player on a
 * refusal (the player then reports the error and plays nothing).
 */
class PlayerImpl(
    context: Context,
    val viewsHolder: RenderingTargetController,
    override val config: ValsaFenConfig,
    castContainer: FrameLayout = FrameLayout(context),
) : InternalPlayer {
    /**
     * One dispatcher passed to the content, integration, cast and live-channel layers; onPause and
     * onResume forward to it, and destroy drops its listeners.
     */
    val lifecycleManager = ActivityLifeCycleDispatcher()
    /**
     * The same instance goes to the content player and the live integration and is returned by
     * getNetwork.
     */
    private val network = InterceptingNetwork()
    override val contentPlayerRegistry = ContentPlayerRegistry()
    private val ads = AdsImpl()
    /**
     * Must be built before the integration player, and that before the cast player, because each
     * wraps the one built before it.
     */
    private val contentPlayer = SwitchingContentPlayer(context, viewsHolder, config, lifecycleManager, network, contentPlayerRegistry)
    /**
     * getIntegrations reads this layer directly, while adding and removing an integration go
     * through the cast layer.
     */
    private val integrationPlayer = IntegrationPlayer(contentPlayer, lifecycleManager, ads, contentPlayerRegistry)
    /** Routes playback to a cast device's player while casting. */
    private val castPlayer = CastPlayer(integrationPlayer, castContainer, config, lifecycleManager, ResultCallback {})
    val cast: Cast get() = castPlayer.cast
    /**
     * Receives this player while it is still being constructed; selectLicense in init is the first
     * call made on it.
     */
    val licenseHandler = PlayerLicenseHandler(this, config)
    /**
     * Kept only here and never passed down; it is read only once a checked source has been set.
     */
    private var autoplay = false
    /** The latest source's licence check while it has not accepted, and whether play was asked meanwhile. */
    private var checking: Any? = null
    /**
     * Set by play() while a check is pending, and cleared by pause() and by each new setSource.
     */
    private var playOnAccept = false

    init {
        // Progressive sources play on the platform's MediaPlayer unless they ask for the Media3 pipeline.
        contentPlayerRegistry.register(ProgressiveContentPlayer.Factory)
        // Live-channel sources (a channel id) are resolved to their stream by the live integration.
        integrationPlayer.addIntegration(TheoLiveIntegrationImpl(this, network, lifecycleManager))
        // The player licence is checked once at construction, before any source is given.
        licenseHandler.selectLicense()
        ActivityTracker.getInstance()
    }

    /**
     * Read from the cast layer, so a source still under its licence check is not returned yet.
     */
    override fun getSource(): SourceDescription? = castPlayer.source

    /** The source reaches the content player only once its licence check accepts; a refusal leaves it unplayed. */
    override fun setSource(source: SourceDescription?) {
        // Each call makes a new token, and its callback compares it by identity with the latest
        // one. For setSource(A) then setSource(B), if A's check answers last, checking holds B's
        // token and A is dropped.
        val check = Any()
        checking = check
        // A play asked for an earlier source must not start this one.
        playOnAccept = false
        licenseHandler.selectSourceLicense(source) {
            if (checking !== check) return@selectSourceLicense
            // Clearing the token makes play() reach the cast player directly from now on.
            checking = null
            castPlayer.setSource(source, config) {
                // Plays once the source is set if autoplay is on or play was asked during the
                // check; a null source, as from stop(), never plays.
                if ((autoplay || playOnAccept) && source != null) play()
            }
        }
    }

    override fun play() {
        // While a check is pending, play is only recorded; the source callback replays it.
        if (checking != null) playOnAccept = true else castPlayer.play()
    }
    override fun pause() {
        // A pause during a check cancels a remembered play, so the source stays paused once it
        // arrives.
        playOnAccept = false
        castPlayer.pause()
    }
    /**
     * Stopping goes through the same licence path with a null source; the new token makes any
     * pending check's callback a no-op.
     */
    override fun stop() = setSource(null)
    override fun isPaused() = castPlayer.isPaused
    override fun isEnded() = castPlayer.isEnded
    override fun isSeeking() = castPlayer.isSeeking
    override fun isAutoplay() = autoplay
    override fun setAutoplay(autoplay: Boolean) {
        this.autoplay = autoplay
    }
    override fun getCurrentTime() = castPlayer.currentTime
    override fun setCurrentTime(currentTime: Double) = castPlayer.setCurrentTime(currentTime)
    override fun getDuration() = castPlayer.duration
    override fun getBuffered(): TimeRanges = castPlayer.buffered
    override fun getSeekable(): TimeRanges = castPlayer.seekable
    override fun getPlayed(): TimeRanges = castPlayer.played
    override fun getPlaybackRate() = castPlayer.playbackRate
    override fun setPlaybackRate(playbackRate: Double) = castPlayer.setPlaybackRate(playbackRate)
    override fun getVolume() = castPlayer.volume
    override fun setVolume(volume: Double) = castPlayer.setVolume(volume)
    override fun isMuted() = castPlayer.isMuted
    override fun setMuted(muted: Boolean) = castPlayer.setMuted(muted)
    override fun getPreload(): PreloadType = castPlayer.preload
    override fun setPreload(preload: PreloadType) = castPlayer.setPreload(preload)
    override fun getReadyState(): ReadyState = castPlayer.readyState
    override fun getError(): String? = castPlayer.error
    override fun getVideoWidth() = castPlayer.videoWidth
    override fun getVideoHeight() = castPlayer.videoHeight
    override fun setAspectRatio(aspectRatio: AspectRatio) = castPlayer.setAspectRatio(aspectRatio)
    override fun getRenderingTarget(): RenderingTarget = castPlayer.renderingTarget
    override fun setRenderingTarget(renderingTarget: RenderingTarget) = castPlayer.setRenderingTarget(renderingTarget)
    override fun getTextTracks(): TextTrackList = castPlayer.textTracks
    override fun getAudioTracks(): AudioTrackList = castPlayer.audioTracks
    override fun getVideoTracks(): VideoTrackList = castPlayer.videoTracks
    override fun getAbr(): Abr = castPlayer.abr
    override fun getLatencyManager(): LatencyManager = castPlayer.latencyManager
    override fun getMetrics(): Metrics = castPlayer.metrics
    /**
     * Returned as built here, not read from a layer.
     */
    override fun getNetwork() = network
    /**
     * The same object that was given to the integration player.
     */
    override fun getAds(): Ads = ads

    override fun addIntegration(integration: Integration) = castPlayer.addIntegration(integration)
    override fun removeIntegration(integration: Integration) = castPlayer.removeIntegration(integration)
    override fun getIntegrations(): List<Integration> = integrationPlayer.integrations
    override fun getIntegration(integrationType: IntegrationType): Integration? = castPlayer.getIntegration(integrationType)

    /** The refusal stops the integrations above (their ads too) and reaches the base content player. */
    override fun invalidatePlayer(exception: ValsaFenException) = integrationPlayer.reset(ResultCallback { contentPlayer.invalidatePlayer(exception) })

    /**
     * Listeners and events are attached to the top layer, the cast player.
     */
    override fun <T : PlayerEvent> addEventListener(type: EventType<T>, listener: EventListener<in T>) =
        castPlayer.addEventListener(type, listener)

    override fun <T : PlayerEvent> removeEventListener(type: EventType<T>, listener: EventListener<in T>) =
        castPlayer.removeEventListener(type, listener)

    override fun dispatchEvent(event: PlayerEvent) = castPlayer.dispatchEvent(event)

    /**
     * Forward to the shared dispatcher, which passes them to every layer that registered with it.
     */
    fun onPause() = lifecycleManager.onPause()
    fun onResume() = lifecycleManager.onResume()

    /**
     * The licence handler is ended first, then the cast layer, and last every listener of the
     * shared dispatcher is dropped.
     */
    fun destroy() {
        licenseHandler.destroy()
        castPlayer.destroy(null)
        lifecycleManager.removeAllListeners()
    }
}
