/*
 * Captures a ContentPlayer's state into a PlayerState and later turns the difference between that
 * snapshot and a player's live state into player events. applyPlayerState captures the target
 * afresh, compares it with the earlier snapshot, and dispatches events on the given dispatcher in
 * a fixed order. Take the snapshot before the change that should be reported.
 */
package com.valsafen.android.internal.contentplayer

import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.ReadyState
import com.valsafen.android.internal.event.CanPlayEvent2
import com.valsafen.android.internal.event.CanPlayThroughEvent2
import com.valsafen.android.internal.event.DurationChangeEvent2
import com.valsafen.android.internal.event.EndedEvent2
import com.valsafen.android.internal.event.ErrorEvent2
import com.valsafen.android.internal.event.LoadedDataEvent2
import com.valsafen.android.internal.event.LoadedMetadataEvent2
import com.valsafen.android.internal.event.PauseEvent2
import com.valsafen.android.internal.event.PlayEvent2
import com.valsafen.android.internal.event.RateChangeEvent2
import com.valsafen.android.internal.event.ReadyStateChangeEvent2
import com.valsafen.android.internal.event.ResizeEvent2
import com.valsafen.android.internal.event.SeekedEvent2
import com.valsafen.android.internal.event.SeekingEvent2
import com.valsafen.android.internal.event.TimeUpdateEvent2
import com.valsafen.android.internal.event.VolumeChangeEvent2
import com.valsafen.android.internal.event.EventDispatcherWithAll
import com.valsafen.android.internal.player.ContentPlayer

import java.util.Date

import com.valsafen.android.api.event.player.PlayerEvent

internal fun capturePlayerState(player: ContentPlayer) = PlayerState(
    currentTime = player.currentTime,
    duration =  player.duration,
    isEnded =  player.isEnded,
    error =  player.error,
    isMuted =  player.isMuted,
    isPaused =  player.isPaused,
    playbackRate =  player.playbackRate,
    readyState =  player.readyState,
    isSeeking =  player.isSeeking,
    videoWidth =  player.videoWidth,
    videoHeight =  player.videoHeight,
    volume =  player.volume
)

/**
 * Every event carries the live currentTime, not the snapshot's. Play, pause, ended, seeking and
 * seeked fire only on a change from the snapshot.
 */
internal fun applyPlayerState(to: ContentPlayer, from: PlayerState, dispatcher: EventDispatcherWithAll<PlayerEvent>) {
    val before = from
    val after = capturePlayerState(to)
    // Read separately because PlayerState has no program date time, and it is used only for
    // timeupdate.
    val currentProgramDateTime = to.currentProgramDateTime

    val time = after.currentTime

    // For example, a snapshot with isPaused true and a live isPaused false dispatch one
    // PlayEvent2. Equal values dispatch neither.
    if (after.isPaused && !before.isPaused) {
        dispatcher.dispatchEvent(PauseEvent2(Date(), time))
    } else if (!after.isPaused && before.isPaused) {
        dispatcher.dispatchEvent(PlayEvent2(Date(), time))
    }

    // The readiness checks look only at the live readyState, so they fire again on every call
    // while the player stays at or above the level, whatever the snapshot held.
    if (after.readyState >= ReadyState.HAVE_METADATA) {
        dispatcher.dispatchEvent(LoadedMetadataEvent2(PlayerEventTypes.LOADEDMETADATA, Date(), time))
    }

    // The isNaN guard also blocks two NaN durations, which compare unequal. For example, 120.0 to
    // NaN fires nothing, and NaN to 120.0 fires with 120.0.
    if (after.duration != before.duration && !after.duration.isNaN()) {
        dispatcher.dispatchEvent(DurationChangeEvent2(PlayerEventTypes.DURATIONCHANGE, Date(), after.duration))
    }

    if (after.videoWidth != before.videoWidth || after.videoHeight != before.videoHeight) {
        dispatcher.dispatchEvent(ResizeEvent2(Date(), time, after.videoWidth, after.videoHeight))
    }

    if (after.playbackRate != before.playbackRate) {
        dispatcher.dispatchEvent(RateChangeEvent2(Date(), time,  after.playbackRate))
    }

    if (after.currentTime != before.currentTime) {
        dispatcher.dispatchEvent(
            TimeUpdateEvent2(
                Date(),
                time,
                currentProgramDateTime
            )
        )
    }

    if (after.isEnded && !before.isEnded) {
        dispatcher.dispatchEvent(EndedEvent2(Date(), time))
    }

    if (after.readyState >= ReadyState.HAVE_CURRENT_DATA) {
        dispatcher.dispatchEvent(LoadedDataEvent2(PlayerEventTypes.LOADEDDATA, Date(), time))
    }

    if (after.isSeeking && !before.isSeeking) {
        dispatcher.dispatchEvent(SeekingEvent2(Date(), time))
    } else if (!after.isSeeking && before.isSeeking) {
        dispatcher.dispatchEvent(SeekedEvent2(Date(), time))
    }

    // A mute toggle alone also fires this event, which still carries only the volume.
    if (after.volume != before.volume || after.isMuted != before.isMuted) {
        dispatcher.dispatchEvent(VolumeChangeEvent2(Date(), time, after.volume))
    }

    if (after.readyState >= ReadyState.HAVE_FUTURE_DATA) {
        dispatcher.dispatchEvent(CanPlayEvent2(PlayerEventTypes.CANPLAY, Date(), time))
    }

    if (after.readyState >= ReadyState.HAVE_ENOUGH_DATA) {
        dispatcher.dispatchEvent(CanPlayThroughEvent2(PlayerEventTypes.CANPLAYTHROUGH, Date(), time))
    }

    // Dispatched after the readiness events above, so their listeners run before readystatechange
    // is seen.
    if (after.readyState != before.readyState) {
        dispatcher.dispatchEvent(ReadyStateChangeEvent2(Date(), time, after.readyState))
    }

    // Checks only whether an error string is present now, so an error already in the snapshot is
    // dispatched again, wrapped with MEDIA_LOAD_ERROR.
    if (after.error != null) {
        val e = ValsaFenException(ErrorCode.MEDIA_LOAD_ERROR, after.error)
        dispatcher.dispatchEvent(ErrorEvent2(Date(), e))
    }
}
