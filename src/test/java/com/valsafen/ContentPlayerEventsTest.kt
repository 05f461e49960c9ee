/*
 * Checks a RoutingContentPlayer from the outside: each test drives it through its public controls,
 * then compares the ordered event type names its listeners received, or its tracks and pause
 * state, with fixed expectations. The second test swaps the wrapped DefaultContentPlayer for a
 * StubPlayer built with an exception. It checks that a listener added to the router before the
 * swap hears the errors the new player raises.
 */
package com.valsafen

import android.widget.FrameLayout
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.error.ErrorCode
import com.valsafen.android.api.error.ValsaFenException
import com.valsafen.android.api.event.EventListener
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.event.player.PlayerEvent
import com.valsafen.android.api.event.player.PlayerEventTypes
import com.valsafen.android.api.player.track.texttrack.TextTrack
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.api.source.TypedSource
import com.valsafen.android.internal.contentplayer.DefaultContentPlayer
import com.valsafen.android.internal.contentplayer.RoutingContentPlayer
import com.valsafen.android.internal.player.track.texttrack.TextTrackImpl
import com.valsafen.android.internal.rendering.RenderingTargetController
import com.valsafen.android.internal.stub.StubPlayer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Behind the licence check: the content players' controls and events, and the swap between players. */
@RunWith(RobolectricTestRunner::class)
class ContentPlayerEventsTest {
    private val events = mutableListOf<String>()
    /**
     * A fresh router for each test, since JUnit builds a new instance per test method, with one
     * listener recording every event's type name in arrival order.
     */
    private val player = RoutingContentPlayer(DefaultContentPlayer()).apply {
        addAllEventListener(EventListener<PlayerEvent> { events += it.type.name })
    }

    @Test
    fun controlsGiveTheirEventsOnceEach() {
        player.setSource(SourceDescription.Builder(TypedSource.Builder("http://127.0.0.1:8080/clip.mp4").build()).build(), ValsaFenConfig.Builder().build(), null)
        player.play()
        // The second play on an already playing player must add no second "play" event; the
        // expected list holds exactly one.
        player.play()
        // A seek shows up only as "seeking"; nothing else may appear before the volume change.
        player.setCurrentTime(5.0)
        player.setVolume(0.5)
        player.setPlaybackRate(2.0)
        player.pause()
        assertEquals(listOf("sourcechange", "play", "seeking", "volumechange", "ratechange", "pause"), events)
        assertEquals(5.0, player.currentTime, 0.0)
    }

    @Test
    fun swappingToAnInvalidPlayerHandsOnStateAndTracksAndReportsItsError() {
        val old = DefaultContentPlayer()
        val routed = RoutingContentPlayer(old)
        val track = TextTrackImpl(label = "en", adapter = object : TextTrackImpl.Adapter {
            override var mode = com.valsafen.android.api.player.track.texttrack.TextTrackMode.DISABLED
        })
        old.textTracks.addTrack(track)
        // The router's track list reflects the wrapped player's, so a track added to the old
        // player is visible through the router.
        assertEquals(listOf<TextTrack>(track), routed.textTracks.toList())
        routed.play()
        val errors = mutableListOf<ErrorCode>()
        // Registered on the router before the swap, this listener must still receive errors from
        // whichever player the router wraps afterwards.
        routed.addEventListener(PlayerEventTypes.ERROR, EventListener<ErrorEvent> { errors += it.errorObject.code })
        val stub = StubPlayer(RuntimeEnvironment.getApplication(), ValsaFenException(ErrorCode.LICENSE_INVALID_SOURCE, "refused"),
            RenderingTargetController(RuntimeEnvironment.getApplication(), FrameLayout(RuntimeEnvironment.getApplication())))
        routed.swapPlayer(stub)
        // After the swap the router exposes the stub's tracks, so the old player's track is gone,
        // and it reports paused even though play was called before the swap.
        assertEquals(emptyList<TextTrack>(), routed.textTracks.toList())
        assertEquals(true, routed.isPaused)
        stub.play()
        // Playing the stub reports two errors in this order: a media load error first, then the
        // code the stub was constructed with.
        assertEquals(listOf(ErrorCode.MEDIA_LOAD_ERROR, ErrorCode.LICENSE_INVALID_SOURCE), errors)
    }
}
