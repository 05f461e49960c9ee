package com.valsafen.android.internal.player

import android.content.Context
import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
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
import com.valsafen.android.internal.contentplayer.ContentPlayerRegistry
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.ProgressiveContentPlayer
import com.valsafen.android.internal.contentplayer.SwitchingContentPlayer
import com.valsafen.android.internal.integrations.IntegrationPlayer
import com.valsafen.android.internal.license2.PlayerLicenseHandler
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.mediatrack.AudioTrackList
import com.valsafen.android.internal.mediatrack.VideoTrackList
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.texttrack3.TextTrackList

/**
 * The player behind a ValsaFenView. Its content player switches between the tree's content
 * players by source; the integrations (ads, ...) route above it; the licence handler checks the
 * player licence at once and each source's licence, and invalidates the content player on a
 * refusal (the player then reports the error and plays nothing).
 */
class PlayerImpl(
    context: Context,
    val viewsHolder: RenderingTargetController,
    val config: ValsaFenConfig,
) : InternalPlayer {
    val lifecycleManager = ActivityLifeCycleDispatcher()
    private val network = InterceptingNetwork()
    override val contentPlayerRegistry = ContentPlayerRegistry()
    private val ads = AdsImpl()
    private val contentPlayer = SwitchingContentPlayer(context, viewsHolder, config, lifecycleManager, network, contentPlayerRegistry)
    private val integrationPlayer = IntegrationPlayer(contentPlayer, lifecycleManager, ads, contentPlayerRegistry)
    val licenseHandler = PlayerLicenseHandler(this, config)
    private var autoplay = false

    init {
        // Progressive sources play on the platform's MediaPlayer unless they ask for the Media3 pipeline.
        contentPlayerRegistry.register(ProgressiveContentPlayer.Factory)
        licenseHandler.selectLicense()
    }

    override fun getSource(): SourceDescription? = integrationPlayer.source

    override fun setSource(source: SourceDescription?) {
        licenseHandler.selectSourceLicense(source)
        integrationPlayer.setSource(source, config) {
            if (autoplay && source != null) play()
        }
    }

    override fun play() = integrationPlayer.play()
    override fun pause() = integrationPlayer.pause()
    override fun stop() = setSource(null)
    override fun isPaused() = integrationPlayer.isPaused
    override fun isEnded() = integrationPlayer.isEnded
    override fun isSeeking() = integrationPlayer.isSeeking
    override fun isAutoplay() = autoplay
    override fun setAutoplay(autoplay: Boolean) {
        this.autoplay = autoplay
    }
    override fun getCurrentTime() = integrationPlayer.currentTime
    override fun setCurrentTime(currentTime: Double) = integrationPlayer.setCurrentTime(currentTime)
    override fun getDuration() = integrationPlayer.duration
    override fun getBuffered(): TimeRanges = integrationPlayer.buffered
    override fun getSeekable(): TimeRanges = integrationPlayer.seekable
    override fun getPlayed(): TimeRanges = integrationPlayer.played
    override fun getPlaybackRate() = integrationPlayer.playbackRate
    override fun setPlaybackRate(playbackRate: Double) = integrationPlayer.setPlaybackRate(playbackRate)
    override fun getVolume() = integrationPlayer.volume
    override fun setVolume(volume: Double) = integrationPlayer.setVolume(volume)
    override fun isMuted() = integrationPlayer.isMuted
    override fun setMuted(muted: Boolean) = integrationPlayer.setMuted(muted)
    override fun getPreload(): PreloadType = integrationPlayer.preload
    override fun setPreload(preload: PreloadType) = integrationPlayer.setPreload(preload)
    override fun getReadyState(): ReadyState = integrationPlayer.readyState
    override fun getError(): String? = integrationPlayer.error
    override fun getVideoWidth() = integrationPlayer.videoWidth
    override fun getVideoHeight() = integrationPlayer.videoHeight
    override fun setAspectRatio(aspectRatio: AspectRatio) = integrationPlayer.setAspectRatio(aspectRatio)
    override fun getRenderingTarget(): RenderingTarget = integrationPlayer.renderingTarget
    override fun setRenderingTarget(renderingTarget: RenderingTarget) = integrationPlayer.setRenderingTarget(renderingTarget)
    override fun getTextTracks(): TextTrackList = integrationPlayer.textTracks
    override fun getAudioTracks(): AudioTrackList = integrationPlayer.audioTracks
    override fun getVideoTracks(): VideoTrackList = integrationPlayer.videoTracks
    override fun getAbr(): Abr = integrationPlayer.abr
    override fun getLatencyManager(): LatencyManager = integrationPlayer.latencyManager
    override fun getMetrics(): Metrics = integrationPlayer.metrics
    override fun getNetwork() = network
    override fun getAds(): Ads = ads

    override fun addIntegration(integration: Integration) = integrationPlayer.addIntegration(integration)
    override fun removeIntegration(integration: Integration) = integrationPlayer.removeIntegration(integration)
    override fun getIntegrations(): List<Integration> = integrationPlayer.integrations
    override fun getIntegration(integrationType: IntegrationType): Integration? = integrationPlayer.getIntegration(integrationType)

    /** The refusal reaches the base content player, below any integration that routes playback. */
    override fun invalidatePlayer(exception: ValsaFenException) = contentPlayer.invalidatePlayer(exception)

    override fun <T : PlayerEvent> addEventListener(type: EventType<T>, listener: EventListener<in T>) =
        integrationPlayer.addEventListener(type, listener)

    override fun <T : PlayerEvent> removeEventListener(type: EventType<T>, listener: EventListener<in T>) =
        integrationPlayer.removeEventListener(type, listener)

    fun onPause() = lifecycleManager.onPause()
    fun onResume() = lifecycleManager.onResume()

    fun destroy() {
        integrationPlayer.destroy(null)
        lifecycleManager.removeAllListeners()
    }
}
