/*
 * Plays progressive media through one Android MediaPlayer and turns its listener callbacks into
 * player events and state. setSource looks up a stored local path for the first source, and
 * loadSource then sets the data source: a streaming ProgressiveMediaDataSource for remote MP3
 * without a stored path, or the URI directly otherwise. prepareAsync leads to onPrepared, which
 * applies the settings, fills the track lists and seeks; onSeekComplete then starts or pauses the
 * platform player to match the requested state. The flags isPrepared, isPlaying, isSeeking and the
 * position currentTimeMs are shared between these callbacks, the public setters and a 200 ms Timer
 * that polls the position, with positionMs, seekTo and the timer locking on this.
 * createMediaPlayer has to run before loadSource; init does this, and reset does it again after
 * releasing the old player.
 */
package com.valsafen.android.internal.contentplayer

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.MediaPlayer.TrackInfo
import android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO
import android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_METADATA
import android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_SUBTITLE
import android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT
import android.media.MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO
import android.media.PlaybackParams
import android.net.Uri
import android.util.Log
import android.view.Surface
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.abr.Abr
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.hesp.HespApi
import com.valsafen.android.api.latency.LatencyManager
import com.valsafen.android.api.metrics.BufferedSegments
import com.valsafen.android.api.metrics.Metrics
import com.valsafen.android.api.player.AspectRatio
import com.valsafen.android.api.player.PreloadType
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.source.PlaybackPipeline
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.SourceType
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.core.player.TimeRanges
import com.valsafen.android.core.jsenv.AppContextHelper
import com.valsafen.android.core.player.Callback
import com.valsafen.android.internal.abr.DefaultAbr
import com.valsafen.android.internal.common.SourceTypeGuesser
import com.valsafen.android.internal.common.TheoLogger.IS_LOGGING_ENABLED
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.event.DurationChangeEvent2
import com.valsafen.android.internal.event.EndedEvent2
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.PlayingEvent2
import com.valsafen.android.internal.event.ProgressEvent2
import com.valsafen.android.internal.event.ResizeEvent2
import com.valsafen.android.internal.event.SeekedEvent2
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.SourceChangeEventImpl
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event.WaitingEvent2
import com.valsafen.android.internal.hesp2.DefaultHespApi
import com.valsafen.android.internal.latency.DefaultLatencyManager
import com.valsafen.android.internal.lifecycle.ActivityLifeCycleDispatcher
import com.valsafen.android.internal.metrics.ReadonlyBufferedSegments
import com.valsafen.android.internal.mediasource.SourceDescriptionCopier
import com.valsafen.android.internal.mediasource.TypedSourceUtils
import com.valsafen.android.internal.network.InterceptingNetwork
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.progressive.ProgressiveMediaDataSource
import com.valsafen.android.internal.player.progressive.mediatrack.MediaPlayerProxy
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.range.TimeRangeImpl
import com.valsafen.android.internal.range.TimeRangesImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.sideloaded.MediaPlayerTextTrackAdapter
import com.valsafen.android.internal.sideloaded.TextTrackAdapter
import com.valsafen.android.internal.track.AudioTrackAdapter
import com.valsafen.android.internal.track.VideoTrackAdapter
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import java.io.IOException
import java.util.Date
import java.util.Timer
import java.util.TimerTask

/**
 * Acts as its own listener for every MediaPlayer callback it registers and for activity lifecycle
 * changes, so all platform events come back to the handlers below.
 */
class ProgressiveContentPlayer(
    context: Context,
    private val network: InterceptingNetwork,
    private val lifecycleManager: ActivityLifeCycleDispatcher,
    private val viewsHolder: RenderingTargetController,
) :
    AbstractContentPlayer(), MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener,
    MediaPlayer.OnInfoListener, MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnVideoSizeChangedListener, LifeCycleListener, MediaPlayerProxy {

    /**
     * The only platform player. It is replaced by createMediaPlayer and is null after a
     * clearPlayback that does not recreate it, as in destroy.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Set only on the remote MP3 path of loadSource. When it is non-null, onPrepared leaves the
     * ready state to the data source's listener.
     */
    private var dataSource: ProgressiveMediaDataSource? = null

    /**
     * Non-null only while the polling task is scheduled; cancelProgressTimer always nulls it.
     */
    private var timer: Timer? = null
    /**
     * Set in onPrepared and cleared by clearPlayback, onError and createMediaPlayer. It gates the
     * MediaPlayer calls that need a prepared player: duration, scaling, volume, pause and start.
     */
    private var isPrepared = false
    private var isDestroyed = false
    /**
     * The playback the caller asked for, not the platform's own state. onPrepared and
     * onSeekComplete apply it to the MediaPlayer later.
     */
    private var isPlaying = false
    /**
     * True from issuing a platform seek in seekTo until onSeekComplete. While it is true,
     * positionMs returns the stored target instead of asking the player.
     */
    private var isSeeking = false
    /**
     * Whether the last timer tick saw the position move. It lets the timer spot the first moving
     * tick after a stall.
     */
    private var isProgressing = false
    /**
     * A one-shot permission for the timer to dispatch a PlayingEvent on the next tick where the
     * position starts moving. pause and buffering start clear it; play from paused, a seek
     * finished while playing, and buffering end while playing set it.
     */
    private var sendPlayingEvent = true
    /**
     * Message of the last onError, cleared by clearPlayback.
     */
    private var error: String? = null
    private var isEnded: Boolean = false

    /**
     * Last known position in milliseconds. It is returned while seeking or unprepared, and it
     * holds the target that seekTo stores.
     */
    private var currentTimeMs = 0

    /**
     * Adapters for side-loaded text tracks from the source description. clearCues leaves their
     * tracks' cues untouched.
     */
    private val textTrackAdapters = mutableListOf<TextTrackAdapter>()

    private var source: SourceDescription? = null
    private val abr: Abr = DefaultAbr()
    private val hespApi: HespApi = DefaultHespApi()
    private val latencyManager: LatencyManager = DefaultLatencyManager()
    private var preload: PreloadType = PreloadType.NONE
    override fun isSeeking() = isSeeking
    override fun getError() = error
    override fun isEnded() = isEnded
    override fun getSource() = source
    override fun getAbr() = abr
    override fun getHespApi() = hespApi
    override fun getLatencyManager() = latencyManager
    override fun getPreload() = preload
    override fun setPreload(preload: PreloadType) {
        this.preload = preload
    }
    /**
     * The public rate, volume, muted, time and surface accessors forward to the private properties
     * below, whose setters push the value to the MediaPlayer.
     */
    override fun getPlaybackRate() = rate
    override fun setPlaybackRate(playbackRate: Double) {
        rate = playbackRate
    }
    override fun getVolume() = volumeLevel
    override fun setVolume(volume: Double) {
        volumeLevel = volume
    }
    override fun isMuted() = mutedFlag
    override fun setMuted(muted: Boolean) {
        mutedFlag = muted
    }
    /**
     * Reads through positionMs, so it may query the platform player and update currentTimeMs.
     */
    override fun getCurrentTime() = time
    override fun setCurrentTime(currentTime: Double) {
        time = currentTime
    }
    override fun getCurrentProgramDateTime(): Date? = null
    override fun setCurrentProgramDateTime(currentProgramDateTime: Date?) {}
    /**
     * Reflects the requested state, so it is already false after play() even before the player is
     * prepared.
     */
    override fun isPaused() = !isPlaying
    override fun getSurface() = surfaceValue
    override fun setSurface(surface: Surface?) {
        surfaceValue = surface
    }
    /**
     * Always stored; pushed to the player only once prepared. Before that, applyPlayerSettings
     * picks it up in onPrepared.
     */
    private var rate: Double = 1.0
        set(value) {
            field = value
            if (!isPrepared) return
            try {
                mediaPlayer?.run {
                    playbackParams = PlaybackParams().setSpeed(value.toFloat())
                    // On a prepared MediaPlayer, setting a non-zero speed acts like start() and a
                    // zero speed like pause(), so the requested play or pause state is applied
                    // again right after. Exceptions, such as a rejected speed, leave only the
                    // stored value changed.
                    if (this@ProgressiveContentPlayer.isPlaying) {
                        start()
                    } else {
                        pause()
                    }
                }
            } catch (ignored: Exception) {
            }
        }

    /**
     * Applied to the player by applyPlayerSettings at preparation and by setAspectRatio once
     * prepared.
     */
    private var videoScalingMode: Int = MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT

    /**
     * Only the application context is kept, so the player does not hold on to the Context passed
     * in.
     */
    private val context: Context = context.applicationContext
    /**
     * The unmuted volume level, kept apart from the player so that unmuting can restore it.
     */
    private var _volume: Float = 1f

    /**
     * Always stores the level and dispatches a VolumeChangeEvent, even before preparation. It
     * reaches the player only when prepared and not muted: setting 0.5 while muted leaves the
     * player at 0, and unmuting later applies 0.5 to both channels.
     */
    private var volumeLevel: Double
        get() = _volume.toDouble()
        set(value) {
            val floatValue = value.toFloat()
            _volume = floatValue
            if (isPrepared && !mutedFlag) {
                mediaPlayer!!.setVolume(floatValue, floatValue)
            }
            dispatchEvent(VolumeChangeEvent2(Date(), currentTime, value))
        }

    /**
     * Pushed whenever a MediaPlayer exists, prepared or not. No volume event is dispatched for
     * muting.
     */
    private var mutedFlag: Boolean = false
        set(value) {
            field = value
            mediaPlayer?.run {
                if (value) {
                    setVolume(0f, 0f)
                } else {
                    setVolume(_volume, _volume)
                }
            }
        }
    /**
     * Last percentage reported by onBufferingUpdate, from 0 to 100. getBuffered derives the
     * buffered range from it.
     */
    private var bufferPercentage = 0

    // This flag will be true if we need to handle any startup move to background code
    // once the surface has actually been created.
    private var needsToHandleMoveToBackground = false

    /**
     * Locked with seekTo and the timer task so a seek target cannot be overwritten mid-update. A
     * reported position of 0 never replaces the stored value, and an IllegalStateException from
     * the player leaves the stored value in place.
     */
    val positionMs: Int
        get() = synchronized(this) {
            if (isPrepared && !isSeeking) {
                try {
                    mediaPlayer!!.currentPosition.run {
                        if (this != 0) {
                            currentTimeMs = this
                        }
                    }
                } catch (exception: IllegalStateException) {
                    // the MediaPlayer may be in a state where its position cannot be queried
                }
            }
            return currentTimeMs
        }

    /**
     * In seconds. For example, 12345 ms reads as 12.345.
     */
    private var time: Double
        get() = positionMs / 1000.0
        set(time) {
            if (IS_LOGGING_ENABLED) Log.v(TAG, "setCurrentTime: $time")
            // Cues of seekable tracks are dropped before the seek, so cues from the old position
            // are not shown at the new one.
            clearCues()
            isEnded = false
            // Dispatched with the position from before the seek, since currentTimeMs is only
            // updated afterwards.
            dispatchEvent(
                SeekingEvent2(
                    Date(),
                    currentTime
                )
            )
            // Truncates to whole milliseconds: 12.3456 s becomes 12345 ms.
            currentTimeMs = (time * 1000.0).toInt()
            seekTo(currentTimeMs)
        }

    /**
     * When the player is not yet prepared, this only stores the target and sets no seeking flag.
     * When it is prepared but the duration is unknown (-1), no platform seek is issued, the timer
     * keeps running and its next tick may replace the stored target with the platform position. In
     * neither case does onSeekComplete fire, so no SeekedEvent follows.
     */
    fun seekTo(currentTimeMs: Int) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "seekTo: $currentTimeMs")
        isEnded = false
        if (!isPrepared || !isDurationUnknown) {
            // Stops time updates until onSeekComplete restarts the timer, if playing, so stale
            // positions are not reported mid-seek.
            cancelProgressTimer() // stop updating time while seeking
        }
        synchronized(this) {
            if (isPrepared && !isDurationUnknown) {
                isSeeking = true
                val mediaPlayerRef = mediaPlayer!!
                // SEEK_CLOSEST seeks to the frame nearest the target rather than to a sync frame,
                // so the reported position matches the request.
                mediaPlayerRef.seekTo(currentTimeMs.toLong(), MediaPlayer.SEEK_CLOSEST)
            }
            // Stored inside the lock so positionMs, which returns this value while isSeeking is
            // set, sees the target at once.
            this.currentTimeMs = currentTimeMs
        }
    }

    /**
     * Progressive playback reports only a buffer percentage, so this builds a single range from 0:
     * 40% of a 120 s duration gives [0, 48]. The result is empty when unprepared, seeking or at
     * 0%.
     */
    override fun getBuffered(): TimeRanges {
        val ranges: MutableList<TimeRangeImpl> = ArrayList()
        if (isPrepared && !isSeeking) {
            val bufferedSeconds = (bufferPercentage / 100.0) * duration
            if (bufferedSeconds > 0) {
                ranges.add(TimeRangeImpl(0.0, bufferedSeconds))
            }
        }
        return TimeRangesImpl(ranges)
    }

    /**
     * A single range from 0 to the current time; seeks do not split it.
     */
    override fun getPlayed(): TimeRanges {
        val ranges: MutableList<TimeRangeImpl> = ArrayList()
        if (isPrepared && !isSeeking) {
            ranges.add(TimeRangeImpl(0.0, currentTime, true, true))
        }
        return TimeRangesImpl(ranges)
    }


    /**
     * Always one range from 0 to the duration, which is [0, 0] before preparation.
     */
    override fun getSeekable(): TimeRanges {
        val ranges: MutableList<TimeRangeImpl> = ArrayList()
        val seekableDuration = duration
        ranges.add(TimeRangeImpl(0.0, seekableDuration, true, true))
        return TimeRangesImpl(ranges)
    }

    /**
     * A new object on each call; its getters read the player live.
     */
    override fun getMetrics(): Metrics = PlayerMetrics()

    /**
     * Tears down the current player and creates a fresh one, so a later loadSource has a player to
     * use.
     */
    override fun reset(callback: ResultCallback<Void?>?) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "reset")
        clearPlayback(true, callback)
    }

    /**
     * Text-track adapters are destroyed and the lifecycle listener removed on every call, but
     * clearPlayback runs only once. Since it does not recreate the player, mediaPlayer stays null,
     * and the mute reset below only stores the flag.
     */
    override fun destroy(callback: ResultCallback<Void?>?) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "destroy")
        for (textTrackAdapter in textTrackAdapters) {
            textTrackAdapter.destroy()
        }
        lifecycleManager.removeListener(this)
        if (!isDestroyed) {
            clearPlayback(false, null)
            isDestroyed = true
        }
        isMuted = false
        _volume = 1f
        super.destroy(callback)
    }

    /**
     * The order matters. stop() is called only on a prepared player. The timer is cancelled before
     * release, so no tick queries a released player. The data source is closed before the player
     * is reset and released. Only then is the surface cleared and the state zeroed. When
     * recreatePlayer is set, the replacement player also resets isPrepared and sendPlayingEvent.
     */
    fun clearPlayback(recreatePlayer: Boolean, callback: ResultCallback<Void?>?) {
        if (isPrepared) {
            isPrepared = false
            mediaPlayer?.stop()
        }
        cancelProgressTimer()
        dataSource?.close()
        dataSource = null
        mediaPlayer?.run {
            reset()
            release()
            mediaPlayer = null
        }
        viewsHolder.clearSurface()
        error = null
        isPlaying = false
        isSeeking = false
        isEnded = false
        currentTimeMs = 0
        bufferPercentage = 0
        if (recreatePlayer) {
            createMediaPlayer()
        }
        super.reset(callback)
    }

    /**
     * Cues are dropped on seek only from tracks that are not disabled, and not from side-loaded
     * tracks, whose cues are added once. Every track is expected to be a TextTrackImpl.
     */
    fun clearCues() {
        for (track in textTracks) {
            val ttrackImpl = track as TextTrackImpl
            // Side-loaded tracks are matched by reference against the adapters' tracks.
            if (TextTrackMode.DISABLED != ttrackImpl.mode && textTrackAdapters.none { it.getTextTrack() === ttrackImpl }) {
                ttrackImpl.cues.clear()
            }
        }
    }

    /**
     * Resetting isProgressing makes the first moving tick after a restart count as a start, which
     * can emit a PlayingEvent.
     */
    fun cancelProgressTimer() {
        timer?.cancel()
        timer = null
        isProgressing = false
    }

    /**
     * Replaces any running timer. The task runs on the Timer's own thread every 200 ms, starting
     * at once, so the time events below are dispatched from that thread.
     */
    fun startProgressTimer() {
        cancelProgressTimer()
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // In `positionMs` the return value will be stored in `currentTimeMs` variable
                    // and used in the following if statement and dispatch.
                    val previousTimeMs: Int = currentTimeMs
                    // For example, a previous value of 4000 and a new value of 4200 means
                    // progressing. Equal values, as when stalled or paused, clear isProgressing,
                    // so the next movement counts as a fresh start.
                    val newTimeMs: Int = positionMs
                    val wasProgressing: Boolean = isProgressing
                    isProgressing = newTimeMs != previousTimeMs
                    if (isProgressing) {
                        // newTimeMs should also be available thru currentTimeMs here, but just to be safe
                        // we have it also here.
                        synchronized(this@ProgressiveContentPlayer) {
                            // A seek may have begun after positionMs returned; skipping the write
                            // keeps the seek target.
                            if (!isSeeking) {
                                currentTimeMs = newTimeMs
                            }
                        }
                        // A PlayingEvent goes out only on a change from still to moving, outside a
                        // seek, and only once per permission granted in sendPlayingEvent.
                        if (!wasProgressing && !isSeeking && sendPlayingEvent) {
                            sendPlayingEvent = false
                            dispatchEvent(
                                PlayingEvent2(
                                    Date(),
                                    currentTime
                                )
                            )
                        }
                        // Time updates go out only on ticks where the position changed, so none
                        // are sent while stalled or paused.
                        dispatchEvent(
                            TimeUpdateEvent2(
                                Date(),
                                currentTime,
                                null
                            )
                        )
                    }
                }
            }, 0, 200)
        }
    }

    override fun onBufferingUpdate(mediaPlayer: MediaPlayer, percent: Int) {
        // Repeated reports of the same percentage dispatch no ProgressEvent.
        if (bufferPercentage != percent) {
            bufferPercentage = percent
            dispatchEvent(
                ProgressEvent2(
                    PlayerEventTypes.PROGRESS,
                    Date(),
                    currentTime
                )
            )
        }
    }

    /**
     * Runs for natural completion and also after an unhandled platform error, since onError
     * returns false. isPlaying is cleared so isPaused reports true.
     */
    override fun onCompletion(mediaPlayer: MediaPlayer) {
        cancelProgressTimer()
        isPlaying = false
        isEnded = true
        // dispatch the time update before the ended event
        val currentTime = currentTime
        dispatchEvent(
            TimeUpdateEvent2(
                Date(),
                currentTime,
                null
            )
        )
        dispatchEvent(
            EndedEvent2(
                Date(),
                currentTime
            )
        )
    }

    /**
     * what sets the base code, and a recognised extra overrides it. For example, what SERVER_DIED
     * with extra IO gives NETWORK_ERROR "Network Error". The call onError(0, 0) from loadSource
     * keeps the default MEDIA_LOAD_ERROR.
     */
    override fun onError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        var error = "Media Load Error"
        var code = ErrorCode.MEDIA_LOAD_ERROR
        when (what) {
            MediaPlayer.MEDIA_ERROR_UNKNOWN,
            MediaPlayer.MEDIA_ERROR_SERVER_DIED -> code = ErrorCode.MEDIA_LOAD_ERROR
            MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> {
                code = ErrorCode.MEDIA_NOT_SUPPORTED
                error = "Media Not Supported"
            }
        }
        when (extra) {
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                code = ErrorCode.NETWORK_TIMEOUT
                error = "Network Timeout"
            }
            MediaPlayer.MEDIA_ERROR_IO -> {
                code = ErrorCode.NETWORK_ERROR
                error = "Network Error"
            }
            MediaPlayer.MEDIA_ERROR_MALFORMED -> {
                code = ErrorCode.MEDIA_DECODE_ERROR
                error = "Media Decode Error"
            }
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                code = ErrorCode.MEDIA_NOT_SUPPORTED
                error = "Media Not Supported"
            }
        }
        this.error = error
        val exception = ValsaFenException(code, error)
        dispatchEvent(
            ErrorEvent2(
                Date(),
                exception
            )
        )
        // Later calls gated on isPrepared stop touching the player; reloading goes through reset
        // or a new player.
        isPrepared = false
        // Returning false tells MediaPlayer the error was not handled, so it then calls
        // onCompletion. For the calls made directly from loadSource and the data source listener,
        // the return value is not used.
        return false
    }

    /**
     * Besides platform calls, the remote MP3 data source listener calls this with synthesised
     * buffering start and end codes, so both kinds of buffering share this handling. It always
     * returns false.
     */
    override fun onInfo(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) { // what == 802
            if (IS_LOGGING_ENABLED) Log.v(TAG, "MEDIA_INFO_METADATA_UPDATE")
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (IS_LOGGING_ENABLED) Log.v(TAG, "MEDIA_INFO_VIDEO_RENDERING_START")
            updateReadyState(ReadyState.HAVE_FUTURE_DATA)
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            if (IS_LOGGING_ENABLED) Log.v(TAG, "MEDIA_INFO_BUFFERING_START")
            // Buffering drops the ready state, blocks the PlayingEvent and stops the timer, so no
            // time updates are sent while stalled.
            sendPlayingEvent = false
            updateReadyState(ReadyState.HAVE_METADATA)
            dispatchEvent(
                WaitingEvent2(
                    Date(),
                    currentTime
                )
            )
            cancelProgressTimer() // stop updating time
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            if (IS_LOGGING_ENABLED) Log.v(TAG, "MEDIA_INFO_BUFFERING_END")
            // A PlayingEvent is allowed again only if playback was requested. The timer restarts
            // either way, but a paused position does not move, so a paused player sends no events.
            sendPlayingEvent = isPlaying
            updateReadyState(ReadyState.HAVE_FUTURE_DATA)
            startProgressTimer() // start updating time again
        }
        return false
    }

    /**
     * The isPrepared guard makes the setup and the duration event run once per preparation. The
     * seek at the end runs on every call.
     */
    override fun onPrepared(mediaPlayer: MediaPlayer) {
        if (!isPrepared) {
            isPrepared = true
            currentTimeMs = 0
            applyPlayerSettings()
            populateTracks()
            // Starts polling if play() came before preparation; the platform player itself is
            // started from onSeekComplete.
            if (isPlaying) {
                startProgressTimer()
            }
            if(dataSource == null) {
                // Accurate ready state only can be known for remote urls.
                updateReadyState(ReadyState.HAVE_METADATA)
            }
            // Sent after isPrepared is set, so duration now reads the platform value.
            dispatchEvent(
                DurationChangeEvent2(
                    PlayerEventTypes.DURATIONCHANGE,
                    Date(),
                    duration
                )
            )
        }
        // Issues a platform seek to currentTimeMs, which is 0 after the first preparation. Its
        // onSeekComplete then starts or pauses the player to match isPlaying.
        seekTo(currentTimeMs)
    }

    /**
     * This is where the platform player is started after play() during a seek or before
     * preparation.
     */
    override fun onSeekComplete(mediaPlayer: MediaPlayer) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "onSeekComplete")
        isSeeking = false
        dispatchEvent(
            SeekedEvent2(
                Date(),
                currentTime
            )
        )
        if (isPlaying) {
            // Re-armed so that the timer's first moving tick after the seek dispatches a
            // PlayingEvent.
            sendPlayingEvent = true
            mediaPlayer.start()
            startProgressTimer()
        } else {
            sendPlayingEvent = false
            if (mediaPlayer.isPlaying) {
                mediaPlayer.pause()
            }
        }
    }

    override fun onTPVActivityPause() {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "Activity Pause")
        // Read and cleared by the surface setter when the next surface arrives.
        needsToHandleMoveToBackground = true
    }

    override fun onTPVActivityResume() {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "Activity Resume")
    }

    /**
     * Get the height of the video.
     *
     * @return The height of the video in pixels.
     */
    override fun getVideoHeight(): Int {
        // Returns 0 when unprepared, since no player is consulted then.
        val currentPlayer = if (isPrepared) {
            mediaPlayer
        } else {
            null
        }
        return currentPlayer?.videoHeight ?: 0
    }

    /**
     * Get the width of the video.
     *
     * @return The width of the video in pixels.
     */
    override fun getVideoWidth(): Int {
        // Returns 0 when unprepared, as in getVideoHeight.
        val currentPlayer = if (isPrepared) {
            mediaPlayer
        } else {
            null
        }
        return currentPlayer?.videoWidth ?: 0
    }

    override fun onVideoSizeChanged(mediaPlayer: MediaPlayer, width: Int, height: Int) {
        // The rendering target is sized before listeners hear of the resize.
        viewsHolder.setSize(width, height)
        dispatchEvent(
            ResizeEvent2(
                Date(),
                currentTime,
                width,
                height
            )
        )
    }

    /**
     * 0.0 until prepared; after that, the platform's millisecond duration converted to seconds.
     */
    override fun getDuration(): Double = durationValue
    private val durationValue: Double
        get() = if (isPrepared) {
            TimeConverter.msToSeconds(mediaPlayer!!.duration.toLong())
        } else 0.0

    /**
     * The PauseEvent is always dispatched, even before preparation. The platform pause runs only
     * when prepared, not seeking and actually playing. During a seek, onSeekComplete applies the
     * pause because isPlaying is already false.
     */
    override fun pause() {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "Pause")
        sendPlayingEvent = false
        isPlaying = false
        dispatchEvent(
            PauseEvent2(
                Date(),
                currentTime
            )
        )
        if (isPrepared && !isSeeking) {
            if (mediaPlayer!!.isPlaying) {
                mediaPlayer!!.pause()
            }
        }
        cancelProgressTimer()
    }

    /**
     * sendPlayingEvent is set only when coming from paused, so repeated play() calls do not re-arm
     * it. When unprepared or seeking, only the request is recorded; onSeekComplete starts the
     * player later.
     */
    override fun play() {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "Play")
        sendPlayingEvent = !isPlaying
        isPlaying = true
        dispatchEvent(
            PlayEvent2(
                Date(),
                currentTime
            )
        )
        if (isPrepared && !isSeeking) {
            mediaPlayer!!.start()
            startProgressTimer()
        }
    }

    /**
     * The surface is stored even after destroy, but the player is left alone then.
     */
    private var surfaceValue: Surface? = null
        set(surface) {
            val prevSurface = field
            field = surface
            if(isDestroyed) {
                return
            }
            mediaPlayer?.setSurface(surface)
            // A new non-null surface triggers a seek to the current position, so a frame is drawn
            // on it. The exception is a player still playing after an activity pause. Both
            // branches clear the background flag.
            if (surface != null && surface != prevSurface) {
                if (mediaPlayer?.isPlaying == true && needsToHandleMoveToBackground) {
                    needsToHandleMoveToBackground = false
                } else {
                    needsToHandleMoveToBackground = false
                    seekTo(currentTimeMs)
                }
            }
        }

    override fun setAspectRatio(aspectRatio: AspectRatio) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "setAspectRatio: $aspectRatio")
        // FIT maps to scale-to-fit, and every other ratio to scale-to-fit-with-cropping.
        videoScalingMode =
            if (aspectRatio === AspectRatio.FIT) MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
            else MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
        // Before preparation the mode is kept and applied later by applyPlayerSettings.
        if (isPrepared) mediaPlayer!!.setVideoScalingMode(videoScalingMode)
    }

    override fun setSource(
        source: SourceDescription?, config: ValsaFenConfig,
        callback: ResultCallback<Void?>?
    ) {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "setSource")
        this.source = source
        // A null source only stores null, invokes the callback and dispatches a source change; the
        // current player is not cleared.
        if (null == source) {
            callback?.onResult(null)
            dispatchEvent(SourceChangeEventImpl(Date(), this.source, PlaybackPipeline.LEGACY))
            return
        }
        // Only the first typed source is used. An empty list throws here.
        val typedSource: TypedSource = source.sources[0]
        val finalSource: SourceDescription = source
        // Looks up a stored local path keyed by the source URL. A hit reloads from that path with
        // pathResolved true; a miss or an error loads the original.
        AppContextHelper.singleTon.persistentStorage.progressives.getPathWithKey(typedSource.src,
                object : Callback<String> {
                override fun onSuccess(value: String?) {
                    if (value != null) {
                        val sourceCopy = TypedSourceUtils.createCopyWithOtherSource(typedSource, value)
                        val count = finalSource.sources.size
                        val typedSources: MutableList<TypedSource> = ArrayList(count)
                        typedSources.addAll(finalSource.sources)
                        // Only the first entry is swapped for the copy pointing at the local path;
                        // the others are kept in order.
                        typedSources[0] = sourceCopy
                        val immutableTypedSources = typedSources.toList()
                        val updatedSource = SourceDescriptionCopier.createCopyWithOtherSources(
                            finalSource, immutableTypedSources)

                        this@ProgressiveContentPlayer.loadSource(updatedSource!!, true, callback)
                    } else {
                        this@ProgressiveContentPlayer.loadSource(finalSource, false, callback)
                    }
                }

                override fun onError(errorCode: ErrorCode, errorMessage: String?) {
                    this@ProgressiveContentPlayer.loadSource(finalSource, false, callback)
                }
            })
    }

    /**
     * Returns without calling the callback once destroyed. Otherwise it needs a player from
     * createMediaPlayer, and checkNotNull throws IllegalStateException if there is none.
     */
    fun loadSource(updatedSource: SourceDescription, pathResolved: Boolean, callback: ResultCallback<Void?>?) {
        if(isDestroyed) {
            return
        }
        val typedSource = updatedSource.sources[0]
        val url = typedSource.src
        val type = typedSource.type
        val headers = typedSource.headers
        val currentMediaPlayer = checkNotNull(mediaPlayer)
        // Audio attributes are set before the data source and preparation, which MediaPlayer
        // requires for them to take effect.
        currentMediaPlayer.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        )
        for (textTrackDescription in updatedSource.textTracks.orEmpty()) {
            try {
                // A malformed side-loaded track is logged and skipped, and the other tracks still
                // load.
                textTrackAdapters.add(TextTrackAdapter(this, textTrackDescription, textTracks))
            } catch (e: RuntimeException) {
                if (IS_LOGGING_ENABLED) Log.w(TAG, "Failed to parse text track: " + e.message)
            }
        }
        try {
            val uri = Uri.parse(url)
            // Only a remote MP3 without a stored local path is streamed through
            // ProgressiveMediaDataSource. Every other source is handed to the platform with its
            // headers and prepared at once.
            if (type == SourceType.MP3 &&
                !pathResolved &&
                ("http" == uri.scheme || "https" == uri.scheme)
            ) {
                val readyListener: ProgressiveMediaDataSource.OnReadyListener = object : ProgressiveMediaDataSource.OnReadyListener {
                    override fun onHasFutureData() {
                        // Preparation waits until the data source reports future data.
                        currentMediaPlayer.prepareAsync()
                    }

                    override fun onBufferingStart() {
                        // fake the onInfo as on Android
                        this@ProgressiveContentPlayer.onInfo(
                            currentMediaPlayer,
                            MediaPlayer.MEDIA_INFO_BUFFERING_START,
                            0
                        )
                    }

                    override fun onBufferingEnd() {
                        // fake the onInfo as on Android
                        this@ProgressiveContentPlayer.onInfo(
                            currentMediaPlayer,
                            MediaPlayer.MEDIA_INFO_BUFFERING_END,
                            0
                        )
                    }

                    override fun onHasEnoughData() {
                        updateReadyState(ReadyState.HAVE_ENOUGH_DATA)
                    }

                    override fun onError(exception: Exception) {
                        // A data source failure is mapped to SERVER_DIED with IO, which onError
                        // reports as NETWORK_ERROR.
                        this@ProgressiveContentPlayer.onError(
                            currentMediaPlayer,
                            MediaPlayer.MEDIA_ERROR_SERVER_DIED,
                            MediaPlayer.MEDIA_ERROR_IO
                        )
                    }
                }
                val dataSource = ProgressiveMediaDataSource(
                    context,
                    network,
                    uri, headers, readyListener)
                try {
                    // Stored before setDataSource, so clearPlayback can close it even if a later
                    // step fails.
                    this.dataSource = dataSource
                    currentMediaPlayer.setDataSource(dataSource)
                    dataSource.fetchFrom(0)
                } catch (e: IOException) {
                    this@ProgressiveContentPlayer.onError(
                        currentMediaPlayer,
                        MediaPlayer.MEDIA_ERROR_SERVER_DIED,
                        MediaPlayer.MEDIA_ERROR_IO
                    )
                }
            } else {
                currentMediaPlayer.setDataSource(context, uri, headers)
                currentMediaPlayer.prepareAsync()
            }

            // dispatchSourceChangeEvent event
            dispatchEvent(SourceChangeEventImpl(Date(), updatedSource, PlaybackPipeline.LEGACY))

        } catch (e: Exception) {
            onError(
                currentMediaPlayer,
                0,
                0
            )
        }
        // The callback always gets null, whether loading started or failed.
        callback?.onResult(null)
    }

    override fun getSelectedTrack(trackType: Int): Int {
        // -1 when there is no player or the platform query throws.
        val currentPlayer = mediaPlayer ?: return -1
        return try {
            currentPlayer.getSelectedTrack(trackType)
        } catch (e: Exception) {
            if (IS_LOGGING_ENABLED) Log.w(TAG, "Failed to query selected track: " + e.message)
            -1
        }
    }


    override fun selectTrack(selectedIndex: Int) {
        // Without a player this does nothing; platform failures are logged and ignored.
        val currentPlayer = mediaPlayer ?: return
        try {
            currentPlayer.selectTrack(selectedIndex)
        } catch (e: Exception) {
            if (IS_LOGGING_ENABLED) Log.w(TAG, "Failed to select track: " + e.message)
        }
    }

    fun applyPlayerSettings() {
        val currentPlayer = mediaPlayer ?: return
        // Speed is set only when playback was requested, since a non-zero speed starts a prepared
        // player.
        if (isPlaying) {
            try {
                currentPlayer.playbackParams = PlaybackParams().setSpeed(playbackRate.toFloat())
            } catch (ignored: Exception) {
            }
        }
        // A muted player gets zero volume; otherwise the stored level is applied to both channels.
        if (isMuted) {
            currentPlayer.setVolume(0F, 0F)
        } else {
            currentPlayer.setVolume(_volume, _volume)
        }
        currentPlayer.setVideoScalingMode(videoScalingMode)
    }

    val isDurationUnknown: Boolean
        get() {
            val players = mediaPlayer
            // False when there is no player. True only when the platform reports a duration of -1,
            // which it does when none is available.
            return players != null && players.duration == -1
        }

    /**
     * Resets isPrepared and sendPlayingEvent for the new player and registers this for all seven
     * callbacks before publishing it in mediaPlayer.
     */
    fun createMediaPlayer() {
        isPrepared = false
        sendPlayingEvent = true
        val newInstance = MediaPlayer()

        newInstance.setOnSeekCompleteListener(this)
        newInstance.setOnBufferingUpdateListener(this)
        newInstance.setOnVideoSizeChangedListener(this)
        newInstance.setOnCompletionListener(this)
        newInstance.setOnErrorListener(this)
        newInstance.setOnPreparedListener(this)
        newInstance.setOnInfoListener(this)
        mediaPlayer = newInstance
    }

    fun populateTracks() {
        // Each platform track index becomes one track, and the adapters keep that index for
        // getSelectedTrack and selectTrack. A null or empty trackInfo adds nothing, and unknown
        // track types are skipped.
        mediaPlayer?.let { currentMediaPlayer ->
            val platformTracks = currentMediaPlayer.trackInfo?.takeIf { it.isNotEmpty() }
            platformTracks?.let { nonEmptyPlatformTracks ->
                nonEmptyPlatformTracks.withIndex()
                    .forEach { (trackIndex: Int, trackInfo: TrackInfo) ->
                        when (trackInfo.trackType) {
                            MEDIA_TRACK_TYPE_VIDEO -> {
                                val videoTrack =
                                    VideoTrackAdapter(this, trackIndex, trackInfo).videoTrack
                                videoTracks.addTrack(videoTrack)
                            }
                            MEDIA_TRACK_TYPE_AUDIO -> {
                                val audioTrack =
                                    AudioTrackAdapter(this, trackIndex, trackInfo).audioTrack
                                audioTracks.addTrack(audioTrack)
                            }
                            MEDIA_TRACK_TYPE_TIMEDTEXT,
                            MEDIA_TRACK_TYPE_METADATA,
                            MEDIA_TRACK_TYPE_SUBTITLE -> {
                                val textTrack =
                                    MediaPlayerTextTrackAdapter(
                                        currentMediaPlayer,
                                        trackIndex,
                                        trackInfo
                                    ).getTextTrack()
                                textTracks.addTrack(textTrack!!)
                            }
                        }
                    }
            }
        }
    }

    /**
     * Bandwidth, bytes loaded and buffered segments are fixed at zero. Frame counts come from the
     * platform metrics bundle, where a missing key reads as 0, and are 0 when there is no player.
     */
    inner class PlayerMetrics : Metrics {
        override fun getCurrentBandwidthEstimate(): Double {
            return 0.0
        }

        override fun getTotalBytesLoaded(): Long {
            return 0
        }

        override fun getTotalVideoFrames(): Long {
            return if (mediaPlayer != null) {
                val bundle = mediaPlayer!!.metrics
                bundle?.getLong("android.media.mediaplayer.frames") ?: 0
            } else {
                0
            }
        }

        override fun getCorruptedVideoFrames(): Long {
            return if (mediaPlayer != null) {
                val bundle = mediaPlayer!!.metrics
                bundle?.getLong("android.media.mediaplayer.err") ?: 0
            } else {
                0
            }
        }

        override fun getDroppedVideoFrames(): Long {
            return if (mediaPlayer != null) {
                val bundle = mediaPlayer!!.metrics
                bundle?.getLong("android.media.mediaplayer.dropped") ?: 0
            } else {
                0
            }
        }

        override fun getBufferedSegments(): BufferedSegments {
            return ReadonlyBufferedSegments(0, 0)
        }
    }


    /**
     * Accepts a source only if its first entry is not on the Media3 pipeline and is guessed to be
     * progressive; an empty source list gives false.
     */
    object Factory : ContentPlayerFactory {
        override val contentPlayerType: ContentPlayerType
            get() = ContentPlayerType.MEDIA_PLAYER

        override fun canPlaySource(source: SourceDescription): Boolean {
            return source.sources.firstOrNull()?.takeIf { firstSource ->
                firstSource.playbackPipeline != PlaybackPipeline.MEDIA3
            }?.takeIf {
                SourceTypeGuesser.isProgressiveSource(it)
            } != null
        }

        override fun createPlayer(
            context: Context,
            viewsHolder: RenderingTargetController,
            config: ValsaFenConfig,
            lifecycleManager: ActivityLifeCycleDispatcher,
            network: InterceptingNetwork
        ): ContentPlayer {
            return ProgressiveContentPlayer(context, network, lifecycleManager, viewsHolder)
        }
    }

    companion object {
        private const val TAG = "THEO_ContentPlayer"
    }

    /**
     * Placed last so that every property initializer runs first; above them, the mediaPlayer =
     * null initializer would discard the player created here.
     */
    init {
        if (IS_LOGGING_ENABLED) Log.v(TAG, "Creating Progressive player.")
        createMediaPlayer()
        lifecycleManager.addListener(this)
    }
}
