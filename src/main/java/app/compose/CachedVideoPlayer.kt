/*
 * Wraps an ExoPlayer for a single video and reports its state through three flows that a UI can
 * collect. ensurePlayer must run first: it records the context and attaches the listener to the
 * player kept in PlayerHolder. loadUrl then gives that player either an HLS source or a
 * disk-cached progressive source. The listener maps ExoPlayer state changes onto the flows and
 * restarts the video when looping is set, and release tears the shared player down.
 */
package app.compose

import android.content.Context
import android.net.Uri
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.mirivan.paywall.component.ComponentPaywallActivity
import com.mirivan.paywall.model.NamiPaywallEventVideoMetadata
import kotlinx.coroutines.flow.MutableStateFlow

class CachedVideoPlayer() {
    var appContext: Context? = null
    var player: ExoPlayer? = null
    var looping = false
    var fullscreen = false
    var autoPlay = false
    var playInBackground = false
    var title: String = ""
    var videoId: String = ""
    var url: String = ""
    /**
     * Coarse status set by the listener and by loadUrl, including CHANGED when the url is
     * switched; playState below only tracks playing versus paused.
     */
    val playbackState = MutableStateFlow(PlayerStatus.IDLE)
    val playState = MutableStateFlow(PlaybackPhase.PAUSED)
    val muted = MutableStateFlow(false)

    val listener = object : Player.Listener {
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)

            // if the Player is Ready, playWhenReady
            // determines whether the player is resumed or paused
            if (player?.playbackState == Player.STATE_READY) {
                // This runs only while the player is READY, so a later toggle shows as RESUMED or
                // PAUSED; reaching READY itself is reported below as PLAYING or PAUSED.
                playbackState.value = if (playWhenReady) {
                    PlayerStatus.RESUMED
                } else {
                    PlayerStatus.PAUSED
                }
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                Player.STATE_IDLE -> {
                    this@CachedVideoPlayer.playbackState.value = PlayerStatus.IDLE
                }

                Player.STATE_READY -> {
                    if (player?.playWhenReady == true) {
                        this@CachedVideoPlayer.playbackState.value = PlayerStatus.PLAYING
                        this@CachedVideoPlayer.playState.value = PlaybackPhase.PLAYING
                    } else if (player?.playWhenReady == false) {
                        this@CachedVideoPlayer.playbackState.value = PlayerStatus.PAUSED
                        this@CachedVideoPlayer.playState.value = PlaybackPhase.PAUSED
                    }
                }

                Player.STATE_ENDED -> {
                    this@CachedVideoPlayer.playbackState.value = PlayerStatus.ENDED

                    // loadUrl forces repeat mode off, so looping is done here by seeking to 0 and
                    // playing again; the flow still sees ENDED first.
                    if (looping) {
                        player?.seekTo(0)
                        player?.playWhenReady = true
                    }
                }

                Player.STATE_BUFFERING -> Unit
            }
        }
    }

    /**
     * Keeps the first context it is given and reuses the player in PlayerHolder, building one only
     * if none exists; the listener is added on every call.
     */
    fun ensurePlayer(context: Context): ExoPlayer {
        if (appContext == null) {
            appContext = context
        }

        if (PlayerHolder.player == null) {
            PlayerHolder.player = ExoPlayer.Builder(context).build()
        }

        player = PlayerHolder.player!!
        player?.addListener(listener)

        return player!!
    }

    /**
     * Positions are read in milliseconds and turned into seconds, so 2500 ms becomes 2.5; with no
     * player both are 0.0.
     */
    fun getMetadata(): NamiPaywallEventVideoMetadata {
        return NamiPaywallEventVideoMetadata(
            videoId,
            title,
            url,
            looping,
            fullscreen,
            autoPlay,
            ((player?.currentPosition ?: 0L) / 1000.0),
            ((player?.duration ?: 0L) / 1000.0),
        )
    }

    /**
     * Loading the same url again does nothing. Switching away from a non-empty url reports
     * CHANGED, but the first load from the empty default does not.
     */
    fun loadUrl(url: String) {
        if (url == this.url) return

        if (this.url.isNotEmpty() && url != this.url) {
            playbackState.value = PlayerStatus.CHANGED
        }

        this.url = url
        // Without a context from ensurePlayer, only the url is stored and nothing is loaded.
        appContext?.also { ctx ->
            if (player == null) {
                ensurePlayer(ctx)
            }

            player?.repeatMode = Player.REPEAT_MODE_OFF
            player?.volume = if (muted.value) 0f else 1f

            val cacheDataSinkFactory = CacheDataSink.Factory()
                .setCache(ComponentPaywallActivity.CacheHolder.getOrCreateCache(ctx))

            val dataSourceFactory = DefaultDataSource.Factory(
                ctx,
                DefaultHttpDataSource.Factory()
            )

            // Any url containing m3u8 is streamed as HLS directly over HTTP without the cache;
            // every other url goes through the disk cache as progressive media.
            val mediaSource = if (url.contains("m3u8")) {
                val httpDataSourceFactory = DefaultHttpDataSource.Factory()
                val mediaItemBuilder = Uri.Builder().encodedPath(url)
                HlsMediaSource.Factory(httpDataSourceFactory).createMediaSource(
                    MediaItem.Builder().setUri(mediaItemBuilder.build()).build(),
                )
            } else {
                // Reads come from cached files, misses are fetched upstream and written to the
                // cache, and on a cache error the cache is bypassed so playback can continue.
                val cacheDataSourceFactory: CacheDataSource.Factory = CacheDataSource.Factory()
                    .setCache(ComponentPaywallActivity.CacheHolder.getOrCreateCache(ctx))
                    .setCacheWriteDataSinkFactory(cacheDataSinkFactory)
                    .setCacheReadDataSourceFactory(FileDataSource.Factory())
                    .setUpstreamDataSourceFactory(dataSourceFactory)
                    .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)

                ProgressiveMediaSource.Factory(cacheDataSourceFactory)
                    .createMediaSource(MediaItem.fromUri(url))
            }

            player?.setMediaSource(mediaSource)

            player?.prepare()

            // Without autoPlay the video is prepared but stays paused until togglePlayback is
            // called.
            if (autoPlay) {
                player?.playWhenReady = true
            }
        }
    }

    /** Set by the paywall as it closes, and once the video has ended. */
    var isClosing = false
    var finished = false

    /** Mutes or unmutes; the volume follows the muted flag. */
    fun toggleMute() {
        muted.value = !muted.value
        // Setting the volume directly applies the change during playback; loadUrl reapplies it for
        // each new source.
        player?.volume = if (muted.value) 0f else 1f
    }

    /** Pauses a playing video, else plays it. */
    fun togglePlayback() {
        // playState is set here rather than left to the listener, which only updates it when the
        // player reaches READY.
        if (player?.isPlaying == true) pause() else {
            player?.play()
            playState.value = PlaybackPhase.PLAYING
        }
    }

    fun pause() {
        // While playInBackground is set, pause requests are ignored and playback continues.
        if (player?.isPlaying == true && !playInBackground) {
            player?.pause()
            playState.value = PlaybackPhase.PAUSED
        }
    }

    fun release() {
        player?.removeListener(listener)
        // The shared player is released and cleared from PlayerHolder, so the next ensurePlayer
        // call builds a new one.
        PlayerHolder.player?.release()
        PlayerHolder.player = null
        player = null
    }
}
