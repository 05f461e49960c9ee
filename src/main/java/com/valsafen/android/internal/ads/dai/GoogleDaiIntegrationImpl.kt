/*
 * Routes playback through a wrapped content player and, when a source's first entry is a Google
 * DAI typed source, turns it into an IMA stream request and hands it to GoogleDaiAds. The ads
 * loader is expected to complete a deferred with the stream URL, and the integration waits up to
 * 15 seconds before loading that URL as the content source. setup must run before most ads calls,
 * since ensureSetup throws otherwise. Once a stream is requested, play, pause and seeks go to the
 * ads handler instead of the wrapped player. destroy and reset cancel the pending deferred, then
 * release or reset the handler.
 */
package com.valsafen.android.internal.ads.dai

import android.widget.FrameLayout
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings
import com.google.ads.interactivemedia.v3.api.CuePoint
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import com.google.ads.interactivemedia.v3.api.StreamRequest
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.ValsaFenView
import com.valsafen.android.api.ads.Ad
import com.valsafen.android.api.ads.AdBreak
import com.valsafen.android.api.ads.dai.GoogleDaiIntegration
import com.valsafen.android.api.ads.ima.GoogleImaConfiguration
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.source.GoogleDaiTypedSource
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.api.source.addescription.AdDescription
import com.valsafen.android.api.source.ssai.dai.GoogleDaiLiveConfiguration
import com.valsafen.android.api.source.ssai.dai.GoogleDaiVodConfiguration
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.InternalPlayer
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.integration.RoutableIntegration
import com.valsafen.android.internal.mediasource.SourceDescriptionCopier
import com.valsafen.android.internal.mediasource.TypedSourceUtils
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.util.ResultCallback
import java.util.Date
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import resources.R

/**
 * Starts with a DefaultContentPlayer behind RoutingContentPlayer, and contentPlayer returns this
 * instance, so routed calls pass through the overrides below before reaching the wrapped player.
 */
internal class GoogleDaiIntegrationImpl internal constructor(valsafenView: ValsaFenView, private val googleImaConfiguration: GoogleImaConfiguration) :
        RoutingContentPlayer(DefaultContentPlayer()),
        GoogleDaiIntegration,
        AdsIntegration,
        RoutableIntegration
{
    // The view's player must be an InternalPlayer, or construction fails with a
    // ClassCastException; it is used for error events and its config.
    private val internalPlayer: InternalPlayer = valsafenView.player as InternalPlayer
    // The view must contain the ads container, or the non-null assertion throws during
    // construction.
    private val adsContainer: FrameLayout = valsafenView.findViewById(R.id.theo_ads_container)!!
    // Coroutines launched here resume on the main thread, so the delayed super.setSource calls
    // also run there.
    private val scope = CoroutineScope(Dispatchers.Main)
    private val integrationSelf = this

    // Stays null until setup and becomes null again after destroy, so every safe call on it is a
    // no-op in those states.
    private var adsHandler: GoogleDaiAds? = null
    // Holds the most recent stream deferred so that destroy and reset can cancel a request that is
    // still waiting.
    private var sessionJob: CompletableDeferred<String>? = null
    // When null, each request builds fresh default settings that start ads after the current
    // playback time.
    private var renderingSettings: AdsRenderingSettings? = null
    private var setupDone = false

    override val type: IntegrationType
        get() = IntegrationType.GOOGLE_DAI

    // A new value only takes effect on the next stream request, not on a running stream.
    override var adsRenderingSettings: AdsRenderingSettings?
        get() {
            return renderingSettings
        }
        set(adsRenderingSettings) {
            this.renderingSettings = adsRenderingSettings
        }

    // ------------------------------------------------------------------------
    // ContentPlayer Implementation
    // ------------------------------------------------------------------------

    override val backingPlayer: ContentPlayer
        get() = super.player
    override fun setBackingPlayer(value: ContentPlayer) {
        // The ads handler gets the new player before the swap, so it never keeps a reference to
        // the replaced one.
        adsHandler?.setContentPlayer(value)
        swapPlayer(value)
    }
    override fun setCurrentTime(currentTime: Double) {
        // After a stream request, seeks go through the ads handler, which controls the stream
        // timeline; otherwise the wrapped player seeks directly.
        if (adsHandler?.isStreamRequested() == true) adsHandler!!.seek(currentTime) else super.setCurrentTime(currentTime)
    }
    override var enableSnapback: Boolean
        get() {
            // Reading throws before setup, and it reports false if the handler has been cleared by
            // destroy.
            ensureSetup()
            return adsHandler?.isCuePointSeekEnabled ?: false
        }
        set(value) {
            ensureSetup()
            adsHandler?.setCuePointSeekEnabled(value)
        }
    override fun setMuted(muted: Boolean) {
        super.setMuted(muted)
        adsHandler?.setMuted(muted)
    }
    override fun setVolume(volume: Double) {
        super.setVolume(volume)
        // Reads the volume back after super applies it and scales it to an integer percentage, so
        // 0.557 becomes 55 because toInt truncates.
        adsHandler?.setVolume(((player.volume * 100).toInt()))
    }

    public override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {

        // Only the first source entry is checked, and anything other than a Google DAI typed
        // source goes straight to the wrapped player.
        val s = source?.sources?.getOrNull(0) as? GoogleDaiTypedSource

        if (s == null) {
            super.setSource(source, config, callback)
            return
        }

        val dai = s.ssai
        // VOD configurations use content source and video IDs, live ones use an asset key, and any
        // other SSAI configuration falls back to a plain source load.
        val request = when(dai) {
            is GoogleDaiVodConfiguration -> ImaSdkFactory.getInstance().createVodStreamRequest(dai.contentSourceID, dai.videoID, dai.apiKey)
            is GoogleDaiLiveConfiguration -> ImaSdkFactory.getInstance().createLiveStreamRequest(dai.assetKey, dai.apiKey)
            else -> {
                super.setSource(source, config, callback)
                return
            }
        }

        // The request format is only set for HLS and DASH, so other source types keep the
        // request's default format.
        when(s.type) {
            SourceType.HLS -> request.format = StreamRequest.StreamFormat.HLS
            SourceType.DASH -> request.format = StreamRequest.StreamFormat.DASH
            else -> {
            }
        }

        if (dai.authToken != null) {
            request.authToken = dai.authToken
        }
        if (dai.streamActivityMonitorID != null) {
            request.streamActivityMonitorId = dai.streamActivityMonitorID
        }

        if (dai.adTagParameters != null) {
            request.adTagParameters =(dai.adTagParameters)
        }

        var renderingSettingsToUse = renderingSettings

        // The default settings start ads after the player's current time, so a stream loaded
        // mid-playback does not play ad breaks that come before that position.
        if (renderingSettingsToUse == null) {
            renderingSettingsToUse = ImaSdkFactory.getInstance().createAdsRenderingSettings()
            renderingSettingsToUse.playAdsAfterTime = player.currentTime
        }

        // The ads loader completes this deferred with the stream URL.
        val promiseChain = CompletableDeferred<String>()
        sessionJob = promiseChain
        // The deferred travels inside the request's user context, which is how the ads loader can
        // complete it with the stream URL.
        request.userRequestContext = promiseChain

        // Without setup there is no handler, so nothing is requested and the 15-second timeout
        // below ends in an error event.
        adsHandler?.requestStream(request, renderingSettingsToUse)

        scope.launch {
            // Returns null if the loader has not completed the deferred within 15000 ms.
            val streams = withTimeoutOrNull(15000L) { promiseChain.await() }
            if (streams == null) {
                // Cancelling after a timeout means a late completion from the loader is ignored,
                // and the error event is only sent if the deferred was not already cancelled.
                if (!promiseChain.isCancelled) {
                    promiseChain.cancel()
                    val error = ValsaFenException(ErrorCode.MANIFEST_LOAD_ERROR, "Failed to request the stream from ads loader.")
                    internalPlayer.dispatchEvent(ErrorEvent2(Date(), error))
                }
                return@launch
            }
            // source cannot be null here because s came from it; the entries are copied, and only
            // the first one is replaced with a copy pointing at the resolved stream URL.
            val typedSources = ArrayList<TypedSource>(source!!.sources)
            typedSources[0] = TypedSourceUtils.createCopyWithOtherSource(s, streams)
            val sourceDescription = SourceDescriptionCopier.createCopyWithOtherSources(source, typedSources)
            // Calling super skips the DAI branch above, so the resolved source is loaded directly
            // rather than requested again.
            super.setSource(sourceDescription, config, callback)
        }
    }

    public override fun play() {
        // While a DAI stream is active, the ads handler resumes playback so that ad state stays in
        // step.
        if (adsHandler?.isStreamRequested() == true) {
            adsHandler?.resumeAds()
            return
        }
        super.play()
    }

    public override fun pause() {
        if (adsHandler?.isStreamRequested() == true) {
            adsHandler?.pauseAds()
            return
        }
        super.pause()
    }

    public override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?) {
        // Cancels any waiting request first, then clears setupDone so that a later setup builds a
        // new handler after this one is released.
        sessionJob?.cancel()
        sessionJob = null
        setupDone = false
        renderingSettings = null
        adsHandler?.release()
        adsHandler = null
        super.destroy(detachOnly, callback)
    }

    public override fun reset(callback: ResultCallback<Void>?) {
        // Unlike destroy, this keeps the handler and setupDone, so the integration can request
        // again without a new setup.
        sessionJob?.cancel()
        adsHandler?.reset()
        super.reset(callback)
    }

    override val contentPlayer: ContentPlayer
        get() {
            return integrationSelf
        }

    override fun setup() {
        // Repeated calls do nothing, and the handler is tied to whichever player is wrapped at
        // that moment until setBackingPlayer replaces it.
        if(!setupDone) {
            setupDone = true
            adsHandler = GoogleDaiAds(internalPlayer, super.player, adsContainer, googleImaConfiguration.imaSdkSettings)
        }

    }

    // ------------------------------------------------------------------------
    // AdsIntegration Implementation
    // ------------------------------------------------------------------------
    override fun requestStream(streamRequest: StreamRequest, adsRenderingSettings: AdsRenderingSettings?) {
        ensureSetup()
        // Settings are chosen in this order: the argument, then the stored settings, then fresh
        // defaults that start ads after the current time.
        val renderingSettings = adsRenderingSettings
            ?: this.renderingSettings ?: ImaSdkFactory.getInstance().createAdsRenderingSettings().apply {
                playAdsAfterTime = player.currentTime
            }
        // The request is made inside reset's callback, so it comes after the handler and wrapped
        // player have been reset.
        reset {
            // The ads loader completes this deferred with the stream URL.
            val promiseChain = CompletableDeferred<String>()
            sessionJob = promiseChain
            streamRequest.userRequestContext = promiseChain
            adsHandler?.requestStream(streamRequest, renderingSettings)
            scope.launch {
                val streams = withTimeoutOrNull(15000L) { promiseChain.await() }
                if (streams == null) {
                    if (!promiseChain.isCancelled) {
                        promiseChain.cancel()
                        val error = ValsaFenException(ErrorCode.MANIFEST_LOAD_ERROR, "Failed to request the stream from ads loader.")
                        internalPlayer.dispatchEvent(ErrorEvent2(Date(), error))
                    }
                    return@launch
                }

                // Builds a source from the URL alone and loads it with the player's config and no
                // callback, without the earlier source's other entries.
                val src = SourceDescription.Builder(streams).build()
                val config = internalPlayer.config
                super.setSource(src, config, null)
            }
        }
    }

    override fun focus() {
        ensureSetup()
        adsHandler?.focusManager()
    }

    // This does not call ensureSetup, so before setup it silently does nothing.
    override fun skip() {
        adsHandler?.skipAd()
    }

    // Returns a new empty list when there is no handler.
    override val cuePoints: List<CuePoint>
        get() = adsHandler?.cuePoints ?: ArrayList()

    override val isAdPlaying: Boolean
        get() {
            return adsHandler?.isAdBreakPlaying() ?: false
        }
    override val currentAdBreak: AdBreak?
        get() {
            return adsHandler?.getCurrentAdPod()
        }
    override val currentAds: List<Ad>
        get() {
            return adsHandler?.getCurrentAdPod()?.ads ?: emptyList()
        }
    override val scheduledAds: List<Ad>
        get() = emptyList()

    override fun schedule(adDescription: AdDescription) {

    }

    // ------------------------------------------------------------------------
    // ssai methods
    // ------------------------------------------------------------------------

    override fun streamTimeForContentTime(contentTime: Double): Double {
        ensureSetup()
        // Converts seconds to milliseconds for the handler and converts the result back, so 12.5 s
        // is passed as 12500 ms; with no handler the input is returned unchanged.
        return adsHandler?.toStreamTimeMs(TimeConverter.secondsToMs(contentTime))?.let { TimeConverter.msToSeconds(it) } ?: return contentTime
    }

    override fun contentTimeForStreamTime(streamTime: Double): Double {
        ensureSetup()
        return  adsHandler?.toContentTimeMs(TimeConverter.secondsToMs(streamTime))?.let { TimeConverter.msToSeconds(it) } ?: return streamTime
    }
    // ------------------------------------------------------------------------
    // private methods
    // ------------------------------------------------------------------------

    private fun ensureSetup() {
        // Guards calls that need the handler, failing loudly before setup instead of quietly doing
        // nothing.
        if (!setupDone) {
            throw RuntimeException("Trying to use GoogleDaiIntegration before it's setup, did you forgot to call addIntegration(GoogleDaiIntegration) ?")
        }
    }
}
