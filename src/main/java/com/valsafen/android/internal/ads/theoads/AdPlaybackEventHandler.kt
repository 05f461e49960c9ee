/*
 * Filters player events forwarded from the wrapped content player before handing the rest to the
 * base forwarding logic. Events are held back in this order: a repeat of the last remembered
 * allowed type, a SEEKING while seeking, the SEEKED that ends a seek (which also clears seeking),
 * and, while pendingDebounce is set, a fixed set of playback events. Callers set seeking and
 * pendingDebounce and post resetPending on the shared handler. This class clears these flags only
 * through resetPending or a SEEKED.
 */
package com.valsafen.android.internal.ads.theoads

import android.os.Handler
import android.os.Looper
import com.valsafen.android.api.event.player.CanPlayEvent
import com.valsafen.android.api.event.player.CanPlayThroughEvent
import com.valsafen.android.api.event.player.PlayEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.event.player.PlayingEvent
import com.valsafen.android.api.event.player.ReadyStateChangeEvent
import com.valsafen.android.api.event.player.SeekedEvent
import com.valsafen.android.api.event.player.SeekingEvent
import com.valsafen.android.api.event.player.WaitingEvent
import com.valsafen.android.internal.ads.theoads.util.EventFilter
import com.valsafen.android.internal.contentplayer.ContentPlayerState
import com.valsafen.android.internal.contentplayer.DummyContentPlayer
import com.valsafen.android.internal.contentplayer.ForwardingContentPlayer
import com.valsafen.android.internal.events.PlayerEventTarget
import com.valsafen.android.internal.player.ContentPlayer

abstract class AdPlaybackEventHandler() : ForwardingContentPlayer(DummyContentPlayer()) {

    final override fun onPlayerSwapped(newPlayer: ContentPlayer, oldState: ContentPlayerState) {
        // NO-OP, and final so subclasses don't react to player swaps
    }

    /**
     * The main-looper handler means resetPending and any other posted callbacks run on the main
     * thread.
     */
    val handler = Handler(Looper.getMainLooper())

    private val eventFilter: EventFilter = EventFilter()

    var seeking = false

    var pendingDebounce = false

    val resetPending = Runnable {
        pendingDebounce = false
    }

    final override fun handleForwardedPlayerEvent(event: PlayerEventTarget): Boolean {
        val type = event.type
        // Drops back-to-back duplicates. With lastType PLAY, a second PLAY returns true without
        // reaching the base handler. lastType only changes for types in allowedTypes.
        if (type == eventFilter.lastType) {
            return true
        }

        // Remember this type of event
        if (eventFilter.allowedTypes.contains(type)) {
            eventFilter.lastType = type
        }

        // While seeking, only SEEKING and SEEKED are special. Other events fall through to the
        // debounce check below.
        if (seeking && (event.type == PlayerEventTypes.SEEKING)) {
            return true
        }

        if (seeking && (event.type == PlayerEventTypes.SEEKED)) {
            seeking = false
            return true
        }

        // Each matching event restarts the 500 ms timer. So resetPending clears pendingDebounce
        // only after 500 ms pass with no such event, unless another posted callback clears it
        // first.
        if ((pendingDebounce && event is WaitingEvent) || (pendingDebounce && event is PlayingEvent) || (pendingDebounce && event is PlayEvent) || (pendingDebounce && event is ReadyStateChangeEvent) || (pendingDebounce && event is CanPlayEvent) || (pendingDebounce && event is CanPlayThroughEvent) || (pendingDebounce && event is SeekingEvent) || (pendingDebounce && event is SeekedEvent)) {
            handler.removeCallbacks(resetPending)
            handler.postDelayed(resetPending, 500L)
            return true
        }

        return super.handleForwardedPlayerEvent(event)
    }
}
