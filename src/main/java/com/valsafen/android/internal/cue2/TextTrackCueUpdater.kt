package com.valsafen.android.internal.cue2

import android.os.Handler
import android.os.Looper
import com.valsafen.android.api.player.track.texttrack.TextTrackMode
import com.valsafen.android.core.player.BasicContentPlayer
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Keeps the active cues of a player's text tracks in step with its current time: each update
 * enters and exits cues, tells a track whose active cues changed, and while the player plays
 * schedules the next update for the next cue start or end.
 */
internal class TextTrackCueUpdater(private val player: BasicContentPlayer) {
    private val tracks = mutableListOf<TextTrackImpl>()
    private val handler = Handler(Looper.getMainLooper())
    private val update = Runnable { timeMarchesOn() }

    fun addTrack(track: TextTrackImpl) {
        if (track !in tracks) tracks += track
    }

    fun removeTrack(track: TextTrackImpl) {
        tracks -= track
    }

    fun reset() {
        handler.removeCallbacks(update)
        tracks.clear()
    }

    fun timeMarchesOn() {
        handler.removeCallbacks(update)
        val now = player.currentTime.toDuration(DurationUnit.SECONDS)
        var next = Duration.INFINITE
        for (track in tracks.toList()) {
            if (track.mode == TextTrackMode.DISABLED) continue
            val before = track.activeCues.asList().toList()
            next = minOf(next, track.updateActiveCues(now, player.isSeeking))
            val after = track.activeCues.asList()
            val exited = before.filter { it !in after }
            val entered = after.filter { it !in before }
            exited.forEach { it.exit(); track.exitCue(it) }
            entered.forEach { it.enter(); track.enterCue(it) }
            if (exited.isNotEmpty() || entered.isNotEmpty()) track.cueChange()
        }
        if (!player.isPaused && next.isFinite()) {
            handler.postDelayed(update, (next - now).inWholeMilliseconds.coerceAtLeast(1))
        }
    }
}
