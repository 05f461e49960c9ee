/*
 * Downloads a sideloaded subtitle file on an IO coroutine, then on the main scope detects its
 * format, parses it, builds a TextTrackImpl, registers it in the track list and fills it with
 * converted cues. The textTrack and subtitle fields are shared by the loading path and the event
 * path. They stay null until loading succeeds, so time updates arriving earlier change nothing.
 * The mode setter adds or removes the player listeners. Each event compares the parsed cues at the
 * current time with the track's active cues. destroy() disables the mode and then cancels both
 * scopes.
 */
package com.valsafen.android.internal.sideloaded

import android.text.SpannableString
import android.util.Log
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.TimeUpdateEvent
import com.valsafen.android.api.player.track.texttrack.TextTrackKind
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.api.player.track.texttrack.TextTrackReadyState
import com.valsafen.android.api.player.track.texttrack.TextTrackType
import com.valsafen.android.api.source.TextTrackDescription
import com.valsafen.android.internal.common.TimeConverter
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.http.HTTPRequestImpl
import com.valsafen.android.internal.uid.CueUidGenerator
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.cue.CueData
import com.valsafen.android.internal.subtitle.Subtitle
import com.valsafen.android.internal.subtitle.SubtitleParser
import com.valsafen.android.internal.texttrack3.TextTrackList
import com.valsafen.android.internal.webvtt.TimedCueData
import com.valsafen.android.internal.webvtt.WebVttParser
import androidx.core.text.HtmlCompat
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Adapter for one sideloaded text track. Construction downloads the description's src, then builds
 * the track and its cues. While the mode is HIDDEN or SHOWING, player time updates and seeks drive
 * the active cues.
 */
class TextTrackAdapter(
    private val player: ContentPlayer,
    private val textTrackDescription: TextTrackDescription,
    private val textTrackList: TextTrackList
) : BaseTextTrackAdapter(), TextTrackImpl.Adapter {

    companion object {
        private const val TAG = "SideloadedTextTrack"
    }

    /**
     * Runs the blocking download; mainScope then builds the track and assigns the fields on the
     * main thread.
     */
    private val ioScope = CoroutineScope(Dispatchers.IO)
    private val mainScope = MainScope()
    /**
     * Stays null if the download fails, the format has no parser or parsing throws.
     */
    private var textTrack: TextTrackImpl? = null
    /**
     * Assigned in createTextTrack before the track is built, and read by both addCues and
     * updateActiveCues.
     */
    private var subtitle: Subtitle? = null

    override fun getTextTrack(): TextTrackImpl? {
        return textTrack
    }

    override var mode: TextTrackMode = TextTrackMode.DISABLED
        set(value) {
            field = value
            applyMode(value)
        }

    /**
     * HIDDEN and SHOWING both subscribe to time updates and seeks and DISABLED unsubscribes. change()
     * reaches the track only once it exists.
     */
    private fun applyMode(mode: TextTrackMode) {
        when (mode) {
            TextTrackMode.HIDDEN, TextTrackMode.SHOWING -> attach()
            TextTrackMode.DISABLED -> detach()
        }
    }

    /**
     * The mode is set through the property, so the listeners are removed before cancelling the
     * scopes stops a pending download or track build.
     */
    override fun destroy() {
        mode = TextTrackMode.DISABLED
        ioScope.cancel()
        mainScope.cancel()
    }

    private fun attach() {
        player.addEventListener(PlayerEventTypes.TIMEUPDATE, timeupdateListener)
        player.addEventListener(PlayerEventTypes.SEEKED, seekedListener)
        textTrack?.change()
    }

    private fun detach() {
        player.removeEventListener(PlayerEventTypes.TIMEUPDATE, timeupdateListener)
        player.removeEventListener(PlayerEventTypes.SEEKED, seekedListener)
        textTrack?.change()
    }

    /**
     * Both the URL and the response are handled inside the try, so any IOException from either
     * only logs, and no track is created.
     */
    private fun load() {
        ioScope.launch {
            try {
                val request = HTTPRequestImpl(
                    "GET",
                    URL(textTrackDescription.src),
                    HashMap()
                )
                val response = request.open()
                val subtitleString = response.getBody().decodeToString()

                // Assigning the fields and mutating the list happen on the main scope, not on the
                // IO thread that fetched the body.
                mainScope.launch {
                    textTrack = createTextTrack(subtitleString)?.also {
                        textTrackList.addTrack(it)
                        addCues(it)
                    }
                }
            } catch (e: IOException) {
                Log.w(TAG, "Failed to open text track file: " + e.message)
            }
        }
    }

    private fun createParser(type: TextTrackType): SubtitleParser? {
        // Only WEBVTT gets a parser, so TTML and the SRT fallback from TextTrackUtils produce no
        // track.
        return when (type) {
            TextTrackType.WEBVTT -> {
                WebVttParser()
            }
            else -> {
                Log.w(TAG, "Unsupported text track type")
                null
            }
        }
    }

    private fun createTextTrack(subtitleString: String): TextTrackImpl? {
        val type = TextTrackUtils.getTextTrackTypeFromString(subtitleString)
        val parser = createParser(type)
        if (parser == null) {
            Log.w(TAG, "Unable to parse subtitle of type: $type")
            return null
        }
        // subtitle is set before the track exists, so addCues can read it right after creation; a
        // parse IOException leaves it unchanged.
        return try {
            subtitle = parser.parse(subtitleString, true)
            // One generated uid serves as both the string id and the numeric uid of the track.
            val trackUid = CueUidGenerator.nextTrackUid()
            TextTrackImpl(
                trackUid.toString(),
                trackUid,
                textTrackDescription.label,
                textTrackDescription.srclang,
                textTrackDescription.kind?.type ?: TextTrackKind.SUBTITLES.type,
                null,
                TextTrackReadyState.LOADED,
                type,
                textTrackDescription.src,
                false,
                this
            ).also {
                // isDefault is nullable, so only an explicit true starts the track in SHOWING.
                if (textTrackDescription.isDefault == true) {
                    it.mode = TextTrackMode.SHOWING
                }
            }
        } catch (e: IOException) {
            Log.w(TAG, "Failed to parse subtitle track: " + e.message)
            null
        }
    }

    /**
     * Timed cues keep their own start and end. Other cues start at the event time they were found
     * at and never end, because their end is positive infinity.
     */
    private fun createCue(cue: CueData, startSec: Double): TextTrackCueBase {
        return if (cue is TimedCueData) {
            val startTime = TimeConverter.usToSeconds(cue.startTime)
            val endTime = TimeConverter.usToSeconds(cue.endTime)
            // Styled text is serialized to HTML so its spans survive in the JSON payload; plain
            // text uses toString.
            val content = (cue.text as? SpannableString)?.let {
                HtmlCompat.toHtml(it, 0)
            } ?: cue.text?.toString()
            // The cue's id string is cue.id, which is the key updateActiveCues uses with
            // getCueById to match parsed cues to track cues.
            TextTrackCueBase(
                cue.id.toString(),
                CueUidGenerator.nextCueUid(),
                startTime,
                endTime,
                JSONObject(mapOf("id" to cue.id, "startTime" to startTime, "endTime" to endTime, "content" to content))
            )
        } else {
            TextTrackCueBase(
                cue.id.toString(),
                CueUidGenerator.nextCueUid(),
                startSec,
                Double.POSITIVE_INFINITY,
                JSONObject(mapOf("id" to cue.id, "content" to cue.text.toString()))
            )
        }
    }

    /**
     * Walks every event time of the subtitle and adds each cue returned there. Cues with null text
     * are skipped, so they never reach the track.
     */
    private fun addCues(textTrack: TextTrackImpl) {
        subtitle?.let { subtitle ->
            for (i in 0 until subtitle.getEventTimeCount()) {
                val startTime = subtitle.getEventTime(i)
                subtitle.getCues(startTime).forEach { cue ->
                    if (cue.text != null) {
                        textTrack.addCue(createCue(cue, TimeConverter.usToSeconds(startTime)))
                    }
                }
            }
        }
    }

    /**
     * The listeners are kept as fields so that the same instance passed to addEventListener can
     * later be removed.
     */
    private val timeupdateListener =
        EventListener<TimeUpdateEvent> { event -> updateActiveCues(event.currentTime) }

    private val seekedListener = EventListener<SeekedEvent> { event -> updateActiveCues(event.currentTime) }

    /**
     * For example, if A and B are active and the subtitle returns B and C at this time, then C
     * enters, A exits and B stays active.
     */
    private fun updateActiveCues(seconds: Double) {
        textTrack?.let { textTrack ->
            val cues = subtitle?.getCues(TimeConverter.secondsToUs(seconds)) ?: run {
                for (cue in textTrack.activeCues) {
                    textTrack.exitCue(cue)
                }
                return
            }
            val enterCues = mutableListOf<TextTrackCueBase>()
            // Active cues left in this copy after matching are no longer current
            val toExit = textTrack.activeCues.asList().toMutableList()
            for (cue in cues) {
                val activeCue = textTrack.activeCues.getCueById(cue.id.toString())
                if (activeCue == null) {
                    // Entering cues are looked up in the track's own cue list. A parsed cue that
                    // was never added to the track, such as one without text, is ignored.
                    textTrack.cues.getCueById(cue.id.toString())?.let { enterCues.add(it) }
                } else {
                    toExit.remove(activeCue)
                }
            }
            for (cue in enterCues) {
                cue.enter()
                textTrack.enterCue(cue)
            }
            for (cue in toExit) {
                cue.exit()
                textTrack.exitCue(cue)
            }
        }
    }

    /**
     * Property initializers and init blocks run in textual order, so the scopes and listeners
     * above already exist when load starts.
     */
    init {
        load()
    }
}
