/*
 * Reports playback to the server as CMCD headers. A network interceptor adds request, object,
 * status and session headers to manifest, video and audio requests, while player, live-channel and
 * HESP events move a current session tracker through states such as STARTING, PLAYING,
 * REBUFFERING, PAUSED, SEEKING and ENDED. Each transition builds the outgoing tracker into a
 * pending list; buildStatesHeaders sends that list as Base64 JSON on ".hspc" video requests and
 * then clears it. While the activity is visible, a loop on the main thread samples the current
 * tracker once per second, and destroy detaches everything before flushing a QUIT state to a
 * derived "bye" URL.
 */
package com.valsafen.android.internal.cmcd

import android.util.Base64
import android.util.Log
import com.valsafen.android.api.event.EventDispatcher
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PauseEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.api.event.player.theolive.PublicationLoadStartEvent
import com.valsafen.android.api.event.player.theolive.PublicationLoadedEvent
import com.valsafen.android.api.event.player.theolive.PublicationOfflineEvent
import com.valsafen.android.api.event.player.theolive.TheoLiveEventTypes
import com.valsafen.android.api.event.track.mediatrack.audio.list.AudioTrackListEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.VideoTrackEventTypes
import com.valsafen.android.api.event.track.mediatrack.video.list.VideoTrackListEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.network.http.HTTPInterceptor
import com.valsafen.android.api.network.http.InterceptableHTTPRequest
import com.valsafen.android.api.player.theolive.Channel
import com.valsafen.android.api.player.track.mediatrack.MediaTrack
import com.valsafen.android.api.player.track.mediatrack.quality.Quality
import com.valsafen.android.internal.common.TheoLogger
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.track.mediatrack.MediaTrackImpl
import com.valsafen.android.internal.session.SessionInfo2
import com.valsafen.android.internal.util.gson.ValsaFenSerializer
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import trackevent.TrackAddedEvent
import com.valsafen.android.api.player.track.mediatrack.quality.AudioQuality
import com.valsafen.android.api.player.track.mediatrack.quality.VideoQuality
import com.valsafen.android.api.event.player.theolive.IntentToFallbackEvent
import com.valsafen.android.api.event.player.PlayerEvent

// CMCD - Common Media Client Data

internal class CmcdProvider(
        private val player: ContentPlayer,
        private val network: InterceptingNetwork, private val theoliveEvents: EventDispatcher<PlayerEvent>,
        private val channel: Channel,
        private var session: SessionInfo2,
        private val lifecycleManager: ActivityLifeCycleDispatcher,
) {
    /**
     * Raised once per classified request in the interceptor and reported in the request header, so
     * the first tagged request carries 1; it is never reset.
     */
    private var requestSequenceNumber: Int = 0;
    /**
     * Runs on the default dispatcher, but the metric loop and the flush in destroy both switch to
     * Main. The scope is cancelled only at the end of that flush.
     */
    private val scope = CoroutineScope(Dispatchers.Default);

    /**
     * Closed states not yet reported; transitionState appends to it and only buildStatesHeaders
     * empties it.
     */
    private var states = mutableListOf<CMCDState>();
    /**
     * Toggled by activity pause and resume; a waiting event while hidden tags the REBUFFERING
     * state with "invisible".
     */
    private var isVisible :Boolean = true
    /**
     * Turns true on the first PLAYING event and stays true; it drives the startup flag and gates
     * the HESP seek states.
     */
    private var didFirstPlaying = false
    /**
     * Blocks a second SEEKING state until the next PLAYING event clears it.
     */
    private var isSeeking = false
    /**
     * Non-null only while the metric loop runs, which lets startMetricLoop ignore repeated calls.
     */
    private var metricsLoopTimer :Job? = null;
    /**
     * The state currently being measured; transitionState swaps in a new tracker rather than
     * changing this one's type. It is first assigned in init.
     */
    private var stateBuilder: CmcdSessionTracker;
    /**
     * Stays null if the channel has no URL, in which case updateToQuitStateAndFlush sends nothing.
     */
    private var byeUrl :String? = null;

    /**
     * Pausing stops sampling so that hidden time is not measured; resuming restarts it.
     */
    private val lifecycleListener = object : LifeCycleListener {
        override fun onTPVActivityPause() {
            isVisible = false
            stopMetricLoop();
        }

        override fun onTPVActivityResume() {
            isVisible = true
            startMetricLoop();
        }
    }

    /**
     * The event itself is ignored; the decision rests only on the player's current tracks.
     */
    private fun onActiveQualityChanged(event: Any) {
        // when the active quality changes, transition to 'PLAYING' unless already playing
        // with the same video and audio qualities
        val videoTrack = player.videoTracks.firstOrNull()
        // Uses the first enabled audio track, the same rule selectTrack applies to audio objects.
        val audioTrack = player.audioTracks.firstOrNull { it.isEnabled }
        if (videoTrack == null || audioTrack == null) {
            return; // no tracks are loaded (yet)
        }
        // Compares against the ids held by the current tracker. Example: in PLAYING with video
        // quality "v1", a switch to "v2" closes that state and opens a new PLAYING one. Identical
        // ids cause no transition, so repeated events do not split the state.
        if (this.stateBuilder.cmcdStateType != CmcdStateType.PLAYING
                || this.stateBuilder.videoTrackId != videoTrack.activeQuality?.id
                || this.stateBuilder.audioTrackId != audioTrack.activeQuality?.id
        ) {
            // The new tracker receives the player and reads the current qualities from it.
            this.transitionState(CmcdSessionTracker(CmcdStateType.PLAYING, player = player))
        }
    }

    private val onLoadChannelListener = EventListener { event: PublicationLoadStartEvent -> onLoadChannel(event) };
    private fun onLoadChannel(event: PublicationLoadStartEvent) {
        this.transitionState(CmcdSessionTracker(CmcdStateType.STARTING, "loadChannel", player = player))
    }

    private val onLoadedChannelListener = EventListener { event: PublicationLoadedEvent -> onLoadedChannel(event) };
    private fun onLoadedChannel(event: PublicationLoadedEvent) {
        // Computed once the publication has loaded; only updateToQuitStateAndFlush reads it.
        this.byeUrl = buildByeUrl();
    }

    private val onChannelOfflineListener = EventListener { event: PublicationOfflineEvent -> onChannelOffline(event) };
    private fun onChannelOffline(event: PublicationOfflineEvent) {
        // An offline publication ends the current state; later events can still open new ones.
        this.transitionState(CmcdSessionTracker(CmcdStateType.ENDED, player = player))
    }

    private val onPlayingListener = EventListener { event: PlayingEvent -> onPlaying(event) };
    /**
     * Clearing the seek guard here lets a later go-live or latency-recovery seek be recorded
     * again.
     */
    private fun onPlaying(event: PlayingEvent) {
        this.didFirstPlaying = true
        this.isSeeking = false
        this.transitionState(CmcdSessionTracker(CmcdStateType.PLAYING, player = player))
    }

    private val onWaitingListener = EventListener { event: WaitingEvent -> onWaiting(event) };
    private fun onWaiting(event: WaitingEvent) {
        // Checks the player's own seeking flag, not this class's isSeeking field.
        if (!this.player.isSeeking) {
            // a waiting event while seeking does not change the state
            this.transitionState(CmcdSessionTracker(CmcdStateType.REBUFFERING, if (this.isVisible) null else "invisible", player = this.player))
        }
    }

    private val onPauseListener = EventListener { event: PauseEvent -> onPause(event) };
    private fun onPause(event: PauseEvent) {
        this.transitionState(CmcdSessionTracker(CmcdStateType.PAUSED, player = this.player))
    }

    /**
     * Before the first PLAYING event these seeks are not recorded, so the startup state continues.
     */
    private val hespEventListener = object : HespApi.EventListener {
        override fun onGoLive() {
            if (didFirstPlaying && !isSeeking) {
                // only after the first playing and when no seek is in progress yet
                isSeeking = true;
                transitionState(CmcdSessionTracker(CmcdStateType.SEEKING, "goLive", player = player));
            }
        }

        override fun onLatencyRecoverySeek() {
            if (didFirstPlaying && !isSeeking) {
                isSeeking = true;
                transitionState(CmcdSessionTracker(CmcdStateType.SEEKING, "latencyRecovery", player = player));
            }
        }
    }

    /**
     * Each added track gets the quality-change listener, which feeds onActiveQualityChanged.
     * destroy removes it only from tracks still present in the lists at that time.
     */
    private fun onAddVideoTrack(it: TrackAddedEvent<MediaTrack<VideoQuality>, *>) {
        it.track.addEventListener(
                VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
                this.onActiveQualityChangedListener
        )
    }

    /**
     * Audio tracks register the same listener under the same event type constant that destroy
     * later uses to remove it.
     */
    private fun onAddAudioTrack(it: TrackAddedEvent<MediaTrack<AudioQuality>, *>) {
        it.track.addEventListener(
                VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT,
                this.onActiveQualityChangedListener
        )
    }

    private val onAddVideoTrackListener = EventListener { event: TrackAddedEvent<MediaTrack<VideoQuality>, *> -> onAddVideoTrack(event) };
    private val onAddAudioTrackListener = EventListener { event: TrackAddedEvent<MediaTrack<AudioQuality>, *> -> onAddAudioTrack(event) };
    private val onIntentToFallbackListener = EventListener { event: IntentToFallbackEvent -> onIntentToFallback(event) };
    /**
     * Fallback restarts measurement as a STARTING state that carries the player's current error.
     */
    private fun onIntentToFallback(event: IntentToFallbackEvent) {
        this.transitionState(CmcdSessionTracker(CmcdStateType.STARTING, "fallback", this.player.error, this.player));
    }

    private val networkInterceptor = object : HTTPInterceptor {
        override suspend fun onRequest(request: InterceptableHTTPRequest) {
            // The headers read the player, so they are built on its (the main) thread.
            withContext(Dispatchers.Main) {
                // Requests classified as OTHER pass through unchanged and do not advance the
                // sequence number.
                val objectType = classifyRequest(request.url);
                if (objectType == ObjectType.OTHER) { return@withContext }
                requestSequenceNumber += 1;

                // All four headers are built on every tagged request, so each one reflects the
                // player as it is at that moment.
                val requestHeaders = mutableMapOf(
                        CmcdHeader.REQUEST.key to buildRequestHeader(),
                        CmcdHeader.OBJECT.key to buildObjectHeader(objectType),
                        CmcdHeader.STATUS.key to buildStatusHeader(),
                        CmcdHeader.SESSION.key to buildSessionHeader(),
                );
                // Map addition lets these CMCD values replace any existing headers that use the
                // same keys.
                request.headers = request.headers + requestHeaders;

                // Only video segments whose path ends in ".hspc" (any case) carry the pending
                // states, for example "/video/1/seg.hspc".
                if (objectType.value == ObjectType.VIDEO_ONLY.value && request.url.path.endsWith(".hspc", true)) {
                    request.headers = request.headers + buildStatesHeaders();
                }
            }
        }
    }

    /**
     * Registers every listener, then starts the first tracker in STARTING with "loadchannel". The
     * metric loop starts at once, whatever the visibility.
     */
    init {
        lifecycleManager.addListener(lifecycleListener)

        player.addEventListener(PlayerEventTypes.PLAYING, onPlayingListener)
        player.addEventListener(PlayerEventTypes.WAITING, onWaitingListener)
        player.addEventListener(PlayerEventTypes.PAUSE, onPauseListener)

        player.hespApi.addEventListener(hespEventListener)
        network.addHTTPInterceptor(this.networkInterceptor);

        player.videoTracks.addEventListener(VideoTrackListEventTypes.ADDTRACK, onAddVideoTrackListener)
        player.audioTracks.addEventListener(AudioTrackListEventTypes.ADDTRACK, onAddAudioTrackListener)

        theoliveEvents.addEventListener(TheoLiveEventTypes.INTENTTOFALLBACK, onIntentToFallbackListener)
        theoliveEvents.addEventListener(TheoLiveEventTypes.PUBLICATIONLOADSTART, onLoadChannelListener)
        theoliveEvents.addEventListener(TheoLiveEventTypes.PUBLICATIONLOADED, onLoadedChannelListener)
        theoliveEvents.addEventListener(TheoLiveEventTypes.PUBLICATIONOFFLINE, onChannelOfflineListener)

        this.stateBuilder = CmcdSessionTracker(CmcdStateType.STARTING, "loadchannel", player = player);
        startMetricLoop();
    }

    /**
     * Declared after init, but it is only read inside track callbacks, which run after
     * construction.
     */
    private val onActiveQualityChangedListener = EventListener { event: Any -> onActiveQualityChanged(event) };

    fun buildByeUrl(): String? {
        if (this.channel.url.isNullOrEmpty()) {
            return null;
        }

        val streamUrl = URL(this.channel.url.toString())
        val path = streamUrl.path
        val lastSegment = path.split("/").lastOrNull();
        if (lastSegment == null) { return null }
        return URL(streamUrl.protocol, streamUrl.host, streamUrl.port, path.substringBeforeLast('/') + "/bye" + (streamUrl.query?.let { "?$it" } ?: "")).toString();
    }

    public fun startMetricLoop() {
        if (this.metricsLoopTimer != null) return;

        // Runs on Main because updateMeasurement reads the player. Cancelling the job ends the
        // loop at its next delay or isActive check.
        this.metricsLoopTimer = scope.launch(Dispatchers.Main) {
            while (isActive) {
                this@CmcdProvider.stateBuilder.updateMeasurement()
                delay(1000L) // sample once per second
            }
        }
    }

    public fun stopMetricLoop() {
        this.metricsLoopTimer?.cancel();
        this.metricsLoopTimer = null;
    }

    /**
     * Reports the current tracker's state type and the startup flag, which stays true until the
     * first PLAYING event.
     */
    internal fun buildRequestHeader(): String {
        val bufferLength = player.calculateRemainingBuffer().hectoRound();
        // The target offset is scaled by 1000 before rounding, so 1.5 gives 1500.
        val targetBufferLength = player.latencyManager.getCurrentLatencyConfiguration()?.targetOffset?.times(1000)?.hectoRound();
        // Latency and throughput become null when they are not positive.
        val latency = player.latencyManager.getCurrentLatency()?.toDouble()?.times(1000)?.hectoRound()?.takeIf { it > 0 };
        // Example: a bandwidth estimate of 2,500,000 divided by 1000 gives 2500 before rounding.
        val measuredThroughput = (player.metrics.currentBandwidthEstimate / 1000).hectoRound().takeIf { it > 0 };
        return serializeNonNullHeaderValues(mapOf(
                CmcdKey.BUFFER_LENGTH.key to bufferLength,
                CmcdKey.TARGET_BUFFER_LENGTH.key to targetBufferLength,
                CmcdKey.LATENCY.key to latency,
                CmcdKey.MEASURED_THROUGHPUT.key to measuredThroughput,
                CmcdKey.STATE_TYPE.key to stateBuilder.cmcdStateType.value,
                CmcdKey.STARTUP.key to !didFirstPlaying,
                CmcdKey.THEO_SEQUENCE_NUMBER.key to requestSequenceNumber,
        ))
    }

    /**
     * Top and lowest bitrates come from the first and last entries of the track's quality list. A
     * manifest request has no track, so those values are null.
     */
    internal fun buildObjectHeader(objectType: ObjectType): String {
        val track = this.selectTrack(objectType);
        val keyValues = mapOf(
                CmcdKey.ENCODED_BITRATE.key to track?.activeQuality?.bandwidth?.div(1000.0)?.hectoRound(),
                CmcdKey.OBJECT_TYPE.key to objectType.value,
                CmcdKey.TOP_BITRATE.key to (track as MediaTrackImpl<*>?)?.qualities?.first()?.bandwidth?.div(1000.toDouble())?.hectoRound(),
                CmcdKey.LOWEST_BITRATE.key to (track as MediaTrackImpl<*>?)?.qualities?.last()?.bandwidth?.div(1000.0)?.hectoRound(),
        )
        return serializeNonNullHeaderValues(keyValues)
    }

    /**
     * The external id and the channel name are cut to 128 characters; the remaining values come
     * straight from the session and from constants.
     */
    internal fun buildSessionHeader(): String {
        val keyValues = mapOf(
                CmcdKey.STREAMING_FORMAT.key to StreamingFormat.HESP.value,
                CmcdKey.SESSION_ID.key to this.session.sessionId,
                CmcdKey.STREAM_TYPE.key to StreamType.LIVE.value,
                CmcdKey.VERSION.key to 2,
                CmcdKey.THEO_EXTERNAL_ID.key to this.session.externalSessionId?.take(128),
                CmcdKey.THEO_CHANNEL_NAME.key to this.channel.name.take(128),
                CmcdKey.THEO_VERSION.key to "9.2.0",
                CmcdKey.THEO_PLATFORM.key to "android",
                CmcdKey.THEO_USER_ID.key to this.session.userId,
        )
        return serializeNonNullHeaderValues(keyValues);
    }

    internal fun buildStatusHeader(): String {
        // A width or height of zero or less becomes null.
        val w = if (this.player.videoWidth > 0) this.player.videoWidth else null;
        val h = if (this.player.videoHeight > 0) this.player.videoHeight else null;

        val keyValues = mapOf(
                CmcdKey.THEO_CLIENT_WIDTH.key to w,
                CmcdKey.THEO_CLIENT_HEIGHT.key to h,
        )
        return serializeNonNullHeaderValues(keyValues);
    }

    /**
     * Returns an empty map and keeps the pending states when there is no active video quality, so
     * they go out with a later request.
     */
    internal fun buildStatesHeaders(): Map<String, String> {
        val video = this.player.videoTracks.firstOrNull()
        if (video == null || video.activeQuality == null) {
            // no active video quality yet, don't report states
            return mutableMapOf()
        }

        // Closes the running state so the report includes it, and measurement continues on the
        // copy.
        this.transitionState(this.stateBuilder.cloneAndReset()) // close the current state and continue with a copy of it
        // Example: two closed states become a JSON array, then UTF-8 bytes, then Base64. NO_WRAP
        // keeps the header value on a single line.
        val arr = ValsaFenSerializer.toJson(this.states).toByteArray(Charsets.UTF_8)
        val headerData = Base64.encodeToString(arr, Base64.NO_WRAP);
        val ret = mutableMapOf(
                CmcdHeader.STATES.key to headerData,
        )
        // Cleared right after encoding, before any request carrying the header is sent.
        this.states.clear(); // the reported states are not sent again

        return ret;
    }

    internal fun transitionState(state: CmcdSessionTracker) {
        // The outgoing tracker is built before it is replaced, so its snapshot keeps the order of
        // events.
        this.states.add(this.stateBuilder.build());
        this.stateBuilder = state;
    }

    internal suspend fun updateToQuitStateAndFlush() {
        // Closes the current state as QUIT before the flush, so the QUIT state itself stays open
        // and is not in the report.
        this.transitionState(CmcdSessionTracker(CmcdStateType.QUIT, player = player))

        val url = this@CmcdProvider.byeUrl
        if (url.isNullOrEmpty()) {
            return; // no bye URL known
        }
        // Without an active video quality, the request carries no states header.
        val request = network.createInterceptableRequest(
                "GET",
                URL(url),
                this.buildStatesHeaders(),
        );

        // A failed send is only logged, and only when logging is enabled. The states were already
        // cleared, so they are not sent again.
        try {
            request.open();
        } catch (e: Exception) {
            if (TheoLogger.IS_LOGGING_ENABLED) {
                Log.e("THEO_Live", "Error sending CMCD states for bye " + e.message)
            }
        }
    }

    internal fun selectTrack(objectType: ObjectType): MediaTrack<out Quality>? {
        return when (objectType) {
            // Video always takes the first track, with no enabled check.
            ObjectType.VIDEO_ONLY -> player.videoTracks.firstOrNull()
            ObjectType.AUDIO_ONLY -> player.audioTracks.firstOrNull { it.isEnabled }
            else -> null
        }
    }

    internal fun classifyRequest(url: URL): ObjectType {
        val path = url.path
        // The manifest test runs first, so "/video/manifest.json" is MANIFEST. "/video/720/a.hspc"
        // is VIDEO_ONLY, and "/other/x" is OTHER.
        return if (path.endsWith("manifest.json", ignoreCase = true)) ObjectType.MANIFEST
        else if (path.startsWith("/video/", ignoreCase = true)) ObjectType.VIDEO_ONLY
        else if (path.startsWith("/audio/", ignoreCase = true)) ObjectType.AUDIO_ONLY
        else ObjectType.OTHER;
    }

    fun destroy() {
        // Stopping the loop first means no sampling happens after destroy begins.
        this.stopMetricLoop();
        // The flush runs later on Main, after destroy has already removed the listeners. The scope
        // is cancelled only after the flush finishes.
        this.scope.launch(Dispatchers.Main) {
            this@CmcdProvider.updateToQuitStateAndFlush();
            this@CmcdProvider.scope.cancel();
        }

        this.lifecycleManager.removeListener(this.lifecycleListener)
        this.player.removeEventListener(PlayerEventTypes.PLAYING, this.onPlayingListener)
        this.player.removeEventListener(PlayerEventTypes.WAITING, this.onWaitingListener)
        this.player.removeEventListener(PlayerEventTypes.PAUSE, this.onPauseListener)
        this.player.hespApi.removeEventListener(this.hespEventListener);
        this.network.removeHTTPInterceptor(this.networkInterceptor);

        this.player.videoTracks.removeEventListener(VideoTrackListEventTypes.ADDTRACK, this.onAddVideoTrackListener)
        this.player.audioTracks.removeEventListener(AudioTrackListEventTypes.ADDTRACK, this.onAddAudioTrackListener)

        this.player.videoTracks.forEach {
            it.removeEventListener(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, this.onActiveQualityChangedListener)
        }

        this.player.audioTracks.forEach {
            it.removeEventListener(VideoTrackEventTypes.ACTIVEQUALITYCHANGEDEVENT, this.onActiveQualityChangedListener)
        }

        theoliveEvents.removeEventListener(TheoLiveEventTypes.INTENTTOFALLBACK, this.onIntentToFallbackListener)
        theoliveEvents.removeEventListener(TheoLiveEventTypes.PUBLICATIONLOADSTART, this.onLoadChannelListener)
        theoliveEvents.removeEventListener(TheoLiveEventTypes.PUBLICATIONLOADED, this.onLoadedChannelListener)
        theoliveEvents.removeEventListener(TheoLiveEventTypes.PUBLICATIONOFFLINE, this.onChannelOfflineListener)
    }
}
