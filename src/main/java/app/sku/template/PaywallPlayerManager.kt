/*
 * Wraps an ExoPlayer obtained from PlayerHolder and turns its callbacks into two flows:
 * playerState for detailed playback phases and playStatus for a simple playing or paused flag.
 * configure stores component metadata and the Context; setVideoUrl then calls loadMedia, which
 * picks a local file, HLS or cached progressive source, prepares the player and may start it when
 * autoPlay is set. The listener updates the flows and restarts from zero after the end when
 * looping. suppressAutoPause blocks both pausePlayback and autoResume, and release detaches the
 * listener and hands the player back to PlayerHolder.
 */
package app.sku.template

import android.content.Context
import android.net.Uri
import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.cache.CacheDataSink
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import com.mirivan.internal.Logger2
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.model.NamiPaywallEventVideoMetadata
import kotlinx.coroutines.flow.MutableStateFlow
import resource.cache.ResourceCache

class PaywallPlayerManager() {

    // stored fields for metadata
    private var componentName: String      = ""
    private var componentId: String        = ""
    /**
     * Last URL given to setVideoUrl; compared there so that passing the same URL again does not
     * reload.
     */
    private var currentVideoUrl: String    = ""
    /**
     * Read by the listener on STATE_ENDED to seek back to zero and keep playing.
     */
    private var looping: Boolean               = false
    private var startMuted: Boolean       = false
    /**
     * When set, loadMedia sets playWhenReady and setVideoUrl also calls autoResume.
     */
    private var autoPlay: Boolean         = false

    //ExoPlayer mount
    private var player: ExoPlayer? = null
    /**
     * Needed by loadMedia; while it is null, loadMedia returns without loading anything. Set by
     * configure or by the first createPlayer.
     */
    private var appContext: Context? = null


    /**
     * Starts at IDLE, so the UI shows its spinner until the listener reports another phase.
     */
    val playerState = MutableStateFlow(PlaybackState.IDLE)
    val playStatus = MutableStateFlow(PlayerStatus.PAUSED)
    /**
     * Seeded from startMuted by configure, flipped by toggleMute, and applied as volume 0 or 1 in
     * loadMedia and toggleMute.
     */
    private var muted = MutableStateFlow(false)

    private var suppressAutoPause = false


    fun configure(
        context: Context,
        videoComponentName: String,
        videoComponentId: String,
        startMuted: Boolean,
        looping: Boolean,
        autoPlay: Boolean
    ) {
        appContext = context
        // store raw metadata
        componentName = videoComponentName
        componentId = videoComponentId
        this.startMuted = startMuted
        this.looping = looping
        this.autoPlay = autoPlay

        // The mute flow starts out matching startMuted, so the next loadMedia sets the volume to 0
        // for a muted start.
        this.muted.value = startMuted
    }

    fun getPlayer() = player

    fun getCurrentVideoUrl(): String = currentVideoUrl

    // Returns the latest Metadata Object
    fun getVideoMetadata(): NamiPaywallEventVideoMetadata {
        // Times are given in seconds: for example, a currentPosition of 12500 ms becomes 12.5, and
        // with no player both times are 0.0.
        return NamiPaywallEventVideoMetadata(
            componentId   = componentId,
            componentName = componentName,
            videoSrc      = currentVideoUrl,
            looping       = looping,
            startMuted    = startMuted,
            autoPlay      = autoPlay,
            playTime      = (player?.currentPosition ?: 0L) / 1000.0,
            videoLength   = (player?.duration?.takeIf { it != C.TIME_UNSET } ?: 0L) / 1000.0
        )
    }

    /**
     * Cleared by loadMedia and by onPlayWhenReadyChanged while the player is READY; set only
     * through setPrepared.
     */
    private var prepared: Boolean = false

    // region — Player Supply

    @OptIn(UnstableApi::class)
    fun createPlayer(context: Context): ExoPlayer {
        // Keeps the first Context it receives; later calls do not replace one that configure or an
        // earlier call already stored.
        if (appContext == null) appContext = context
        player = PlayerHolder.getPlayer(context)

        // listener
        player?.addListener(playerListener)
        // Non-null here because it was assigned on the line above.
        return player!!
    }

    private val playerListener = object : Player.Listener {
        @OptIn(UnstableApi::class)
        override fun onPlaybackStateChanged(playerState: Int) {

            // Example: READY with playWhenReady true sets both flows to PLAYING, READY with false
            // sets both to PAUSED, and ENDED sets ENDED. BUFFERING is not handled, so playerState
            // keeps its previous value.
            if (playerState == ExoPlayer.STATE_IDLE) {
                this@PaywallPlayerManager.playerState.value = PlaybackState.IDLE
            } else if (playerState == ExoPlayer.STATE_READY && player?.playWhenReady == true) {
                this@PaywallPlayerManager.playerState.value = PlaybackState.PLAYING
                playStatus.value = PlayerStatus.PLAYING
            } else if (playerState == ExoPlayer.STATE_READY && player?.playWhenReady == false) {
                this@PaywallPlayerManager.playerState.value = PlaybackState.PAUSED
                playStatus.value = PlayerStatus.PAUSED
            } else if (playerState == ExoPlayer.STATE_ENDED) {
                this@PaywallPlayerManager.playerState.value = PlaybackState.ENDED
                // loadMedia turns the player's own repeat off, so this seek to zero with
                // playWhenReady is what makes a looping video restart.
                if(looping) {
                    player?.seekTo(0)
                    player?.playWhenReady = true
                }
            }
        }

        @OptIn(UnstableApi::class)
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
            Logger2.debug("[Video] playWhenReady=$playWhenReady (reason=$reason)")
            // Applies only while READY, where a playWhenReady change becomes RESUMED or PAUSED; in
            // other states the phase is left to onPlaybackStateChanged.
            if(player?.playbackState == Player.STATE_READY) {
                setPrepared(false)
                this@PaywallPlayerManager.playerState.value = if(playWhenReady) PlaybackState.RESUMED else PlaybackState.PAUSED
            }
        }
    }
    // endregion

    // region — Public Controls
    fun getMuted(): MutableStateFlow<Boolean> = muted
    fun isPrepared(): Boolean = prepared

    fun setPrepared(flag: Boolean) {
        prepared = flag
    }

    fun suppressAutoPause(flag: Boolean) {
        suppressAutoPause = flag
    }

    @OptIn(UnstableApi::class)
    fun pausePlayback() {
        player?.let {
            // Returns early when pausing is suppressed or nothing is playing, so playStatus keeps
            // its current value in those cases.
            if (suppressAutoPause || !it.isPlaying) return
            it.pause()
            playStatus.value = PlayerStatus.PAUSED
        }
    }

    private fun startPlayback() {
        // playStatus becomes PLAYING even when there is no player.
        player?.play()
        playStatus.value = PlayerStatus.PLAYING
    }

    fun toggleMute() {
        muted.value = !muted.value
        // Volume follows the new flag: 0 when muted, 1 otherwise.
        player?.volume = if (muted.value) 0f else 1f
    }

    @OptIn(UnstableApi::class)
    fun release() {
        // The listener is removed first, so the release does not send state callbacks into this
        // manager. With player null, a later loadMedia creates a new player if appContext is set.
        player?.removeListener(playerListener)
        PlayerHolder.release()
        player = null
    }

    // endregion

    // region — Internal Helpers
    fun autoResume() {
        player?.apply {
            // Does nothing when the player is already playing or auto-pause is suppressed.
            if (isPlaying || suppressAutoPause) return
            startPlayback()
        }
    }

    fun setVideoUrl(value: String) {
        if (currentVideoUrl != value) {
            currentVideoUrl = value
            loadMedia(value)
            if (autoPlay) autoResume()
        }
    }

    fun togglePlayback() {
        // The pause branch can still do nothing while suppressAutoPause is set.
        if (player?.isPlaying == true) pausePlayback() else startPlayback()
    }

    @OptIn(UnstableApi::class)
    private fun loadMedia(url: String) {
        // Needs configure or createPlayer to have run first; otherwise nothing is loaded.
        val ctx = appContext ?: return
        if (player == null) createPlayer(ctx)

        prepared     = false
        // Repeat is left off here because looping is done by the listener on STATE_ENDED.
        player?.repeatMode = Player.REPEAT_MODE_OFF
        player?.volume     = if (muted.value) 0f else 1f

        // These cache factories are built on every load, but only the remote progressive branch
        // uses them.
        val cacheSinkFactory = CacheDataSink.Factory()
            .setCache(ComponentPaywallActivity.cache(ctx))
        val upstreamFactory = DefaultDataSource.Factory(ctx, DefaultHttpDataSource.Factory())
        val cacheReadFactory = FileDataSource.Factory()

        // If we have a local (or cached) file, play it from the file URI
        val localFile = ResourceCache.getFile(ctx, url)
        // Checked in this order: an existing cached file, then any URL containing m3u8 anywhere (a
        // query string counts), which streams HLS without the cache, then everything else as
        // progressive media read through the cache.
        when {
            localFile != null && localFile.exists() -> {
                Logger2.debug("Using local video file for '$url': ${localFile.absolutePath}")
                val fileFactory = ProgressiveMediaSource.Factory(
                    DefaultDataSource.Factory(ctx)
                )
                val mediaSource = fileFactory.createMediaSource(MediaItem.fromUri(Uri.fromFile(localFile)))
                player?.setMediaSource(mediaSource)
            }
            url.contains("m3u8") -> {
                Logger2.debug("Using remote video URL for '$url'")
                val hlsFactory = HlsMediaSource.Factory(DefaultHttpDataSource.Factory())
                val hlsMediaSource = hlsFactory
                    .createMediaSource(MediaItem.Builder().setUri(Uri.parse(url)).build())
                player?.setMediaSource(hlsMediaSource)
            }
            else -> {
                Logger2.debug("Using remote video URL for '$url'")
                // With FLAG_IGNORE_CACHE_ON_ERROR, the cache is skipped after a cache error and
                // data is read from upstream instead.
                val cacheDataSourceFactory = CacheDataSource.Factory()
                    .setCache(ComponentPaywallActivity.cache(ctx))
                    .setCacheWriteDataSinkFactory(cacheSinkFactory)
                    .setCacheReadDataSourceFactory(cacheReadFactory)
                    .setUpstreamDataSourceFactory(upstreamFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                val progressiveFactory = ProgressiveMediaSource.Factory(
                    cacheDataSourceFactory
                )
                val httpSource = progressiveFactory.createMediaSource(MediaItem.fromUri(url))
                player?.setMediaSource(httpSource)
            }
        }

        // Without autoPlay the player prepares but stays paused at READY, and the listener then
        // reports PAUSED.
        player?.prepare()
        if (autoPlay) player?.playWhenReady = true
    }


}
