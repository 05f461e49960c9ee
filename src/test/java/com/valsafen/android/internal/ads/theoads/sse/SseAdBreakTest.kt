package com.valsafen.android.internal.ads.theoads.sse

import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import kotlinx.serialization.MissingFieldException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.player.SseServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.MILLISECONDS
import java.util.concurrent.TimeUnit.SECONDS

/** Server-side ads: the SSE client takes the ad-break signals of the (stand-in) signalling server. */
@RunWith(RobolectricTestRunner::class)
class SseAdBreakTest {
    private val server = SseServer()
    private val errors = LinkedBlockingQueue<Throwable>()
    /**
     * Every decode error the client reports lands in this queue, which the test polls with a
     * timeout.
     */
    private val client = SseClient { errors.add(it) }
    private val connection = SseConnection(server.url(), {}, client)

    @After
    fun stop() {
        runBlocking { connection.disconnect() }
        server.stop()
    }

    @Test
    fun adBreakEventIsDecodedForItsListenerAndABadOneReported() = runBlocking {
        val breaks = LinkedBlockingQueue<Pair<String, SseAdBreakData>>()
        // The listener is registered before connect so that no event can arrive without one.
        client.listeners["adbreak"] = SseMessageListener(connection) { id, data -> breaks.add(id to data) }
        connection.connect()
        assertTrue(server.awaitClient(5))
        // Nothing listens for "overlay", so the first break polled below must come from the
        // adbreak event that follows.
        server.send("overlay", "1", "{}")
        // trimMargin strips the "|" margins and the newlines are removed, giving one-line JSON;
        // the undeclared "extra" key must be ignored.
        server.send("adbreak", "2", """{"id":"b1","startDate":"2026-12-17T14:00:05.5Z","type":"dai","layout":"DOUBLE",
            |"podDuration":30,"extra":1,"backdropURIGamProperties":{"iu":"/21/backdrop","sz":{"default":"1920x1080","phone":null,"tv":null}}}"""
            .trimMargin().replace("\n", ""))
        val (id, data) = breaks.poll(5, SECONDS)!!
        // The integer podDuration 30 must come out as 30.0, and "iu" must be read into adUnit.
        assertEquals("2 b1 30.0 DOUBLE /21/backdrop", "$id ${data.id} ${data.podDuration} ${data.layout} ${data.backdropURIGamProperties?.adUnit}")
        // The half second in the start date has to survive as the final 500 of the epoch
        // milliseconds.
        assertEquals(Instant.fromEpochMilliseconds(1797516005500), data.startDate)
        assertTrue(errors.isEmpty())
        // The backdrop's GAM properties lack their size: the event fails to decode and the client's error handler hears of it.
        server.send("adbreak", "3", """{"id":"b2","startDate":"2026-12-17T14:01:00Z","type":"dai","layout":"SINGLE","backdropURIGamProperties":{"iu":"/21/b"}}""")
        assertEquals(listOf("sz"), (errors.poll(5, SECONDS) as MissingFieldException).missingFields)
        // A failed decode must not reach the listener, so the queue stays empty for 200 ms.
        assertNull(breaks.poll(200, MILLISECONDS))
    }
}
