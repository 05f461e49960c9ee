/*
 * Checks TextTrackCueUpdater against a DefaultContentPlayer and one TextTrackImpl holding two cues
 * with a gap between them. at() sets the player's time and then calls timeMarchesOn by hand, so
 * each step checks the cues at exactly that time. The track's adapter reads and writes this
 * class's mode field, so a test can disable the track before the first update.
 */
package com.valsafen

import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.track.texttrack.TextTrackEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.cue2.TextTrackCueUpdater
import com.valsafen.android.internal.cue3.TextTrackCueBase
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A subtitle track's cues are entered and left as the player's time passes them; a disabled track shows none. */
@RunWith(RobolectricTestRunner::class)
class SubtitleCuesTest {
    private val player = DefaultContentPlayer()
    private val log = mutableListOf<String>()
    private var mode = TextTrackMode.SHOWING
    private val track = TextTrackImpl(label = "en", adapter = object : TextTrackImpl.Adapter {
        override var mode: TextTrackMode
            get() = this@SubtitleCuesTest.mode
            set(value) { this@SubtitleCuesTest.mode = value }
    }).apply {
        // Cue times: hello 1.0–2.0 and bye 2.5–4.0. At 1.5 only hello is active, at 3.0 only bye,
        // and at 4.5 neither.
        addCue(TextTrackCueBase("hello", startTime = 1.0, endTime = 2.0, content = JSONObject().put("text", "Hello")))
        addCue(TextTrackCueBase("bye", startTime = 2.5, endTime = 4.0, content = JSONObject().put("text", "Bye")))
        addEventListener(TextTrackEventTypes.ENTERCUE, EventListener { log += "enter ${it.cue.id}" })
        addEventListener(TextTrackEventTypes.EXITCUE, EventListener { log += "exit ${it.cue.id}" })
    }
    private val updater = TextTrackCueUpdater(player).apply { addTrack(track) }

    private fun at(time: Double) {
        player.setCurrentTime(time)
        // The updater reads the time from the player, so setCurrentTime must come first.
        updater.timeMarchesOn()
    }

    @Test
    fun cuesAreEnteredAndLeftAtTheirTimes() {
        at(1.5)
        // One update both leaves hello and enters bye; the log expects the exit first.
        at(3.0)
        at(4.5)
        assertEquals(listOf("enter hello", "exit hello", "enter bye", "exit bye"), log)
        assertEquals(0, track.activeCues.length())
    }

    @Test
    fun aDisabledTrackEntersNoCue() {
        // The track is disabled before any update, so no cue may be entered at 1.5.
        mode = TextTrackMode.DISABLED
        at(1.5)
        assertEquals(emptyList<String>(), log)
    }
}
